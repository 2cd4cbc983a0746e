/*
 * Static helpers that read the app's database and preferences, query Android system services, and
 * do small conversions. Day-based lookups go through DateUtil.getHourTime and the language check
 * goes through DateUtil.isChinese, so both follow the device's default time zone and locale.
 * SharedPreferencesUtil supplies the fallback sport targets and receives the last known location.
 */
package com.lw.commonsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RegexUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.NotificationEntity;
import com.lw.commonsdk.gen.SportTargetEntity;
import com.lw.commonsdk.gen.SportTargetEntityDao;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

public class LinWearUtil {
    /** App sport type to the server's: run 1, cycle 3, walk 20 (the pairs ShareContract uses). */
    private static final int[][] SPORT_TYPES = {{C.SPORT_RUNNING, C.SPORT_SERVER_RUNNING}, {C.SPORT_CYCLING, C.SPORT_SERVER_CYCLING}, {C.SPORT_WALK, C.SPORT_SERVER_WALK}};

    /** Whether phone notifications of this type (row id) are switched on for forwarding to the watch. */
    public static boolean isNotification(long type, String packageName) {
        // Rows are keyed by type. A missing row, or one that is switched off, gives false.
        NotificationEntity entity = DbManager.getDaoSession().getNotificationEntityDao().load(type);
        // An empty package name on the row matches every package; otherwise the name must match
        // exactly.
        return entity != null && entity.getOpen()
                && (TextUtils.isEmpty(entity.getPackageName()) || entity.getPackageName().equals(packageName));
    }

    public static int sportTypeChangeToAppType(int serverType) {
        for (int[] pair : SPORT_TYPES) if (pair[1] == serverType) return pair[0];
        // Types with no pair are returned unchanged, in both directions.
        return serverType;
    }

    public static int sportTypeChangeToServiceType(int appType) {
        for (int[] pair : SPORT_TYPES) if (pair[0] == appType) return pair[1];
        return appType;
    }

    /** The sport target in force on the day of time: the latest stored one, else the user's current flags. */
    public static SportTargetEntity getSportTarget(long time) {
        // dayKey is local midnight plus 1 ms. For a time of 15:00, a target saved at 10:00 the
        // same day is later than dayKey and is skipped, while one saved on an earlier day
        // qualifies.
        long dayKey = DateUtil.getHourTime(time, 0) + 1;
        List<SportTargetEntity> list = DbManager.getDaoSession().getSportTargetEntityDao().queryBuilder()
                .where(SportTargetEntityDao.Properties.Time.le(dayKey))
                .orderDesc(SportTargetEntityDao.Properties.Time)
                .limit(1)
                .list();
        if (!list.isEmpty()) return list.get(0);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // The fallback has a null id and is not stored. The distance flag is multiplied by 10 and
        // the last field is 0.
        return new SportTargetEntity(null, dayKey, sp.getUserFlagStep(), sp.getUserFlagDistance() * 10, sp.getUserFlagCal(), 0);
    }

    public static boolean isEmail(String text) {
        return RegexUtils.isEmail(text);
    }

    public static boolean isMobile(String text) {
        return RegexUtils.isMobileSimple(text);
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when no package has this name, which
            // gives the false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the info is null, so the result is false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Overseas users (any language but Chinese) pay in US$ through Google Play, others in ¥ through WeChat. */
    public static boolean isForeign() {
        // Only the language counts, not the region: zh_TW is not foreign, while en_CN is.
        return !DateUtil.isChinese();
    }

    /**
     * Before a Bluetooth scan: asks for location service (RefreshEvent 17) when GPS is off, else keeps the
     * last known location.
     */
    public static void getLocation(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the method posts the event and stops, even if another provider such as
        // network is enabled.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            EventBus.getDefault().post(new RefreshEvent(C.REFRESH_LOCATION_SERVICE, true));
            return;
        }
        // Without fine or coarse permission it returns quietly. No permission is requested here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Enabled providers are tried in the order returned. The first non-null last-known fix is
        // saved, and nothing is saved if every one is null.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                SharedPreferencesUtil.getInstance().setLocation(location);
                return;
            }
        }
    }

    /** The bitmap's shape filled with color. */
    public static Bitmap changeBitmapColor(Bitmap bitmap, int color) {
        // A new ARGB_8888 bitmap is drawn into, so the source is left as it is. SRC_IN keeps each
        // pixel's alpha and replaces its color, so a transparent corner stays transparent.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    public static boolean curLanguageRightToLeft() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        PowerManager manager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return manager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    public static int dp2px(int dp) {
        // Same rounding as DisplayUtil.dip2px: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float getFloatAvgNum(List<Float> list) {
        float sum = 0;
        for (float value : list) sum += value;
        // An empty list gives 0 instead of the NaN of 0/0.
        return list.isEmpty() ? 0 : sum / list.size();
    }

    public static float getMaxNum(List<Float> list) {
        // Seeding with the first element lets all-negative lists work: [-3, -1] gives -1. An empty
        // list gives 0.
        float max = list.isEmpty() ? 0 : list.get(0);
        for (float value : list) max = Math.max(max, value);
        return max;
    }

    public static float getMinNum(List<Float> list) {
        // Same seeding as getMaxNum: [2, 5] gives 2, and an empty list gives 0.
        float min = list.isEmpty() ? 0 : list.get(0);
        for (float value : list) min = Math.min(min, value);
        return min;
    }
}
