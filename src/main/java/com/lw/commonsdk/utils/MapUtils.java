/*
 * Helpers for a GoogleMap. setLocationStyle applies a relative zoom, the my-location layer and
 * gesture switches. pathSmoothLine draws a route polyline, adds start and end markers, and can fit
 * the camera to every point. initMap has an empty body.
 */
package com.lw.commonsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.lw.commonsdk.R;

import java.util.List;

/**
 * 地图工具类
 */
public class MapUtils {

    public void initMap(Context context){}

    //设置地图模式
    public void setLocationStyle(GoogleMap googleMap, boolean isShow, float zoom, boolean isMove, boolean isGesture, boolean isZoomAll) {
        UiSettings uiSettings = googleMap.getUiSettings();
        // zoomBy is relative to the current level, so zoom 2 at level 10 gives 12, and 0 leaves
        // the camera unchanged.
        googleMap.moveCamera(CameraUpdateFactory.zoomBy(zoom));
        // 设置是否显示定位图层
        googleMap.setMyLocationEnabled(isShow);
        //设置地图是否可以平移
        uiSettings.setScrollGesturesEnabled(isMove);
        // 设置地图是否可以旋转  isGesture
        uiSettings.setRotateGesturesEnabled(isGesture);
        //设置地图是否可以缩放
        uiSettings.setZoomGesturesEnabled(isZoomAll);
        //zoom 控件
        uiSettings.setZoomControlsEnabled(false);
        //倾斜手势 关闭
        uiSettings.setTiltGesturesEnabled(false);
        //地图默认的定位按钮 关闭
        uiSettings.setMyLocationButtonEnabled(false);
    }

    //绘制
    @SuppressLint("CheckResult")
    public void pathSmoothLine(GoogleMap googleMap, List<LatLng> latLngs, int count, boolean isFitBounds) {
        // 绘制连线
        Polyline polyline = googleMap
                .addPolyline((new PolylineOptions())
                        .clickable(false)
                        .addAll(latLngs));
        // The line is added first and styled afterwards. An empty list still adds a polyline with
        // no points; only the markers and bounds check the size.
        polyline.setJointType(JointType.ROUND);
        //设置线帽类型为圆形
        polyline.setStartCap(new RoundCap());

        polyline.setColor(ColorUtils.getColor(R.color.public_gps_line));

        // 添加标记
        if (latLngs.size() > 0)
            googleMap.addMarker(new MarkerOptions().position(latLngs.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_gps_outset)));
        // The finish marker needs count above 1. With count 1 only the start is marked; with a
        // single point and count 2, both markers land on the same spot.
        if (count > 1 && latLngs.size() > 0)
            googleMap.addMarker(new MarkerOptions().position(latLngs.get(latLngs.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_gps_finish)));

        // The size check matters because LatLngBounds.Builder.build throws when no point has been
        // included.
        if (isFitBounds && latLngs.size() > 0) {
            // 移动镜头包含所有点
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (int i = 0; i < latLngs.size(); i++) {
                boundsBuilder.include(latLngs.get(i));
            }
            LatLngBounds newBounds = boundsBuilder.build();
            // The 50 dp padding is converted to pixels. Moving to bounds with padding this way
            // requires the map view to have been laid out already.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(newBounds, ConvertUtils.dp2px(50)));
        }
    }

}
