/*
 * Shows one sport record's stored GPS track on a Google Maps MapView, with distance, duration and
 * pace or speed. initialize loads the points for the record id from the database. With none, it
 * reports empty and leaves mMapViewGoogle null, so every lifecycle forwarder checks it. Otherwise
 * it requests the record and asks for the GoogleMap asynchronously; onMapReady styles the map,
 * draws mGoogleLatLngs and takes a snapshot once the map has loaded. The bitmap is cached in
 * tempMapBitmap, so getMapsPhoto can hand it to the screenshot callback without capturing again.
 */
package com.lw.module_sport.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestFragment;
import com.lw.commonsdk.contracts.SportContract;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.LatLngEntity;
import com.lw.commonsdk.gen.LatLngEntityDao;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.MapUtils;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_sport.R;
import com.lw.module_sport.R2;
import com.lw.module_sport.callback.IMapScreenshotCallBack;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportDetailsTrack extends BaseRequestFragment<SportContract.Presenter> implements SportContract.View, OnMapReadyCallback {
    private List<LatLngEntity> mLatLngEntities;
    private List<LatLng> mGoogleLatLngs;
    private LatLngEntityDao mLatLngEntityDao;
    private int mInterval = 2000;
    /**
     * mShowLocation and mZoomLevel are the values passed to setLocationStyle in onMapReady.
     */
    private boolean mShowLocation = true;
    private int mStrokeWidth = 0;
    private boolean isEnabled = false;
    private int mZoomLevel = 16;
    private boolean isZoom = true;
    private boolean isScroll = true;
    private boolean isRotate = true;
    private MapView mMapViewGoogle;
    private GoogleMap googleMap;
    private MapUtils mapUtils;
    private DecimalFormat mDecimalFormat;
    /**
     * Receives map snapshots and the map-loaded notice; set through setIMapScreenshotCallBack.
     */
    private IMapScreenshotCallBack mIMapScreenshotCallBack;
    @BindView(R2.id.tv_distance)
    TextView mTvDistance;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_avg_pace)
    TextView mTvAvgPace;
    @BindView(R2.id.tv_distance_label)
    TextView mTvDistanceLabel;
    @BindView(R2.id.tv_avg_pace_label)
    TextView mTvAvgPaceLabel;
    private long mSportId;

    /**
     * The id is stored under C.SPORT_ID and read back in initialize, so the fragment must be
     * created here.
     */
    public static SportDetailsTrack newInstance(Long id) {
        SportDetailsTrack fragment = new SportDetailsTrack();
        Bundle args = new Bundle();
        args.putLong(C.SPORT_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sport_fragment_details_track;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mapUtils = new MapUtils();
        mLatLngEntityDao = DbManager.getDaoSession().getLatLngEntityDao();
        mSportId = getArguments().getLong(C.SPORT_ID);
        // Loads every stored point whose LId equals this record's id.
        mLatLngEntities = mLatLngEntityDao.queryBuilder().where(LatLngEntityDao.Properties.LId.eq(mSportId)).build().list();
        if (mLatLngEntities.size() != 0) {
            mRequestPresenter.getSportDetailsData(mSportId);
            mMapViewGoogle = findViewById(R.id.map_view_google);
            // A MapView must get onCreate(savedInstanceState) before getMapAsync, and then the
            // lifecycle calls forwarded below.
            mMapViewGoogle.onCreate(savedInstanceState);
            mGoogleLatLngs = new ArrayList<>();
            mMapViewGoogle.setVisibility(View.VISIBLE);
            mMapViewGoogle.getMapAsync(this);
            // Converts database rows to map LatLng values, which onMapReady draws as the path.
            for (LatLngEntity latLngEntity : mLatLngEntities) {
                mGoogleLatLngs.add(new LatLng(latLngEntity.getLatitude(), latLngEntity.getLongitude()));
            }
        } else {
            // Without points the record is not requested and the view is shown as empty.
            mRequestPresenter.mView.empty("");
        }

    }

    @Override
    public void renderSportDetailsData(SportModel model) {
        // Pattern "0.00" sets two minimum fraction digits, so unlike the list fragment 3.1 shows
        // as "3.10"; FLOOR makes 3.10685 mi "3.10".
        mDecimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
        mDecimalFormat.applyPattern("0.00");
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
        mDecimalFormat.setMaximumFractionDigits(2);
        mDecimalFormat.setGroupingSize(0);
        //true：英里  false：公里
        boolean isMiles = false;
        if (StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance())) {
            isMiles = false;
        } else {
            isMiles = true;
        }
        double data = new BigDecimal(String.valueOf(model.getDistance())).doubleValue();
        // No calories fallback here: a zero distance shows as "0.00".
        mTvDistance.setText(isMiles ? mDecimalFormat.format(data * 0.62137) : mDecimalFormat.format(data));
        if (isMiles) {
            mTvDistanceLabel.setText(R.string.public_distance_label2);
        } else {
            mTvDistanceLabel.setText(R.string.public_distance_label);
        }
        mTvTime.setText(DateUtil.getHourMinuteSecond3(model.getDuration()));
        if (model.getSportType() == C.SPORT_CYCLING || model.getSportType() == C.SPORT_OUTDOOR_CYCLE) {
            // Speed is truncated to an int, and the label gets the unit in full-width parentheses.
            mTvAvgPace.setText(String.valueOf((int) model.getSpeed()));
            String sign = isMiles ? "（mi/h）" : "（km/h）";
            mTvAvgPaceLabel.setText(getString(R.string.public_speed) + sign);
        } else {
            mTvAvgPace.setText(DateUtil.getMinuteSecond(model.getAvgPace()));
            mTvAvgPaceLabel.setText(R.string.public_avg_pace);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each lifecycle forwarder skips the map when no track points existed.
        if (mMapViewGoogle != null) {
            mMapViewGoogle.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMapViewGoogle != null) {
            mMapViewGoogle.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapViewGoogle != null) {
            mMapViewGoogle.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapViewGoogle != null) {
            mMapViewGoogle.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapViewGoogle != null) {
            mMapViewGoogle.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapViewGoogle != null) {
            mMapViewGoogle.onDestroy();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The snapshot is requested once the map has loaded, so it includes the drawn track;
        // onMapLoaded fires right after the request, before the bitmap arrives.
        googleMap.setOnMapLoadedCallback(() -> {
            mapScreenShot();
            mIMapScreenshotCallBack.onMapLoaded();
        });
        mapUtils.setLocationStyle(googleMap, mShowLocation, mZoomLevel, false, false, true);
        mapUtils.pathSmoothLine(googleMap, mGoogleLatLngs, 2, true);

    }

    /**
     * Null until the first snapshot completes; afterwards getMapsPhoto reuses it.
     */
    private Bitmap tempMapBitmap;

    /**
     * Returns the cached snapshot if present, otherwise takes a new one; a cached bitmap with no
     * callback set is not delivered.
     */
    public void getMapsPhoto() {
        if (tempMapBitmap != null) {
            if (mIMapScreenshotCallBack != null) {
                mIMapScreenshotCallBack.snapshot(tempMapBitmap);
            }
        } else {
            mapScreenShot();
        }
    }

    private void mapScreenShot() {
        // The snapshot is delivered asynchronously, cached first and then forwarded.
        googleMap.snapshot(bitmap -> {
            tempMapBitmap = bitmap;
            if (mIMapScreenshotCallBack != null) {
                mIMapScreenshotCallBack.snapshot(bitmap);
            }
        });
    }

    public void setIMapScreenshotCallBack(IMapScreenshotCallBack IMapScreenshotCallBack) {
        this.mIMapScreenshotCallBack = IMapScreenshotCallBack;
    }

}
