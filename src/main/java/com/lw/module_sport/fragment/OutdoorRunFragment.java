/*
 * Drives the screen shown before a phone-GPS outdoor workout. It shows a Google map centred on the
 * user, reflects GPS signal quality, and checks location permission, GPS, data sync and signal
 * before opening the workout route with a SportEntity. A tap on the start button goes through
 * authorizeHint or authorizeGuide into authorize, then into signalWeakHint or a direct real-time
 * status request. startSport builds the entity and navigates, and it is reached from status events
 * on the EventBus or from a hint popup. Location fixes arrive as LocationEvent: they move the
 * camera and feed saveLocationData, which accumulates distance and buffered track points in fields
 * that the status handler also resets. A SportEntity cached under "gps_sport" at creation triggers
 * the recovery dialog in quitUnexpectedly.
 */
package com.lw.module_sport.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestFragment;
import com.lw.commonsdk.contracts.SportContract;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.event.GpsDataEvent;
import com.lw.commonsdk.event.LocationEvent;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.event.SportRealTimeStatusEvent;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.LatLngEntity;
import com.lw.commonsdk.gen.LatLngEntityDao;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.gen.SportEntityDao;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.service.LocationService;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.MapUtils;
import com.lw.commonsdk.utils.PermissionUtilSetting;
import com.lw.commonsdk.utils.SensorStepManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_sport.R;
import com.lw.module_sport.R2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the SportContract view, whose renderGpsSignal maps signal codes to the UI, and as
 * the ready callback for the Google MapView set up in initialize.
 */
public class OutdoorRunFragment extends BaseRequestFragment<SportContract.Presenter> implements SportContract.View, OnMapReadyCallback {

    public OutdoorRunFragment() {
    }

    @BindView(R2.id.iv_start_sport)
    ImageView mIvStartSport;
    @BindView(R2.id.iv_signal)
    ImageView mIvSignal;
    private com.google.android.gms.maps.MapView mMapViewGoogle;

    private com.amap.api.maps.MapView mMapView;
    private AMap mAMap;
    private GoogleMap mGoogleMap;

    @BindView(R2.id.gps_signal)
    TextView mGpsSignal;
    /**
     * Session being started or resumed: read from the recovery cache in initialize, rebuilt by
     * startSport, and passed to the workout route as a parcelable.
     */
    private SportEntity mSportEntity;
    /**
     * Location permissions requested together; RxPermissions reports granted only when every entry
     * is granted, so on Android Q and later background location is required too.
     */
    private String[] mPermissionStr;
    private SportEntityDao mSportEntityDao;
    private LatLngEntityDao mLatLngEntityDao;
    /**
     * Track points collected since the last end-of-sport status; only cleared on SPORT_STATUS_END,
     * so each database flush writes the whole accumulated list.
     */
    private List<LatLngEntity> mLatLngEntities;
    /**
     * Current session id, the millisecond timestamp taken in startSport or restored in
     * quitUnexpectedly; zero means no session and blocks point recording.
     */
    private long mSid;
    /**
     * Running total in metres of accepted segments between fixes.
     */
    private float mDistance;
    /**
     * Previous fix, used as the start of the next segment; reset to null so the first fix after a
     * start or end adds no distance.
     */
    private Location mLastLocation;
    private RxPermissions mRxPermissions;
    private LocationManager mLocationManager;
    private CustomPopupWindow mCustomPopupWindow;
    private Intent mIntent;
    /**
     * Time of the last database flush; because it starts at 0, the first non-empty buffer is
     * written immediately.
     */
    private long mLastLocationTime;
    private GpsDataEvent mGpsDataEvent;
    private MapUtils mapUtils;
    private CustomPopupWindow mAuthorizePopupWindow;
    private CustomPopupWindow mAuthorizeGuidePopupWindow;
    private CustomPopupWindow mSignalPopupWindow;
    private CustomPopupWindow mQuitUnexpectedlyPopupWindow;
    private CircleOptions mCircleOptions;
    private int mStrokeWidth;

    private final boolean isGoogle = true;//true 为谷歌地图模块，false为高德地图模块
    /**
     * Starts as weak, so a tap made before any signal code is rendered goes through
     * signalWeakHint.
     */
    private boolean isSignalWeak = true;//true-信号弱 false-信号好

    //记录当前运动类型
    private int mSportType = C.SPORT_RUNNING;

