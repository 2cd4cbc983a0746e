/*
 * Runs fused location updates while the service is started and turns each fix into a
 * shared-preferences entry and an EventBus post. Each start command creates a fresh LocationEvent
 * and calls startLocation. startLocation first removes any earlier request, then asks for
 * high-accuracy fixes every 2 s (at most every 1.5 s). The callback fills the shared
 * mLocationEvent, saves the latitude and longitude, and posts the event. onDestroy removes the
 * updates before it drops the client and the event.
 */
package com.lw.commonsdk.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.lw.commonsdk.event.LocationEvent;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends NotificationService {
    public static final String START_CHECK_BG_LOCATION_ACTION = "START_CHECK_BG_LOCATION_ACTION";//开启后台定位轮训
    public static final String STOP_CHECK_BG_LOCATION_ACTION = "STOP_CHECK_BG_LOCATION_ACTION";//关闭后台定位轮训
    private static final int TIME_INTERVAL = 1000 * 15;
    private static final String ALARM_ACTION = "CHECK_BLE_CONNECT_ACTION";
    //Google 定位
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private int mLocationCount;//轮询次数
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;

    /**
     * One mutable instance is reused for every fix. It is replaced on each start command and
     * rebuilt by the callback if onDestroy has cleared it.
     */
    private LocationEvent mLocationEvent;

    private boolean isStartWork;//是否开始检测

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        mLocationEvent = new LocationEvent();
        startLocation();
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent. That is harmless here, because the intent is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.d("clx", "------销毁定位服务");
        // Updates must be removed while the client is still referenced. Once the field is nulled,
        // the registered callback could no longer be removed.
        stopLocation();
        mFusedLocationProviderClient = null;
        mLocationEvent = null;
        super.onDestroy();
    }

    /**
     * Google 定位监听
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            if (locationResult != null && locationResult.getLastLocation() != null) {
                // A callback already queued can arrive after onDestroy has nulled the event, so
                // the event is recreated instead of dereferencing null.
                if (mLocationEvent == null)
                    mLocationEvent = new LocationEvent();
                mLocationEvent.setLocation(locationResult.getLastLocation());
                mLocationEvent.setGoogle(true);
                // The stored copy carries only longitude and latitude under the GPS provider name.
                // Accuracy, time and altitude from the fused fix are not saved.
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLongitude(locationResult.getLastLocation().getLongitude());
                location.setLatitude(locationResult.getLastLocation().getLatitude());
                // If the preference write fails, the error is only logged and the event is still
                // posted.
                try {
                    SharedPreferencesUtil.getInstance().setLocation(location);
                }catch (Exception e){
                    LogUtils.d("Sp未初始化");
                }
                // The same object is posted for every fix, so a subscriber keeping a reference
                // will see later values overwrite it.
                EventBus.getDefault().post(mLocationEvent);
            } else {
                LogUtils.d("Google 定位错误");
            }
        }
    };


    /**
     * 开始定位
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        // This removes the callback from the previous start's client before a new client replaces
        // the field.
        stopLocation();//先停止之前的定位
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);//高精度定位
        locationRequest.setInterval(2000);//更新频率
        locationRequest.setFastestInterval(1500);//最快更新频率
        // The request proceeds if either permission is granted, so coarse-only access still starts
        // updates. With neither, it returns silently after the client is already created.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //Google 定位
        LogUtils.d("开启Google 定位");
        // Fixes are delivered on the calling thread's looper, which is the main thread when called
        // from onStartCommand.
        mFusedLocationProviderClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // The client is null before the first start and after destroy.
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }
}
