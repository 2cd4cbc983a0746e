/*
 * Runs a live sport session from a SportEntity passed in the intent, whose id doubles as its start
 * time. Status changes flow through SportRealTimeStatusEvent. Resume starts the presenter's
 * countdown and, for phone sports, the step sensor; pause stops both; end stores the sport and
 * opens SportDataSaveActivity. GpsDataEvent updates distance, calories and steps on the entity and
 * on the display. The entity is cached under "gps_sport" at start and on every stop before the
 * end, and the entry is removed once the sport is stored.
 */
package com.lw.module_sport.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.SportContract;
import com.lw.commonsdk.event.GpsDataEvent;
import com.lw.commonsdk.event.SportRealTimeDataEvent;
import com.lw.commonsdk.event.SportRealTimeStatusEvent;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SensorStepManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_sport.R;
import com.lw.module_sport.R2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import butterknife.BindView;

/**
 * The sport in progress: time and distance, pause/resume and stop. A watch-linked sport (source 9) is
 * controlled through the watch, whose status events drive this screen; a phone sport (10) posts those
 * events itself. The sport is cached under "gps_sport" until it ends, so a crashed run can be continued.
 */
@Route(path = "/sport/SportsGps")
public class SportGpsActivity extends BaseRequestActivity<SportContract.Presenter> implements SportContract.View {
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_distance)
    TextView mTvDistance;
    @BindView(R2.id.tv_label)
    TextView mTvLabel;
    @BindView(R2.id.btn_pause)
    Button mBtnPause;
    @BindView(R2.id.btn_stop)
    Button mBtnStop;
    @BindView(R2.id.btn_map)
    Button mBtnMap;

    /**
     * The single mutable record of the session; events, timer ticks and finishSport all write into
     * it.
     */
    private SportEntity mSportEntity;
    /**
     * Duration already run when the screen opened (non-zero when a cached sport is continued);
     * renderGpsTime adds elapsed time to this base.
     */
    private int mDuration;
    private boolean mKm;
    /**
     * Two decimals with a dot separator whatever the locale; the FLOOR rounding is set in
     * initialize.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected int getLayoutID() {
        return R.layout.sport_activity_gps;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Keeps the screen on during the session; the flag is cleared in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSportEntity = getIntent().getParcelableExtra(C.EXT_SPORT_ENTITY);
        // The entity id becomes the start time, so it must already be a millisecond timestamp;
        // send divides it by 1000 for the watch.
        mSportEntity.setTime(mSportEntity.getId());
        mDuration = mSportEntity.getDuration();
        mKm = StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance());
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
        // Only SPORT_CYCLING and SPORT_WALK get their own titles here; any other type shows
        // outdoor run.
        mTvTitle.setText(mSportEntity.getType() == C.SPORT_CYCLING ? R.string.public_outdoor_cycle
                : mSportEntity.getType() == C.SPORT_WALK ? R.string.public_walk : R.string.public_outdoor_run);
        mTvLabel.setText(SharedPreferencesUtil.getInstance().getLabelDistance());
        showFigures();
        // The button toggles on the stored state: a paused sport asks to resume, and any other
        // state asks to pause.
        mBtnPause.setOnClickListener(v -> send(mSportEntity.getSportState() == C.SPORT_STATUS_PAUSE ? C.SPORT_STATUS_RESUME : C.SPORT_STATUS_PAUSE));
        mBtnStop.setOnClickListener(v -> send(C.SPORT_STATUS_END));
        mBtnMap.setOnClickListener(v -> startActivity(new Intent(this, SportMapActivity.class).putExtra(C.EXT_SPORT_ENTITY, mSportEntity)));
        // Steps are reset only for a sport that is just starting, so a continued sport keeps its
        // step total.
        if (mSportEntity.getSportState() == C.SPORT_STATUS_START) SensorStepManager.getInstance().reset();
        // Written at once, before any status change arrives; onStop refreshes the entry later.
        CacheDoubleUtils.getInstance().put("gps_sport", mSportEntity);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Now registered for the answer: a new linked sport starts on the watch, any other goes on at once.
        if (mSportEntity.getSportState() == C.SPORT_STATUS_START && mSportEntity.getSportSource() == C.DATA_SOURCE_DEVICE) {
            SdkManager.getInstance().startSport(mSportEntity.getType());
        } else {
            // Posted to EventBus, where this activity's own onEvent handles it like any resume: it
            // starts the countdown and, for phone sports, the step sensor.
            EventBus.getDefault().post(new SportRealTimeStatusEvent(C.SPORT_STATUS_RESUME));
        }
    }

    /** Asks the watch (linked sport) or tells everyone (phone sport) to go to status 0 end, 2 pause or 3 resume. */
    private void send(int status) {
        if (mSportEntity.getSportSource() != C.DATA_SOURCE_DEVICE) {
            // For a phone sport the status goes straight onto the bus, and this class's onEvent
            // handles it as it would a reply from the watch.
            EventBus.getDefault().post(new SportRealTimeStatusEvent(status));
        } else if (status == C.SPORT_STATUS_END) {
            // The watch receives the start time in seconds (id / 1000) and the duration run so
            // far. The screen itself finishes only when an end status event comes back.
            SdkManager.getInstance().endSport((int) (mSportEntity.getId() / 1000), mSportEntity.getDuration());
        } else if (status == C.SPORT_STATUS_PAUSE) {
            SdkManager.getInstance().pauseSport();
        } else {
            SdkManager.getInstance().resumeSport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportRealTimeStatusEvent event) {
        switch (event.getSportStatus()) {
            case C.SPORT_STATUS_RESUME:
                mSportEntity.setSportState(C.SPORT_STATUS_RESUME);
                mBtnPause.setText(R.string.public_pause);
                if (mSportEntity.getSportSource() == C.DATA_SOURCE_PHONE) SensorStepManager.getInstance().start();
                // Resuming restarts the presenter's countdown, and pausing disposes it, so time
                // does not advance while paused.
                mRequestPresenter.startCountdown();
                break;
            case C.SPORT_STATUS_PAUSE:
                mSportEntity.setSportState(C.SPORT_STATUS_PAUSE);
                mBtnPause.setText(R.string.public_resume);
                // The step sensor is stopped on pause whatever the source.
                SensorStepManager.getInstance().stop();
                mRequestPresenter.dispose();
                break;
            case C.SPORT_STATUS_END:
                finishSport();
                break;
        }
    }

    /** Fills in the calories (and phone steps) of the distance the GPS reports, before the map screen reads them. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onEvent(GpsDataEvent event) {
        // Paused updates and zero distances are dropped, so the figures freeze during a pause.
        if (mSportEntity.getSportState() == C.SPORT_STATUS_PAUSE || event.getDistance() == 0) return;
        String weight = SharedPreferencesUtil.getInstance().getUserWeight();
        // Every character other than digits and dots is stripped from the stored weight, and an
        // "lb" suffix converts with 0.4536. For example, "150lb" becomes 150 × 0.4536 = 68.04 kg.
        // A weight with no digits makes parseFloat throw NumberFormatException.
        float kg = Float.parseFloat(weight.replaceAll("[^0-9.]", "")) * (weight.endsWith("lb") ? 0.4536f : 1f);
        // About 1.036 kcal per kg and km, i.e. cal per kg and metre.
        event.setCalories((int) (kg * event.getDistance() * 1.036f));
        if (mSportEntity.getSportSource() == C.DATA_SOURCE_PHONE) {
            // With a step sensor, its sport total is used; without one, the entity's steps, as
            // kept up to date by SportRealTimeDataEvent, are passed on.
            event.setStep(SensorStepManager.getInstance().supportStepSensor() ? SensorStepManager.getInstance().getTotalSportSteps() : mSportEntity.getSteps());
            mSportEntity.setSteps(event.getStep());
        }
        // Distance is kept in metres (showFigures divides by 1000), and calories in the small unit
        // that finishSport divides by 1000. For example, 70 kg over 5000 m gives 70 × 5000 × 1.036
        // = 362600, which is stored as 362.6 at the end.
        mSportEntity.setSmallDistance(event.getDistance());
        mSportEntity.setSmallCalories(event.getCalories());
        showFigures();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportRealTimeDataEvent event) {
        mSportEntity.setSteps(event.getStep());
    }

    @Override
    public void renderGpsTime(long time) {
        // Elapsed time is added to the starting duration plus one. For example, a base of 120 and
        // a time of 9 give a duration of 130.
        mSportEntity.setDuration(mDuration + (int) time + 1);
        showFigures();
    }

    private void showFigures() {
        float km = mSportEntity.getSmallDistance() / 1000f;
        // Floors to two decimals. For example, 1234 m shows 1.23 km, or 0.76 mi (1.234 × 0.62137 =
        // 0.7668, floored).
        mTvDistance.setText(mDecimalFormat.format(mKm ? km : km * 0.62137f));
        mTvTime.setText(DateUtil.getOnSecond(mSportEntity.getDuration()));
    }

    /** Stores the sport (time = id; its points are stored under lId = id while it runs) and shows its summary. */
    private void finishSport() {
        // The countdown and the sensor are stopped first, so no further time or step updates
        // change the entity while it is written.
        mRequestPresenter.dispose();
        SensorStepManager.getInstance().stop();
        float km = mSportEntity.getSmallDistance() / 1000f;
        mSportEntity.setSportState(C.SPORT_STATUS_END);
        mSportEntity.setDistance(km);
        mSportEntity.setCalories(mSportEntity.getSmallCalories() / 1000f);
        // Pace is the duration divided by the distance per km or per mile, cut to an int. It is
        // skipped at zero distance to avoid dividing by zero. For example, 1800 over 5 km gives
        // 360 metric and 579 imperial (1800 / 3.10685).
        if (km > 0) {
            mSportEntity.setMetricPace((int) (mSportEntity.getDuration() / km));
            mSportEntity.setImperialPace((int) (mSportEntity.getDuration() / (km * 0.62137f)));
        }
        // insertOrReplace overwrites any stored row with the same key, so storing the same sport
        // twice keeps a single row.
        DbManager.getDaoSession().getSportEntityDao().insertOrReplace(mSportEntity);
        // The cache entry is removed only after the database write, so a failure in between still
        // leaves the sport cached.
        CacheDoubleUtils.getInstance().remove("gps_sport");
        startActivity(new Intent(this, SportDataSaveActivity.class).putExtra(C.EXT_SPORT_ENTITY, mSportEntity));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop before the end records the exit time and refreshes the cached sport with its
        // latest duration and distance.
        if (mSportEntity.getSportState() != C.SPORT_STATUS_END) {
            mSportEntity.setExitTime(System.currentTimeMillis());
            CacheDoubleUtils.getInstance().put("gps_sport", mSportEntity);
        }
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Disposes the countdown in case the activity is destroyed without the sport having ended.
        mRequestPresenter.dispose();
        super.onDestroy();
    }
}
