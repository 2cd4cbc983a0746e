/*
 * Hosts the outdoor sport page. A three-tab segment bar chooses the sport type, one
 * OutdoorRunFragment child fills the page, and a history button opens the records of the chosen
 * type. A tab change is not handed to the child directly; it is posted on EventBus as a
 * RefreshEvent that carries the type. mType keeps the current type for the history button. Hiding
 * the page caps the child's lifecycle at STARTED, and showing it again lifts the cap to RESUMED.
 */
package com.lw.module_sport.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseFragment;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.weight.tab.OnTabSelectListener;
import com.lw.commonsdk.weight.tab.SegmentTabLayout;
import com.lw.module_sport.R;
import com.lw.module_sport.R2;
import com.lw.module_sport.activities.SportHistoryActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/** The sport page: outdoor run, walk or ride (tabs) started from OutdoorRunFragment, and the history of that sport. */
public class SportFragment extends BaseFragment {
    /**
     * Tab position maps to sport type by index, so this order must match the tab titles set in
     * initialize.
     */
    private static final int[] TYPES = {C.SPORT_RUNNING, C.SPORT_WALK, C.SPORT_CYCLING};
    @BindView(R2.id.tab_layout)
    SegmentTabLayout mTabLayout;
    @BindView(R2.id.iv_history)
    ImageView mIvHistory;
    /**
     * Starts as the first tab's type, so the history button works before any tab is tapped.
     */
    private int mType = TYPES[0];

    @Override
    protected int getLayoutId() {
        return R.layout.sport_fragment_sport;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // After a restore, the fragment manager re-creates the child itself; adding it again would
        // stack a second OutdoorRunFragment in fl_sport.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_sport, new OutdoorRunFragment()).commit();
        }
        mTabLayout.setTabData(new String[]{getString(R.string.public_outdoor_run), getString(R.string.public_walk),
                getString(R.string.public_outdoor_cycle)});
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mType = TYPES[position];
                // Every listener on the default bus receives the new type.
                EventBus.getDefault().post(new RefreshEvent(C.REFRESH_GPS_SPORT_TYPE, mType));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // mType is read at click time, so history opens for the most recently selected tab.
        mIvHistory.setOnClickListener(v -> startActivity(SportHistoryActivity.newInstance(getActivity(), mType)));
    }

    /** A hidden page pauses its OutdoorRunFragment (which tracks the location only while resumed). */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The child is looked up by its container id. This matches the add in initialize and also
        // finds a child re-created after a restore.
        Fragment run = getChildFragmentManager().findFragmentById(R.id.fl_sport);
        if (run != null) {
            getChildFragmentManager().beginTransaction().setMaxLifecycle(run, hidden ? Lifecycle.State.STARTED : Lifecycle.State.RESUMED).commit();
        }
    }
}
