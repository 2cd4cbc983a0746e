/*
 * Hosts four TempFragment pages, one per tab, in the data screen's layout, with the list hidden
 * and the tabs and pager shown. The activity keeps the selected time in mTime and shows its date.
 * Previous and next compute a new time from the current tab's span, and select() posts it on the
 * default EventBus; that event is the only way the time reaches the pages. The tab index serves
 * both as TempFragment's argument and as the date type given to range.
 */
package com.lw.module_home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lw.commonsdk.C;
import com.lw.commonsdk.adapter.SimpleFragmentPagerAdapter;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.contracts.HomeContract;
import com.lw.commonsdk.event.SelectTimeEvent;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.module_home.R;
import com.lw.module_home.R2;
import com.lw.module_home.fragment.TempFragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/** Body temperature by day, week, month and year (a TempFragment each); previous/next posts the new SelectTimeEvent. */
public class TempActivity extends BaseActivity {
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_date)
    TextView mTvDate;
    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    private long mTime;

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.home_activity_data;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.public_temp);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.recycler_view).setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        // With this behaviour only the visible page is resumed; the other pages stay started.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        int[] titles = {R.string.public_day, R.string.public_week, R.string.public_month, R.string.public_year};
        for (int i = 0; i < titles.length; i++) adapter.addTab(getString(titles[i]), TempFragment.newInstance(i));
        // A limit of four keeps all four pages created while another one is shown.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Steps back one span, as BaseDataActivity does: one millisecond before the current span's
        // start, then that span's start, with the tab index as the span type.
        findViewById(R.id.tv_previous).setOnClickListener(v ->
                select(HomeContract.Presenter.range(mViewPager.getCurrentItem(), HomeContract.Presenter.range(mViewPager.getCurrentItem(), mTime)[0] - 1)[0]));
        findViewById(R.id.tv_next).setOnClickListener(v -> select(HomeContract.Presenter.range(mViewPager.getCurrentItem(), mTime)[1]));
        // A presenter is created here only for this lookup, and no event is posted for this first
        // time.
        mTime = new HomeContract.Presenter().getLastRecordTime(C.DATA_TEMPERATURE);
        mTvDate.setText(DateUtil.format(mTime, 5));
    }

    private void select(long time) {
        mTime = time;
        mTvDate.setText(DateUtil.format(mTime, 5));
        // Each press posts a new SelectTimeEvent carrying the updated time.
        EventBus.getDefault().post(new SelectTimeEvent(mTime));
    }
}