    //定位间隔：2s
    private int mInterval = 2000;
    //显示当前定位位置
    private boolean mShowLocation = true;

    {
        mStrokeWidth = 0;
    }

    private boolean isEnabled = true;
    private int mZoomLevel = 14;
    private boolean isZoom = false;
    private boolean isScroll = false;
    private boolean isRotate = false;
    /**
     * Set by pause status events and cleared by resume or startSport; while true, saveLocationData
     * drops fixes and leaves mLastLocation unchanged.
     */
    private boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.sport_fragment_outdoor_run;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mapUtils = new MapUtils();
        mMapViewGoogle = findViewById(R.id.map_view_google);
        // The MapView must receive the fragment's lifecycle calls, beginning with onCreate here
        // and continued in onStart, onResume, onPause, onStop, onDestroy and onSaveInstanceState.
        mMapViewGoogle.onCreate(savedInstanceState);
        // Map readiness is asynchronous; until onMapReady runs, mGoogleMap stays null and
        // LocationEvent skips moving the camera.
        mMapViewGoogle.getMapAsync(this);

        mRxPermissions = new RxPermissions(this);
        mLatLngEntities = new ArrayList<>();
        mLatLngEntityDao = DbManager.getDaoSession().getLatLngEntityDao();
        mGpsDataEvent = new GpsDataEvent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mPermissionStr = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            mPermissionStr = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }

        // A SportEntity left in the cache means an earlier session was not closed, so the user is
        // offered to continue or quit it.
        mSportEntity = CacheDoubleUtils.getInstance().getParcelable("gps_sport", SportEntity.CREATOR);
        if (mSportEntity != null) {
            //异常退出
            quitUnexpectedly();
        }

        // Taps within 3000 ms of an accepted tap are ignored, so the flow cannot be started twice
        // at once. The stored authorize flag is set only after the checks in authorize pass, so
        // until then every tap shows the explanatory dialog first.
        ClickUtils.applySingleDebouncing(mIvStartSport, 3000, v -> {
            if (!SharedPreferencesUtil.getInstance().isAuthorize()) {
                //1、弹框提示授权
                authorizeHint();
            } else {
                authorize();
            }
        });
    }

    /**
     * 权限授权
     */
    private void authorize() {
        // Checks run in order: all permissions, then the GPS provider enabled, then no data sync
        // in progress, then signal strength. The first failing check shows its prompt and ends the
        // flow.
        mRxPermissions.request(mPermissionStr).subscribe(granted -> {
            if (granted) {
                LocationManager locationManager = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    //2、检测系统gps是否开启
                    // a.检测当前app是否处于同步数据状态
                    if (SdkManager.getInstance().isSyncData()) {
                        ToastUtils.showLong(R.string.public_sync_data_start_exercise_later);
                    } else {
                        // Marked only once the permission, GPS and sync checks pass, so
                        // authorizeHint keeps appearing until a start attempt gets this far.
                        SharedPreferencesUtil.getInstance().setAuthorize(true);
                        //b.检测gps信号
                        if (isSignalWeak) {
                            signalWeakHint();
                        } else {
                            // With a usable signal no dialog is shown; the session itself is
                            // created later by startSport, which is called from
                            // onEvent(SportRealTimeStatusEvent) or from a hint popup.
                            SdkManager.getInstance().requestSportRealTimeStatus();
                        }
                    }
                } else {
                    gpsHintPopupWindows(10);//开启gps
                }
            } else {
                // On denial, the tip dialog on Q and later also lists background location,
                // matching the extra permission requested there; confirming opens the app's system
                // settings page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    showPermissionsTipDialog(new int[]{C.PERMISSION_LOCATION, C.PERMISSION_BACKGROUND}, new Callback() {

                        @Override
                        public void onDialogConfirm() {
                            PermissionUtilSetting.openAppDetailSetting(getActivity());
                        }
                    });
                } else {
                    showPermissionsTipDialog(new int[]{C.PERMISSION_LOCATION}, new Callback() {

                        @Override
                        public void onDialogConfirm() {
                            PermissionUtilSetting.openAppDetailSetting(getActivity());
                        }
                    });
                }
            }
        }, throwable -> {
        });
    }

    /**
     * 步频传感器授权
     */
    private void authorizeSensor() {
        // Only acts on Android Q and later, where step counting needs ACTIVITY_RECOGNITION;
        // startSport calls it only in that case. Without the grant the workout route is not
        // opened, and a tip dialog is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mRxPermissions.request(Manifest.permission.ACTIVITY_RECOGNITION).subscribe(granted -> {
                if (granted) {
                    ARouter.getInstance().build("/sport/SportsGps")
                            .withParcelable(C.EXT_SPORT_ENTITY, mSportEntity)
                            .navigation();
                } else {
                    showPermissionsTipDialog(new int[]{C.PERMISSION_BODY_ACTIVITY}, new Callback() {
                        @Override
                        public void onDialogConfirm() {
                            PermissionUtilSetting.openAppDetailSetting(getActivity());
                        }
                    });
                }
            }, throwable -> {
            });

        }
    }

    /**
     * Needs fine location; without it mLocationManager is not assigned and GPS status monitoring
     * is not started. Called on every resume.
     */
    public void getPermissions() {
        if (ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return;
        }
        mLocationManager = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);
        //检测GPS状态
        mRequestPresenter.gpsSignal(mLocationManager);
    }

    @Override
    public void renderGpsSignal(int signal) {
        // Returns early when the bound views are not available.
        if (mIvSignal == null) return;
        switch (signal) {
            case LocationProvider.OUT_OF_SERVICE://0 断开
                isSignalWeak = true;
                mGpsSignal.setVisibility(View.VISIBLE);
                mIvSignal.setImageResource(R.mipmap.ic_gps_signal1);
                break;
            case -1://不支持GPS
                isSignalWeak = true;
                mGpsSignal.setVisibility(View.VISIBLE);
                mIvSignal.setImageResource(R.mipmap.ic_gps_signal);
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE://1 弱
                isSignalWeak = false;
                mGpsSignal.setVisibility(View.GONE);
                mIvSignal.setImageResource(R.mipmap.ic_gps_signal2);
                break;
            case LocationProvider.AVAILABLE://2 强
                isSignalWeak = false;
                mGpsSignal.setVisibility(View.GONE);
                mIvSignal.setImageResource(R.mipmap.ic_gps_signal3);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the system location settings opened by gpsHintPopupWindows(10). If GPS is
        // now on, only a log line is written and the user must tap start again; if it is still
        // off, the prompt reappears.
        if (requestCode == C.RC_GPS) {
            LocationManager locationManager = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LogUtils.d("获取到GPS权限查询运动状态");
            } else {
                gpsHintPopupWindows(10);//开启gps
            }
        }
    }

    /**
     * 开启上报
     */
    private void startSport(int sportSource) {
        // Every start builds a new entity and clears pause, previous fix and distance, so values
        // from an earlier session do not reach the new track.
        mSportEntity = new SportEntity();
        isPause = false;
        mLastLocation = null;
        mDistance = 0.0f;
        // The id doubles as mSid for track points and is in milliseconds, which is why
        // quitUnexpectedly divides it by 1000 before sending it to the device.
        mSid = System.currentTimeMillis();
        mSportEntity.setId(mSid);
        mSportEntity.setType(mSportType);
        mSportEntity.setSportState(C.SPORT_STATUS_START);
        mSportEntity.setSportSource(sportSource);
        // 跳转到运动页面开启上报，开启传感器
        if (SensorStepManager.getInstance().supportStepSensor()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                authorizeSensor();
            } else {
                ARouter.getInstance().build("/sport/SportsGps")
                        .withParcelable(C.EXT_SPORT_ENTITY, mSportEntity)
                        .navigation();
            }
        } else {
            ARouter.getInstance().build("/sport/SportsGps")
                    .withParcelable(C.EXT_SPORT_ENTITY, mSportEntity)
                    .navigation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapViewGoogle.onSaveInstanceState(outState);
    }

    //运动实时状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportRealTimeStatusEvent event) {
        LogUtils.d("clx", "运动状态：" + event.getSportStatus());
        // END stops tracking and clears the session id, distance, previous fix and buffered
        // points. RESUME and PAUSE start or stop the location service and toggle isPause. Code 5
        // starts a new session with the device as data source, codes 8 and 9 start one with the
        // phone, and 7 shows the single-button notice.
        switch (event.getSportStatus()) {
            case C.SPORT_STATUS_END://非运动状态
                stopLocationService();
                mSid = 0;
                mDistance = 0.0f;
                mLastLocation = null;
                mLatLngEntities.clear();
                break;
            case C.SPORT_STATUS_RESUME://运动中
                startLocationService();
                isPause = false;
                break;
            case C.SPORT_STATUS_PAUSE://暂停
                stopLocationService();
                isPause = true;
                break;
            case 5://不允许恢复运动暂停->开始
                startSport(C.DATA_SOURCE_DEVICE);
                break;
            case 8: //手机正在找表--异常退出
            case 9://用户端找表-请求恢复运动（找表成功）
                startSport(C.DATA_SOURCE_PHONE);
                break;
            case 7://该类型不支持运动
                gpsHintPopupWindows(7);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Only the GPS sport-type refresh changes the type, which startSport copies into the next
        // entity.
        if (event.getType() == C.REFRESH_GPS_SPORT_TYPE) {
            mSportType = event.getSportType();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        // Events without a Location are ignored.
        if (event.getLocation() == null) {
            return;
        }
        LatLng latLng = new LatLng(event.getLocation().getLatitude(), event.getLocation().getLongitude());
        if (mGoogleMap != null) {
            // The camera follows every fix once the map is ready, even while paused; only
            // recording stops during a pause.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        saveLocationData(event.getLocation());
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapViewGoogle.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The weak-signal text stays hidden until renderGpsSignal shows it again.
        mGpsSignal.setVisibility(View.GONE);
        // Location updates run whenever the screen is visible, not only during a session;
        // saveLocationData filters by isPause and mSid.
        startLocationService();
        getPermissions();
        mMapViewGoogle.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapViewGoogle.onPause();
        // Stopping here also removes the GPS status listener through stopLocationService.
        stopLocationService();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapViewGoogle.onStop();
    }

    @Override
    public void onDestroy() {
        mMapViewGoogle.onDestroy();
        super.onDestroy();
    }

    private void startLocationService() {
        // The Intent is kept so stopLocationService can stop the same service component.
        mIntent = new Intent(getActivity(), LocationService.class);
        getActivity().getApplicationContext().startService(mIntent);
    }

    private void stopLocationService() {
        // Stopping is skipped when the service was never started by this instance; the listener
        // removal still runs with whatever mLocationManager holds, which only getPermissions
        // assigns.
        if (mIntent != null) {
            getActivity().getApplicationContext().stopService(mIntent);
        }
        mRequestPresenter.removeGpsStatusListener(mLocationManager);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the permission check, so LocationEvent can move the camera even without
        // the my-location layer.
        mGoogleMap = googleMap;
        // Either fine or coarse location is enough; with neither, the my-location layer stays off
        // and no location style is applied.
        if (ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        // Passes zoom level 14, mShowLocation true, and false for the scroll, rotate and zoom
        // gesture flags.
        mapUtils.setLocationStyle(googleMap, mShowLocation, mZoomLevel, isScroll, isRotate, isZoom);
    }

    private void saveLocationData(Location location) {
        if (isPause) {
            //暂停中不记录数据
            return;
        }
        if (mLastLocation != null) {
            // Great-circle distance in metres between the previous fix and this one.
            float distanceTmp = (float) SphericalUtil.computeDistanceBetween(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()), new LatLng(location.getLatitude(), location.getLongitude()));
            //设置过滤阈值 ，忽略0.02米，极端值忽略 100米
            if (distanceTmp > 0.02f && mSid != 0 && distanceTmp < 100) {
                mDistance += distanceTmp;
                // Listeners get whole metres: a total of 1234.9 m is posted as 1234.
                mGpsDataEvent.setDistance((int) mDistance);
                EventBus.getDefault().post(mGpsDataEvent);
                LatLngEntity latLngEntity = new LatLngEntity(System.currentTimeMillis(), mSid, location.getLatitude(), location.getLongitude());
                mLatLngEntities.add(latLngEntity);
            }
        }
        //大于3000ms存库
        if (System.currentTimeMillis() - mLastLocationTime > 3000 && mLatLngEntities.size() > 0) {
            mLatLngEntityDao.insertOrReplaceInTx(mLatLngEntities);
            mLastLocationTime = System.currentTimeMillis();
        }
        // Updated for every fix that passed the pause check, including fixes whose distance was
        // rejected.
        mLastLocation = location;
    }

    /**
     * 运动PopupWindow
     */
    private void gpsHintPopupWindows(int type) {
        // Only one hint window at a time; a call made while it is showing does nothing.
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()) {
            return;
        }
        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_hint_popup))
                .customListener(contentView -> {
                    TextView tvMessage = contentView.findViewById(R.id.tv_message);
                    TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                    final View line = contentView.findViewById(R.id.vertical_line);
                    TextView tvOk = contentView.findViewById(R.id.tv_ok);
                    int message = 0;
                    int messageRight = 0;
                    line.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);

                    // Type 7 is a single-button notice, 9 offers to start with the phone as data
                    // source, and 10 sends the user to location settings. The message and confirm
                    // text are chosen by type.
                    switch (type) {
                        case 7:
                            line.setVisibility(View.GONE);
                            tvCancel.setVisibility(View.GONE);
                            message = R.string.public_watch_sport_ing;
                            messageRight = R.string.public_confirm;
                            break;
                        case 9:
                            message = R.string.public_not_support_gps;
                            messageRight = R.string.public_open;
                            break;
                        case 10:
                            message = R.string.public_please_open_location_service;
                            messageRight = R.string.public_go_setting;
                            break;
                    }
                    tvMessage.setText(message);
                    tvOk.setText(messageRight);
                    tvCancel.setOnClickListener(v -> mCustomPopupWindow.dismiss());
                    // Every confirm press dismisses the window after its action; for type 7,
                    // dismissing is the only action.
                    tvOk.setOnClickListener(v -> {
                        switch (type) {
                            case 9: {
                                startSport(C.DATA_SOURCE_PHONE);
                            }
                            break;
                            case 10:
                                // The result returns to onActivityResult under C.RC_GPS.
                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), C.RC_GPS);
                                break;
                        }
                        mCustomPopupWindow.dismiss();
                    });

                })
                .isFocus(false)
                .isOutsideTouch(false)
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();

        if (mCustomPopupWindow.isShowing()) return;

        mCustomPopupWindow.show();
    }


    /**
     * 设备异常退出（手机gps）
     */
    private void quitUnexpectedly() {
        // Recovery dialog for a session found in the cache: Quit ends it and deletes the cache
        // entry, and Continue resumes it in the workout route.
        mQuitUnexpectedlyPopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_hint_popup))
                .customListener(contentView -> {
                    TextView tvMessage = contentView.findViewById(R.id.tv_message);
                    TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                    final View line = contentView.findViewById(R.id.vertical_line);
                    TextView tvOk = contentView.findViewById(R.id.tv_ok);
                    line.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvMessage.setText(getString(R.string.public_keep_exercising, StringUtils.getString(R.string.app_name)));
                    tvOk.setText(R.string.public_continue);
                    tvCancel.setText(R.string.public_quit);

                    tvCancel.setOnClickListener(v -> {
                        // Only a device-sourced session is ended on the device; an id of 1234567
                        // ms is sent as 1234 seconds.
                        if (mSportEntity.getSportSource() == C.DATA_SOURCE_DEVICE) {
                            SdkManager.getInstance().endSport((int) (mSportEntity.getId() / 1000), mSportEntity.getDuration());
                        }
                        // Removing the cache entry keeps the dialog from appearing on the next
                        // creation.
                        CacheDoubleUtils.getInstance().remove("gps_sport");
                        mQuitUnexpectedlyPopupWindow.dismiss();
                    });

                    // Debounced, so repeated taps do not open the route twice. While a data sync
                    // runs, only a toast appears and the dialog stays open.
                    ClickUtils.applySingleDebouncing(tvOk, v -> {
                        if (SdkManager.getInstance().isSyncData()) {
                            ToastUtils.showLong(R.string.public_sync_data_start_exercise_later);
                        } else {
                            mSportEntity.setSportState(C.SPORT_STATUS_RESUME);

                            // 退出时间超过恢复时限（或未知）时，改为不可恢复的运动来源
                            if (mSportEntity.getSportSource() == C.DATA_SOURCE_DEVICE) {
                                // The resume window is 10000 ms under the TB SDK and 32000 ms
                                // otherwise. For example, with an exit 15000 ms ago under TB,
                                // 15000 > 10000, so the source switches to phone; under another
                                // SDK it stays device-sourced.
                                int resumeTime = SharedPreferencesUtil.getInstance().getSdkType() == C.TB_SDK ? 10 * 1000 : 32 * 1000;
                                if (mSportEntity.getExitTime() == null || (System.currentTimeMillis() - mSportEntity.getExitTime() > resumeTime)) {
                                    mSportEntity.setSportSource(C.DATA_SOURCE_PHONE);
                                }
                            }
                            // Restoring the old id lets saveLocationData keep recording points
                            // under the interrupted session.
                            mSid = mSportEntity.getId();
                            ARouter.getInstance().build("/sport/SportsGps")
                                    .withParcelable(C.EXT_SPORT_ENTITY, mSportEntity)
                                    .navigation();
                            mQuitUnexpectedlyPopupWindow.dismiss();
                        }
                    });
                })
                .isFocus(false)
                .isOutsideTouch(false)
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();

        if (mQuitUnexpectedlyPopupWindow.isShowing()) return;

        mQuitUnexpectedlyPopupWindow.show();
    }

    /**
     * 授权提示
     */
    private void authorizeHint() {
        // Explains why location access is needed, before any system permission prompt appears.
        mAuthorizePopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_hint_popup))
                .customListener(contentView -> {
                    TextView tvMessage = contentView.findViewById(R.id.tv_message);
                    TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                    final View line = contentView.findViewById(R.id.vertical_line);
                    TextView tvOk = contentView.findViewById(R.id.tv_ok);
                    line.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvMessage.setText(getString(R.string.public_authorize_location, StringUtils.getString(R.string.app_name)));
                    tvOk.setText(R.string.public_authorization);
                    tvCancel.setOnClickListener(v -> mAuthorizePopupWindow.dismiss());

                    // In both branches the window is dismissed after the next step has been
                    // opened.
                    tvOk.setOnClickListener(v -> {
                        // Android Q 及以上先展示后台定位引导
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            authorizeGuide();
                        } else {
                            authorize();
                        }
                        mAuthorizePopupWindow.dismiss();
                    });

                })
                .isFocus(false)
                .isOutsideTouch(false)
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();

        if (mAuthorizePopupWindow.isShowing()) return;

        mAuthorizePopupWindow.show();
    }

    /**
     * 信号弱时提示
     */
    private void signalWeakHint() {
        // Shown when the last rendered signal code marked the signal as weak. Confirming still
        // requests the real-time status, so the user can go ahead despite a weak signal.
        mSignalPopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_hint_popup))
                .customListener(contentView -> {
                    TextView tvMessage = contentView.findViewById(R.id.tv_message);
                    TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                    final View line = contentView.findViewById(R.id.vertical_line);
                    TextView tvOk = contentView.findViewById(R.id.tv_ok);
                    line.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvMessage.setText(getString(R.string.public_gps_signal_weak_not_track));
                    tvOk.setText(R.string.public_open);
                    tvCancel.setOnClickListener(v -> mSignalPopupWindow.dismiss());

                    tvOk.setOnClickListener(v -> {
                        // 请求手表的运动实时状态
                        SdkManager.getInstance().requestSportRealTimeStatus();
                        mSignalPopupWindow.dismiss();
                    });

                })
                .isFocus(false)
                .isOutsideTouch(false)
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();

        if (mSignalPopupWindow.isShowing()) return;

        mSignalPopupWindow.show();
    }

    /**
     * 后台获取位置权限引导
     */
    private void authorizeGuide() {
        // Background-location guide for Q and later, with a Chinese or English illustration chosen
        // by DateUtil.isChinese; its button leads into authorize.
        mAuthorizeGuidePopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_authorize_popup))
                .customListener(contentView -> {
                    TextView tvMessage = contentView.findViewById(R.id.tv_message);
                    Button btnKeep = contentView.findViewById(R.id.btn_keep);
                    ImageView ivLocation = contentView.findViewById(R.id.iv_location_guide);

                    if (DateUtil.isChinese()) {
                        // original() makes Glide load the image at its full size instead of
                        // resizing it to the view.
                        GlideApp.with(this)
                                .load(R.mipmap.pic_permission_location_zh)
                                .original()
                                .into(ivLocation);
                    } else {
                        GlideApp.with(this)
                                .load(R.mipmap.pic_permission_location_en)
                                .original()
                                .into(ivLocation);
                    }
                    tvMessage.setText(StringUtils.getString(R.string.public_location_authorize_notes, StringUtils.getString(R.string.app_name)));

                    btnKeep.setOnClickListener(v -> {
                        authorize();//权限申请
                        mAuthorizeGuidePopupWindow.dismiss();
                    });

                })
                .isFocus(false)
                .isOutsideTouch(false)
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();

        if (mAuthorizeGuidePopupWindow.isShowing()) return;

        mAuthorizeGuidePopupWindow.show();
    }
}
