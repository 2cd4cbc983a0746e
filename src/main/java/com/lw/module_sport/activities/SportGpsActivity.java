package com.lw.module_sport.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.StringUtils;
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

    private SportEntity mSportEntity;
    private int mDuration;
    private boolean mKm;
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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSportEntity = getIntent().getParcelableExtra("sport_entity");
        mSportEntity.setTime(mSportEntity.getId());
        mDuration = mSportEntity.getDuration();
        mKm = StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance());
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
        mTvTitle.setText(mSportEntity.getType() == 2 ? R.string.public_outdoor_cycle
                : mSportEntity.getType() == 3 ? R.string.public_walk : R.string.public_outdoor_run);
        mTvLabel.setText(SharedPreferencesUtil.getInstance().getLabelDistance());
        showFigures();
        mBtnPause.setOnClickListener(v -> send(mSportEntity.getSportState() == 2 ? 3 : 2));
        mBtnStop.setOnClickListener(v -> send(0));
        mBtnMap.setOnClickListener(v -> startActivity(new Intent(this, SportMapActivity.class).putExtra("sport_entity", mSportEntity)));
        if (mSportEntity.getSportState() == 1) SensorStepManager.getInstance().reset();
        CacheDoubleUtils.getInstance().put("gps_sport", mSportEntity);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Now registered for the answer: a new linked sport starts on the watch, any other goes on at once.
        if (mSportEntity.getSportState() == 1 && mSportEntity.getSportSource() == 9) {
            SdkManager.getInstance().startSport(mSportEntity.getType());
        } else {
            EventBus.getDefault().post(new SportRealTimeStatusEvent(3));
        }
    }

    /** Asks the watch (linked sport) or tells everyone (phone sport) to go to status 0 end, 2 pause or 3 resume. */
    private void send(int status) {
        if (mSportEntity.getSportSource() != 9) {
            EventBus.getDefault().post(new SportRealTimeStatusEvent(status));
        } else if (status == 0) {
            SdkManager.getInstance().endSport((int) (mSportEntity.getId() / 1000), mSportEntity.getDuration());
        } else if (status == 2) {
            SdkManager.getInstance().pauseSport();
        } else {
            SdkManager.getInstance().resumeSport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportRealTimeStatusEvent event) {
        switch (event.getSportStatus()) {
            case 3:
                mSportEntity.setSportState(3);
                mBtnPause.setText(R.string.public_pause);
                if (mSportEntity.getSportSource() == 10) SensorStepManager.getInstance().start();
                mRequestPresenter.startCountdown();
                break;
            case 2:
                mSportEntity.setSportState(2);
                mBtnPause.setText(R.string.public_resume);
                SensorStepManager.getInstance().stop();
                mRequestPresenter.dispose();
                break;
            case 0:
                finishSport();
                break;
        }
    }

    /** Fills in the calories (and phone steps) of the distance the GPS reports, before the map screen reads them. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onEvent(GpsDataEvent event) {
        if (mSportEntity.getSportState() == 2 || event.getDistance() == 0) return;
        String weight = SharedPreferencesUtil.getInstance().getUserWeight();
        float kg = Float.parseFloat(weight.replaceAll("[^0-9.]", "")) * (weight.endsWith("lb") ? 0.4536f : 1f);
        // About 1.036 kcal per kg and km, i.e. cal per kg and metre.
        event.setCalories((int) (kg * event.getDistance() * 1.036f));
        if (mSportEntity.getSportSource() == 10) {
            event.setStep(SensorStepManager.getInstance().supportStepSensor() ? SensorStepManager.getInstance().getTotalSportSteps() : mSportEntity.getSteps());
            mSportEntity.setSteps(event.getStep());
        }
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
        mSportEntity.setDuration(mDuration + (int) time + 1);
        showFigures();
    }

    private void showFigures() {
        float km = mSportEntity.getSmallDistance() / 1000f;
        mTvDistance.setText(mDecimalFormat.format(mKm ? km : km * 0.62137f));
        mTvTime.setText(DateUtil.getOnSecond(mSportEntity.getDuration()));
    }

    /** Stores the sport (time = id; its points are stored under lId = id while it runs) and shows its summary. */
    private void finishSport() {
        mRequestPresenter.dispose();
        SensorStepManager.getInstance().stop();
        float km = mSportEntity.getSmallDistance() / 1000f;
        mSportEntity.setSportState(0);
        mSportEntity.setDistance(km);
        mSportEntity.setCalories(mSportEntity.getSmallCalories() / 1000f);
        if (km > 0) {
            mSportEntity.setMetricPace((int) (mSportEntity.getDuration() / km));
            mSportEntity.setImperialPace((int) (mSportEntity.getDuration() / (km * 0.62137f)));
        }
        DbManager.getDaoSession().getSportEntityDao().insertOrReplace(mSportEntity);
        CacheDoubleUtils.getInstance().remove("gps_sport");
        startActivity(new Intent(this, SportDataSaveActivity.class).putExtra("sport_entity", mSportEntity));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSportEntity.getSportState() != 0) {
            mSportEntity.setExitTime(System.currentTimeMillis());
            CacheDoubleUtils.getInstance().put("gps_sport", mSportEntity);
        }
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRequestPresenter.dispose();
        super.onDestroy();
    }
}
