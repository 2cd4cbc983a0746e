/*
 * Runs the live screen for an outdoor run, cycle or walk: a Google map showing the route, with a
 * header for distance and a two-column grid of statistics below it. On startup it loads the stored
 * track points for the sport entity from the database. It asks the presenter for the grid items,
 * the GPS signal level and a per-second timer. EventBus events then update steps, distance,
 * calories, heart rate and the pause, resume or end state on the shared mSportEntity. The
 * presenter callbacks recompute speed or pace from that entity, and location events extend the
 * drawn route.
 */
package com.lw.module_sport.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.RoundCap;
import com.google.maps.android.SphericalUtil;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.SportContract;
import com.lw.commonsdk.event.ConnectedStateEvent;
import com.lw.commonsdk.event.GpsDataEvent;
import com.lw.commonsdk.event.LocationEvent;
import com.lw.commonsdk.event.SportRealTimeDataEvent;
import com.lw.commonsdk.event.SportRealTimeStatusEvent;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.LatLngEntity;
import com.lw.commonsdk.gen.LatLngEntityDao;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.models.SportDetailsModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.MapUtils;
import com.lw.commonsdk.utils.SensorStepManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.utils.StatusBarUtil;
import com.lw.module_sport.R;
import com.lw.module_sport.R2;
import com.lw.module_sport.adapter.GpsSportAdapter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mSportEntity is the single shared state: event handlers write to it and refreshData reads it,
 * all on the main thread.
 */
public class SportMapActivity extends BaseRequestActivity<SportContract.Presenter> implements SportContract.View , OnMapReadyCallback {
    @BindView(R2.id.tv_gps_signal)
    TextView mGpsSignal;
    @BindView(R2.id.iv_right)
    ImageView mIvRight;
    @BindView(R2.id.iv_signal)
    ImageView mIvSignal;
    @BindView(R2.id.tv_gps)
    TextView mTvGps;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    private int mInterval = 1000;
    /**
     * These map settings are passed to MapUtils.setLocationStyle once the map is ready.
     */
    private boolean mShowLocation = true;
    private int mStrokeWidth = 0;
    private boolean isEnabled = true;
    private AMap mAMap;
    private int mZoomLevel = 18;
    private boolean isZoom = true;
    private boolean isScroll = true;
    private boolean isRotate = true;
    private PolylineOptions mPolylineOptions;
    private List<com.amap.api.maps.model.LatLng> mLatLngs;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Holds the previous fix that drawTrack measures movement from; the first fix only fills it.
     */
    private Location mLastLocation;
    private LocationResult mLastLocationResult;
    private List<LatLngEntity> mLatLngEntities;
    private LatLngEntityDao mLatLngEntityDao;
    private MapUtils mapUtils;
    private SportEntity mSportEntity;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    private LocationManager mLocationManager;
    private TextView mTvLabel;
    private GpsSportAdapter mGpsSportAdapter;
    private GridLayoutManager mGridLayoutManager;
    private TextView mTvDistance;
    /**
     * True when the stored distance label is exactly "km"; otherwise refreshData converts
     * distances to miles.
     */
    private boolean isKm;
    private DecimalFormat mDecimalFormat;
    private float mSpeed;
    /**
     * Duration already recorded when the screen opened, in seconds; timer ticks in renderGpsTime
     * are added to this base.
     */
    private int mDuration;
    private String mAvgPace;
    private MapView mMapViewGoogle;
    /**
     * Holds the whole route, first the stored points and then every fix after the first; each new
     * polyline is built from this full list.
     */
    private List<LatLng> mGoogleLatLngs;
    private GoogleMap mGoogleMap;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentDarkColorStatus(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.sport_activity_map;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mapUtils = new MapUtils();
        StatusBarUtil.addStatusBarHeightPadding(mIvRight);
        StatusBarUtil.addStatusBarHeightPadding(mTvTitle);
        StatusBarUtil.addStatusBarHeightPadding(mTvGps);
        StatusBarUtil.addStatusBarHeightPadding(mIvSignal);
        // Keeps the display on during the session; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isKm = StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance());
        // The intent must carry the sport entity, because the next line dereferences it.
        mSportEntity = getIntent().getParcelableExtra(C.EXT_SPORT_ENTITY);
        mDuration = mSportEntity.getDuration();
        // Any other sport type leaves the title as the layout sets it.
        switch (mSportEntity.getType()) {
            case C.SPORT_RUNNING:
                mTvTitle.setText(R.string.public_outdoor_run);
                break;
            case C.SPORT_CYCLING:
                mTvTitle.setText(R.string.public_outdoor_cycle);
                break;
            case C.SPORT_WALK:
                mTvTitle.setText(R.string.public_walk);
                break;
        }
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mGpsSportAdapter = new GpsSportAdapter();
        // A US locale keeps the decimal point a dot on every device; with FLOOR and two fraction
        // digits, 1.238 is shown as "1.23".
        mDecimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
        mDecimalFormat.setMaximumFractionDigits(2);
        // A grouping size of zero prints large values without thousands separators.
        mDecimalFormat.setGroupingSize(0);
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
        // 点击事件
        mIvRight.setOnClickListener(view -> onBackPressed());
        mLatLngEntityDao = DbManager.getDaoSession().getLatLngEntityDao();
        // 取消默认动画
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(mGpsSportAdapter);
        // renderHeaderView reads mDecimalFormat and mSportEntity, so it must run after both are
        // set.
        mGpsSportAdapter.addHeaderView(renderHeaderView(), 0);
        // Loads every stored point whose LId equals this sport's id, in the order the query
        // returns them.
        mLatLngEntities = mLatLngEntityDao.queryBuilder().where(LatLngEntityDao.Properties.LId.eq(mSportEntity.getId())).build().list();
        mMapViewGoogle = findViewById(R.id.map_view_google);
        // MapView needs onCreate with the saved state before getMapAsync; the later lifecycle
        // methods forward the remaining calls.
        mMapViewGoogle.onCreate(savedInstanceState);
        mMapViewGoogle.getMapAsync(this);
        mGoogleLatLngs = new ArrayList<>();
        // The points are converted now and drawn in onMapReady, which may run after this method
        // returns.
        for (LatLngEntity latLngEntity : mLatLngEntities) {
            mGoogleLatLngs.add(new LatLng(latLngEntity.getLatitude(), latLngEntity.getLongitude()));
        }
        // Tells the presenter whether the data comes from the device and which sport this is; the
        // grid items come back through renderGpsData.
        mRequestPresenter.startSport(mSportEntity.getSportSource() == C.DATA_SOURCE_DEVICE, mSportEntity.getType());
        getPermissions();
        // A paused session starts without a timer; a later RESUME status event starts it.
        if (mSportEntity.getSportState() != C.SPORT_STATUS_PAUSE) {
            mRequestPresenter.startCountdown();
        }
    }

