/*
 * Hosts the sport-record sharing screen: a two-page ViewPager holding a short-image and a
 * long-image share fragment, started through an Intent built by newInstance. The Intent carries a
 * serialized SportModel and three image file paths. The fragments read these extras straight from
 * the host activity's Intent, not from their own arguments. Two custom tab labels follow the
 * selected page: tapping a label moves the pager, and every page change restyles the labels
 * through showTab.
 */
package com.lw.module_share.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lw.commonsdk.adapter.SimpleFragmentPagerAdapter;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.models.SportModel;
import com.lw.module_share.R;
import com.lw.module_share.R2;
import com.lw.module_share.fragment.SportShareLongImageFragment;
import com.lw.module_share.fragment.SportShareShortImageFragment;

public class SportRecordShareActivity extends BaseActivity {

    /**
     * Intent extra keys, which the fragments use through static imports, so renaming a key here
     * changes what both the writer and the readers use.
     */
    public static final String SPORT_MODEL = "sportModel";
    public static final String SPORT_TRACK_BITMAP = "trackBitmap";
    public static final String SPORT_DATA_BITMAP = "dataBitmap";
    public static final String SPORT_CHART_BITMAP = "chartBitmap";

    @BindView(R2.id.mIvBack)
    ImageView mIvBack;
    @BindView(R2.id.mIvAction)
    ImageView mIvAction;
    @BindView(R2.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;

    /**
     * Custom tab labels with underline views below; their look is switched by showTab, not by the
     * TabLayout itself.
     */
    @BindView(R2.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R2.id.tv_tab2)
    TextView tv_tab2;

    @BindView(R2.id.tv_select_bg1)
    TextView tv_select_bg1;
    @BindView(R2.id.tv_select_bg2)
    TextView tv_select_bg2;


    private SimpleFragmentPagerAdapter mAdapter;
    private String path;

    /**
     * 启动方法
     */
    public static Intent newInstance(Context context, SportModel sportModel, String trackBitmap, String dataBitmap, String chartBitmap) {
        // The three strings are file paths that the fragments pass to BitmapFactory.decodeFile, so
        // the files must still exist when each page is created.
        Intent intent = new Intent(context, SportRecordShareActivity.class);
        intent.putExtra(SPORT_MODEL, sportModel);
        intent.putExtra(SPORT_TRACK_BITMAP, trackBitmap);
        intent.putExtra(SPORT_DATA_BITMAP, dataBitmap);
        intent.putExtra(SPORT_CHART_BITMAP, chartBitmap);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sport_record_share;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.public_sport_share);
        mIvBack.setOnClickListener(v -> onBackPressed());
        // Here the model only decides whether any pages are added; each fragment reads it again
        // from the same Intent.
        SportModel sportModel = (SportModel) getIntent().getSerializableExtra(SPORT_MODEL);
        mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // With a null model no tabs are added, so the pager and the tab strip stay empty.
        if (sportModel != null) {
            mAdapter.addTab("短图分享", SportShareShortImageFragment.newInstance());
            mAdapter.addTab("长图分享", SportShareLongImageFragment.newInstance());
        }
        mViewPager.setAdapter(mAdapter);
        // The limit equals the page count (2 when both tabs exist), so swiping never destroys and
        // recreates a fragment. Recreating one would decode its bitmaps again and run its
        // onDestroy share-file cleanup.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
        // Swipes and the label taps below both end up in onPageSelected, which keeps the custom
        // labels in step with the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tv_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Indexes 0 and 1 follow the addTab order above: the short image comes first and
                // the long image second.
                mViewPager.setCurrentItem(0);
            }
        });
        tv_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * Highlights the label of the selected page and dims the other by swapping text colours and
     * showing only the matching underline view. Positions other than 0 and 1 change nothing. It
     * runs only on page changes, not during initialize.
     */
    private void showTab(int position) {
        switch (position) {
            case 0:
                tv_tab1.setTextColor(getResources().getColor(R.color.public_text_black));
                tv_tab2.setTextColor(getResources().getColor(R.color.public_text_weak_black));
                tv_select_bg1.setVisibility(View.VISIBLE);
                tv_select_bg2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_tab1.setTextColor(getResources().getColor(R.color.public_text_weak_black));
                tv_tab2.setTextColor(getResources().getColor(R.color.public_text_black));
                tv_select_bg1.setVisibility(View.INVISIBLE);
                tv_select_bg2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
