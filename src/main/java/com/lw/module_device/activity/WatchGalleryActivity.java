/*
 * Hosts two tabs, the dial mall and the user's own dials, each a fragment paged inside a ViewPager
 * under a SegmentTabLayout. Two listeners keep the tabs and pager in step: choosing a tab moves
 * the pager, and swiping the pager moves the tab highlight. Both start on index 0. When the screen
 * is destroyed, the SDK singleton's dialInfoDispose is called.
 */
package com.lw.module_device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.lw.commonsdk.adapter.SimpleFragmentPagerAdapter;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.models.DialInfoModel;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.weight.tab.OnTabSelectListener;
import com.lw.commonsdk.weight.tab.SegmentTabLayout;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.fragment.DialFragment;
import com.lw.module_device.fragment.MyDialFragment;

/**
 * @description:表盘
 */
@Route(path = "/device/WatchGallery")
public class WatchGalleryActivity extends BaseActivity {


    @BindView(R2.id.mIvBack)
    ImageView mIvBack;
    @BindView(R2.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R2.id.mIvAction)
    ImageView mIvAction;
    @BindView(R2.id.mTvAction)
    TextView mTvAction;
    @BindView(R2.id.mTabLayout)
    SegmentTabLayout mTabLayout;
    @BindView(R2.id.mViewPager)
    ViewPager mViewPager;

    private SimpleFragmentPagerAdapter mAdapter;
    private DialInfoModel mDialInfoModel;

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_watch_gallery;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(view -> onBackPressed());
        mTvTitle.setText(R.string.public_watch_core);
        // The order of these titles must match the addTab order below, because the tab index is
        // used as the pager index.
        String[] tabTitles = {getResources().getString(R.string.public_mall), getResources().getString(R.string.public_user_me)};
        mTabLayout.setTabData(tabTitles);
        // The action icon gets an image but stays hidden.
        mIvAction.setVisibility(View.GONE);
        mIvAction.setImageResource(R.mipmap.ic_linear_edit);
        // With this behaviour only the visible fragment reaches RESUMED, and the other tab's
        // fragment stops at STARTED.
        mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mAdapter.addTab(getString(R.string.public_mall), DialFragment.newInstance());
        mAdapter.addTab(getString(R.string.public_user_me), MyDialFragment.newInstance());
        mViewPager.setAdapter(mAdapter);
        // The limit equals the tab count (2), so neither fragment is torn down when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab index maps straight to pager page, which relies on the matching order above.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the page changes by swipe rather than by
                // tap.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Matches the pager's default first page, so both start on the mall tab.
        mTabLayout.setCurrentTab(0);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, once the fragments hosted here have been destroyed.
        SdkManager.getInstance().dialInfoDispose();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