    private View renderHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.sport_header_distance, mRecyclerView, false);
        mTvDistance = view.findViewById(R.id.tv_distance);
        // The first value is always in kilometres, for example 2500 gives "2.5". Miles only appear
        // once refreshData runs.
        mTvDistance.setText(mDecimalFormat.format(mSportEntity.getSmallDistance() / 1000F));
        mTvDistance.setTextSize(48F);
        mTvLabel = view.findViewById(R.id.tv_label);
        mTvLabel.setTextSize(16F);
        mTvLabel.setText(SharedPreferencesUtil.getInstance().getLabelDistance());
        return view;
    }

    /**
     * Without fine location permission this returns silently, so mLocationManager stays null and
     * no signal level is reported.
     */
    public void getPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mRequestPresenter.gpsSignal(mLocationManager);
    }

    @Override
    public void renderGpsSignal(int level) {
        // Returns when the bound views are no longer present, so a late callback cannot touch
        // them.
        if (null == mIvSignal) {
            return;
        }
        // No or weak signal shows the warning text; mid or strong hides it. Unknown levels leave
        // the view unchanged.
        switch (level) {
            case C.SIGNAL_NOT:
                mGpsSignal.setVisibility(View.VISIBLE);
                mIvSignal.setImageResource(R.mipmap.ic_gps_signal);
                break;
            case C.SIGNAL_WEAK:
                mGpsSignal.setVisibility(View.VISIBLE);
                mIvSignal.setImageResource(R.mipmap.ic_gps_signal1);
                break;
            case C.SIGNAL_MID:
                mGpsSignal.setVisibility(View.GONE);
                mIvSignal.setImageResource(R.mipmap.ic_gps_signal2);
                break;
            case C.SIGNAL_STRONG:
                mGpsSignal.setVisibility(View.GONE);
                mIvSignal.setImageResource(R.mipmap.ic_gps_signal3);
                break;
        }
    }

    @Override
    public void renderGpsData(List<SportDetailsModel> sportDetailsModels) {
        // The presenter's list becomes the grid, and its values are filled from the duration
        // stored at startup.
        mGpsSportAdapter.setList(sportDetailsModels);
        refreshData(mDuration);
    }

    @Override
    public void renderGpsTime(long time) {
        // time counts the seconds since the countdown started. The displayed time is one second
        // ahead of the stored one, so with mDuration 60 and time 5 the entity stores 65 and the
        // grid shows 66.
        mSportEntity.setDuration(mDuration + (int) time);
        refreshData(mDuration + time + 1);
    }

    /**
     * Recomputes distance in the chosen unit and either speed (cycling) or average pace (other
     * types). It then rewrites every matching grid cell, using time only for the time cell.
     */
    private void refreshData(long time) {
        double distance;
        if (isKm) {
            distance = mSportEntity.getSmallDistance() / 1000F;
        } else {
            // Converts kilometres to miles: 5000 gives 5.0 km, which becomes 3.10685 and is shown
            // as "3.1".
            distance = mSportEntity.getSmallDistance() / 1000F * 0.62137;
        }
        mTvDistance.setText(mDecimalFormat.format(distance));
        if (mSportEntity.getType() == C.SPORT_CYCLING) {
            // Speed per hour in the chosen unit: 10 km over 1800 seconds gives 20. A zero duration
            // gives 0 rather than a division by zero.
            mSpeed = mSportEntity.getDuration() == 0 ? 0 : (float) (distance / (mSportEntity.getDuration() / 3600F));
        } else {
            if (mSportEntity.getDuration() == 0 || distance == 0) {// 如果分母为零 ：
                mAvgPace = "0'00''";
            } else {
                // Pace is seconds per unit of distance, capped at 5999. For example, 600 seconds
                // over 2 km gives 300. Cycling never updates mAvgPace, and the other types leave
                // mSpeed at 0.
                mAvgPace = DateUtil.getMinuteSecond(Math.min((long) (mSportEntity.getDuration() / distance), 5999L));
            }
        }
        List<SportDetailsModel> models = mGpsSportAdapter.getData();
        for (int i = 0; i < models.size(); i++) {
            SportDetailsModel model = models.get(i);
            switch (model.getId()) {
                case C.GPS_SPORT_STEPS:
                    // A phone session with a step sensor reads the sensor total. Otherwise it uses
                    // the steps stored by GpsDataEvent or SportRealTimeDataEvent.
                    if (mSportEntity.getSportSource() == C.DATA_SOURCE_PHONE && SensorStepManager.getInstance().supportStepSensor()) {
                        model.setContent(String.valueOf(SensorStepManager.getInstance().getTotalSportSteps()));
                    } else {
                        model.setContent(String.valueOf(mSportEntity.getSteps()));
                    }
                    mGpsSportAdapter.setData(i, model);
                    break;
                case C.GPS_SPORT_SPEED:
                    model.setContent(mDecimalFormat.format(mSpeed));
                    mGpsSportAdapter.setData(i, model);
                    break;
                case C.GPS_SPORT_CALORIES:
                    // Integer division by 1000 drops the remainder, so 1999 shows as 1.
                    model.setContent(String.valueOf(mSportEntity.getSmallCalories() / 1000));
                    mGpsSportAdapter.setData(i, model);
                    break;
                case C.GPS_SPORT_TIME:
                    model.setContent(DateUtil.getOnSecond(time));
                    mGpsSportAdapter.setData(i, model);
                    break;
                case C.GPS_SPORT_AVG_PACE:
                    model.setContent(mAvgPace);
                    mGpsSportAdapter.setData(i, model);
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView does not observe the activity on its own, so each lifecycle callback is
        // forwarded to it.
        mMapViewGoogle.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapViewGoogle.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapViewGoogle.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapViewGoogle.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapViewGoogle.onStop();
    }

    @Override
    public void onDestroy() {
        // The timer and the GPS status listener are released through the presenter before
        // super.onDestroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mMapViewGoogle.onDestroy();
        mRequestPresenter.dispose();
        mRequestPresenter.removeGpsStatusListener(mLocationManager);
        super.onDestroy();
    }

    /**
     * Both handled states stop the presenter's timer. State 1 marks a device session resumed, and
     * state 2 pauses any session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectedStateEvent event) {
        switch (event.getState()) {
            case 1:
                if (mSportEntity.getSportSource() == C.DATA_SOURCE_DEVICE) {
                    mSportEntity.setSportState(C.SPORT_STATUS_RESUME);
                }
                mRequestPresenter.dispose();
                break;
            case 2:
                mSportEntity.setSportState(C.SPORT_STATUS_PAUSE);
                mRequestPresenter.dispose();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GpsDataEvent event) {
        // A phone without a step sensor takes steps from the event; with a sensor, refreshData
        // reads the sensor directly.
        if (mSportEntity.getSportSource() == C.DATA_SOURCE_PHONE && !SensorStepManager.getInstance().supportStepSensor()) {
            mSportEntity.setSteps(event.getStep());
        }
        // While paused, or when the event reports zero distance, the stored distance and calories
        // keep their last values.
        if (mSportEntity.getSportState() != C.SPORT_STATUS_PAUSE && event.getDistance() != 0) {
            mSportEntity.setSmallDistance(event.getDistance());
            mSportEntity.setSmallCalories(event.getCalories());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportRealTimeDataEvent event) {
        // Overwrites steps whatever the data source is, and writes only the step and heart-rate
        // cells. Other cells wait for the next refreshData.
        mSportEntity.setSteps(event.getStep());
        List<SportDetailsModel> models = mGpsSportAdapter.getData();
        for (int i = 0; i < models.size(); i++) {
            SportDetailsModel model = models.get(i);
            switch (model.getId()) {
                case C.GPS_SPORT_STEPS:
                    model.setContent(String.valueOf(mSportEntity.getSteps()));
                    mGpsSportAdapter.setData(i, model);
                    break;
                case C.GPS_SPORT_HEART_RATE:
                    model.setContent(String.valueOf(event.getHearRate()));
                    mGpsSportAdapter.setData(i, model);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportRealTimeStatusEvent event) {
        switch (event.getSportStatus()) {
            // END closes the screen, RESUME restarts the timer, and PAUSE stops it.
            case C.SPORT_STATUS_END:
                finish();
                break;
            case C.SPORT_STATUS_RESUME:
                mSportEntity.setSportState(C.SPORT_STATUS_RESUME);
                mRequestPresenter.startCountdown();
                break;
            case C.SPORT_STATUS_PAUSE:
                mSportEntity.setSportState(C.SPORT_STATUS_PAUSE);
                mRequestPresenter.dispose();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        // The location comes from the event, so this screen does not request location updates
        // itself.
        drawTrack(event.getLocation());
    }

    /**
     * The first fix is only remembered. Each later fix is appended to the route even while paused.
     * A new polyline over the whole route is added only when the map exists, the move exceeds 0.1
     * m, and the sport is not paused.
     */
    private void drawTrack(Location location) {
        if (mLastLocation != null) {
            LatLng lastLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            float distance = (float) SphericalUtil.computeDistanceBetween(lastLatLng, currentLatLng);
            mGoogleLatLngs.add(currentLatLng);
            if (mGoogleMap != null && distance > 0.1F && mSportEntity.getSportState() != C.SPORT_STATUS_PAUSE) {
                Polyline polyline = mGoogleMap.addPolyline(new com.google.android.gms.maps.model.PolylineOptions()
                        .clickable(false)
                        .addAll(mGoogleLatLngs));
                polyline.setJointType(JointType.ROUND);
                /// 设置起始点绘制形状
                polyline.setStartCap(new RoundCap());
                polyline.setColor(ColorUtils.getColor(com.lw.commonsdk.R.color.public_gps_line));
            }
            // The camera follows the latest fix even while paused or when the move is too small to
            // draw.
            if (mGoogleMap != null) mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
        }
        mLastLocation = location;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Until the map is stored here, drawTrack collects points without drawing or moving the
        // camera.
        mGoogleMap = googleMap;
        // 设置样式
        mapUtils.setLocationStyle(googleMap, mShowLocation, mZoomLevel, isScroll, isRotate, isZoom);
        // Draws the route collected so far, which covers the stored points plus any fixes that
        // arrived before the map was ready.
        mapUtils.pathSmoothLine(googleMap, mGoogleLatLngs, 1, false);
    }

    @Override
    protected boolean useEventBus() {
        // Returning true makes the base class register the onEvent subscribers above.
        return true;
    }

}
