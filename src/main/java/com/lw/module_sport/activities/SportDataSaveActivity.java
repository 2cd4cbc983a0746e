/*
 * Shows the summary screen after a sport session. It reads the session from the intent extra and
 * loads that session's stored track points from the database by its id. It draws them on a Google
 * MapView and shows the user's avatar, name, the distance in km or miles and the current time. The
 * activity's lifecycle callbacks are passed on to the MapView, and onMapReady draws the track from
 * mGoogleLatLngs once the map is available.
 */
package com.lw.module_sport.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.SportContract;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.LatLngEntity;
import com.lw.commonsdk.gen.LatLngEntityDao;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.MapUtils;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.utils.StatusBarUtil;
import com.lw.module_sport.R;
import com.lw.module_sport.R2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportDataSaveActivity extends BaseRequestActivity<SportContract.Presenter> implements SportContract.View, OnMapReadyCallback {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_avatars)
    ImageView mIvAvatars;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.iv_stem)
    ImageView mIvStem;
    @BindView(R2.id.tv_label)
    TextView mTvLabel;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_sport_type)
    TextView mTvSportType;
    @BindView(R2.id.tv_distance)
    TextView mTvDistance;
    @BindView(R2.id.btn_keep)
    Button mBtnKeep;
    @BindView(R2.id.iv_right)
    ImageView mIvRight;
    /**
     * Session passed in by the caller; its id selects the track points, its type picks the titles
     * and its id and type are forwarded to the details screen.
     */
    private SportEntity mSportEntity;
    private LatLngEntityDao mLatLngEntityDao;
    private List<LatLngEntity> mLatLngEntities;
    /**
     * Formats the distance shown in mTvDistance; configured once in initialize.
     */
    private DecimalFormat mDecimalFormat;
    /*=================================== Amap数据===================================*/
    private List<com.amap.api.maps.model.LatLng> mLatLngs;
    /*=================================== Google数据===================================*/
    private List<LatLng> mGoogleLatLngs;
    /*=================================== 地图属性===================================*/
    private GoogleMap googleMap;
    private MapUtils mapUtils;
    private MapView mMapViewGoogle;
    private boolean mShowLocation = false;//标记是否显示定位
    private int mStrokeWidth = 0;//设置画笔的宽度
    private boolean isEnabled = true;//设置是否显示地图上的放大缩小按钮,地图比例尺
    private int mZoomLevel = 18;//设置地图缩放级别
    private boolean isZoom = true;//设置地图是否可以支持缩放手势
    private boolean isScroll = true;//设置地图是否可以支持滑动手势
    private boolean isRotate = true;//设置地图是否可以支持旋转手势
    private int mInterval = 2000;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentDarkColorStatus(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.sport_activity_data_save;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mapUtils = new MapUtils();
        // Closes the GPS tracking screen if it is still open, so going back from here does not
        // return to the finished session.
        ActivityUtils.finishActivity(SportGpsActivity.class);
        StatusBarUtil.addStatusBarHeightPadding(mIvRight);
        StatusBarUtil.addStatusBarHeightPadding(mTvTitle);
        // A US locale keeps '.' as the decimal mark on every device. At most two fraction digits,
        // FLOOR rounding truncates positive values instead of rounding up, and a grouping size of
        // zero leaves large numbers without separators.
        mDecimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
        mDecimalFormat.setMaximumFractionDigits(2);
        mDecimalFormat.setGroupingSize(0);
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
        mLatLngEntityDao = DbManager.getDaoSession().getLatLngEntityDao();
        Intent intent = getIntent();
        // SportEntity
        this.mSportEntity = intent.getParcelableExtra(C.EXT_SPORT_ENTITY);

        // A type other than these three leaves the title and sport-type texts as the layout
        // defines them.
        switch (mSportEntity.getType()) {
            case C.SPORT_RUNNING:
                mTvTitle.setText(getString(R.string.public_outdoor_run));
                mTvSportType.setText(StringUtils.getString(R.string.app_name) + "." + getString(R.string.public_outdoor_run));
                break;
            case C.SPORT_CYCLING:
                mTvTitle.setText(getString(R.string.public_outdoor_cycle));
                mTvSportType.setText(StringUtils.getString(R.string.app_name) + "." + getString(R.string.public_outdoor_cycle));
                break;
            case C.SPORT_WALK:
                mTvTitle.setText(getString(R.string.public_walk));
                mTvSportType.setText(StringUtils.getString(R.string.app_name) + "." + getString(R.string.public_walk));
                break;
        }

        mLatLngEntities = new ArrayList<>();
        // Loads every point whose LId equals the session id; an empty result gives an empty list,
        // which the checks below handle.
        mLatLngEntities = mLatLngEntityDao.queryBuilder().where(LatLngEntityDao.Properties.LId.eq(mSportEntity.getId())).build().list();

        // The details shortcut is offered only when there are at least two points, the least
        // needed to form a path.
        if (mLatLngEntities.size()>=2){
            mIvRight.setVisibility(View.VISIBLE);
        }else {
            mIvRight.setVisibility(View.GONE);
        }
        mMapViewGoogle = findViewById(R.id.map_view_google);
        // The MapView must receive onCreate with the saved state before getMapAsync; the lifecycle
        // overrides below forward the remaining callbacks.
        mMapViewGoogle.onCreate(savedInstanceState);
        mGoogleLatLngs = new ArrayList<>();
        mMapViewGoogle.setVisibility(View.VISIBLE);
        mMapViewGoogle.getMapAsync(this);

        // The list is filled after getMapAsync. onMapReady still sees every point because the map
        // callback runs on the main thread, which is busy with initialize until it returns.
        for (LatLngEntity latLngEntity : mLatLngEntities) {
            mGoogleLatLngs.add(new LatLng(latLngEntity.getLatitude(), latLngEntity.getLongitude()));
        }
        GlideApp.with(this)
                .load(SharedPreferencesUtil.getInstance().getUserAvatars())
                .avatar()
                .into(mIvAvatars);

        mTvLabel.setText(SharedPreferencesUtil.getInstance().getLabelDistance());
        mTvUserName.setText("Hi," + SharedPreferencesUtil.getInstance().getUserName());
        mIvStem.setImageResource(mSportEntity.getSportSource() == C.DATA_SOURCE_DEVICE ? R.mipmap.ic_record_watch : R.mipmap.ic_record_phone);

        // Any label other than exactly "km" is treated as miles.
        boolean isKm = StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance());
        // The stored distance is divided by 1000, then multiplied by 0.62137 for miles. For
        // example, 5432 gives 5.432 km, shown as "5.43", or 3.3753 miles, shown as "3.37".
        mTvDistance.setText(mDecimalFormat.format(isKm ? mSportEntity.getSmallDistance() / 1000.0f : (mSportEntity.getSmallDistance() / 1000.0f) * 0.62137));
        // Shows the clock time at which this screen opens, not a time taken from the session.
        mTvTime.setText(DateUtil.format(System.currentTimeMillis(), 10));

        // Only closes the screen; nothing is written here.
        mBtnKeep.setOnClickListener(view -> finish());
        mIvRight.setOnClickListener(view -> {
            startActivity(SportDetailsActivity.newInstance(this,mSportEntity.getType(), mSportEntity.getId()));
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView keep its own state in the same bundle it later receives in onCreate.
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
        // The MapView is torn down before the activity's own destroy runs, the reverse of the
        // order used in onCreate.
        mMapViewGoogle.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Applies the gesture, zoom and location settings held in the fields above before drawing
        // the path.
        mapUtils.setLocationStyle(googleMap, mShowLocation, mZoomLevel, isScroll, isRotate, isZoom);
        mapUtils.pathSmoothLine(googleMap, mGoogleLatLngs, 2, false);
        // With no points the camera stays where it is; otherwise it centres on the first recorded
        // point.
        if (mGoogleLatLngs.size() >0) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(mGoogleLatLngs.get(0)));
        }
    }


}
