/*
 * Shows a sport record in two pager tabs, a data fragment and a track fragment, both created with
 * the sport id from the intent. The data fragment reports the loaded SportModel through
 * getSportModel and, on request, a bitmap of its figures through getSportBitmap. The track
 * fragment reports map snapshots through snapshot. Sharing saves these bitmaps to files and opens
 * SportRecordShareActivity with their paths, while the poster action opens PosterEditActivity.
 * Both actions do nothing until the SportModel has arrived.
 */
package com.lw.module_sport.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lw.commonsdk.C;
import com.lw.commonsdk.adapter.SimpleFragmentPagerAdapter;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.utils.SVPictureUtil;
import com.lw.commonsdk.weight.tab.OnTabSelectListener;
import com.lw.commonsdk.weight.tab.SegmentTabLayout;
import com.lw.module_sport.R;
import com.lw.module_sport.R2;
import com.lw.module_sport.callback.IMapScreenshotCallBack;
import com.lw.module_sport.callback.ISportModelCallBack;
import com.lw.module_sport.fragment.SportDetailsData;
import com.lw.module_sport.fragment.SportDetailsTrack;
import com.lw.module_share.activity.PosterEditActivity;
import com.lw.module_share.activity.SportRecordShareActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/** One sport record: its figures (data tab) and its track (track tab), with a share action. */
public class SportDetailsActivity extends BaseActivity implements ISportModelCallBack, IMapScreenshotCallBack {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_action)
    ImageView mIvAction;
    @BindView(R2.id.tab_layout)
    SegmentTabLayout mTabLayout;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;

    private SportDetailsData mSportDetailsData;
    private SportModel mSportModel;
    private String mDataPath;
    private String mTrackPath;

    public static Intent newInstance(Context context, int sportType, Long sportId) {
        // sportId is a boxed Long; initialize reads it back with getLongExtra and a default of 0.
        return new Intent(context, SportDetailsActivity.class).putExtra(C.SPORT_TYPE, sportType).putExtra(C.SPORT_ID, sportId);
    }

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.sport_activity_details;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        long sportId = getIntent().getLongExtra(C.SPORT_ID, 0);
        mIvBack.setOnClickListener(v -> onBackPressed());
        mIvAction.setImageResource(R.drawable.sport_ic_share);
        mIvAction.setOnClickListener(v -> share());
        // The title layout's text action serves the poster, while its image action shares the
        // record.
        TextView poster = findViewById(R.id.tv_action);
        poster.setText(R.string.public_poster_share);
        poster.setOnClickListener(v -> {
            if (mSportModel != null) startActivity(PosterEditActivity.newInstance(this, mSportModel));
        });
        mSportDetailsData = SportDetailsData.newInstance(sportId);
        mSportDetailsData.setISportModelCallBack(this);
        SportDetailsTrack track = SportDetailsTrack.newInstance(sportId);
        track.setIMapScreenshotCallBack(this);
        // Only the visible fragment is resumed. The fragments are added in the same order as the
        // tab titles, so positions 0 and 1 match in the pager and the tab bar.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addTab(getString(R.string.public_data), mSportDetailsData);
        adapter.addTab(getString(R.string.public_track), track);
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabData(new String[]{getString(R.string.public_data), getString(R.string.public_track)});
        // The tab bar and pager are kept in step both ways: selecting a tab moves the pager, and a
        // swipe moves the tab.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
    }

    /** The share action: the record with the pictures of its figures and (once the map has loaded) its track. */
    private void share() {
        if (mSportModel == null) return;
        // This only requests the bitmap. The share screen opens later, when the data fragment
        // calls back getSportBitmap.
        mSportDetailsData.getSportBitmap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Only refresh events of the sport-name type change the title; all other types are
        // ignored.
        if (event.getType() == C.REFRESH_SPORT_NAME) mTvTitle.setText(event.getContent());
    }

    @Override
    public void getSportModel(SportModel model) {
        // Until this arrives, mSportModel is null and both the share and the poster actions return
        // without effect.
        mSportModel = model;
    }

    @Override
    public void getSportBitmap(Bitmap bitmap) {
        // The track path is whatever the last snapshot saved. It stays null if no snapshot has
        // arrived yet, and that null is passed on to the share screen.
        mDataPath = SVPictureUtil.saveBitmap(this, bitmap);
        startActivity(SportRecordShareActivity.newInstance(this, mSportModel, mTrackPath, mDataPath, null));
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void snapshot(Bitmap bitmap) {
        // Each snapshot overwrites the previous path, so only the latest one reaches the share
        // screen.
        mTrackPath = SVPictureUtil.saveBitmap(this, bitmap);
    }
}
