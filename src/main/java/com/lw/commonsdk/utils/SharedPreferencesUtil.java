/*
 * Gives one shared access point to key-value settings: user profile and goals, units and reminder
 * switches, the last location, the bound watch's connection state, and the server URL. Each getter
 * reads one fixed key and passes its own default, so a key that was never written still gives a
 * value. Each setter writes that same key. Nothing here checks the values, so callers must keep
 * each key's type and meaning. Current and last-used Bluetooth address and device number use
 * separate keys and are set independently.
 */
package com.lw.commonsdk.utils;

import android.location.Location;

import com.blankj.utilcode.util.SPUtils;

/**
 * App settings and the state of the bound watch, kept in the app's default SharedPreferences (blankj SPUtils).
 */
public class SharedPreferencesUtil {
    /**
     * volatile together with the second null check inside the lock lets threads race on the first
     * call and still create one instance.
     */
    private static volatile SharedPreferencesUtil sInstance;
    /**
     * Captured once when the singleton is built, so every accessor uses the same SPUtils store.
     */
    private final SPUtils mSp = SPUtils.getInstance();

    public static SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) sInstance = new SharedPreferencesUtil();
            }
        }
        return sInstance;
    }

    // ---- user ----
    public String getUserAccount() {
        // All user strings default to an empty string until a setter has written them.
        return mSp.getString("user_account", "");
    }

    public String getUserId() {
        return mSp.getString("user_id", "");
    }

    public String getUserName() {
        return mSp.getString("user_name", "");
    }

    public void setUserAccount(String account) {
        mSp.put("user_account", account);
    }

    public void setUserId(String userId) {
        mSp.put("user_id", userId);
    }

    public void setUserName(String name) {
        mSp.put("user_name", name);
    }

    /** How the user signed in, "login_type" (PayManagerUtil reads it): 3 a guest. */
    public void setLoginType(int loginType) {
        mSp.put("login_type", loginType);
    }

    public String getUserAvatars() {
        return mSp.getString("user_avatars", "");
    }

    /** Weight with its two-letter unit, e.g. "60.0kg". */
    public String getUserWeight() {
        // The default keeps the same number-plus-unit form that is stored, so callers can parse
        // both the same way.
        return mSp.getString("user_weight", "60.0kg");
    }

    /** 0 female, 1 male. */
    public int getUserSex() {
        // With no stored value the user is treated as male (1).
        return mSp.getInt("user_sex", 1);
    }

    public void setUserSex(int sex) {
        mSp.put("user_sex", sex);
    }

    public int getUserFlagStep() {
        // The step goal defaults to 10000 steps until the user sets one.
        return mSp.getInt("user_flag_step", 10000);
    }

    public void setUserFlagStep(int step) {
        mSp.put("user_flag_step", step);
    }

    /** Metres. */
    public int getUserFlagDistance() {
        // The distance goal defaults to 5000 m.
        return mSp.getInt("user_flag_distance", 5000);
    }

    public void setUserFlagDistance(int distance) {
        mSp.put("user_flag_distance", distance);
    }

    public int getUserFlagCal() {
        // The calorie goal defaults to 300.
        return mSp.getInt("user_flag_cal", 300);
    }

    public void setUserFlagCal(int cal) {
        mSp.put("user_flag_cal", cal);
    }

    public void setNowStep(int step) {
        mSp.put("now_step", step);
    }

    public int getNowStep() {
        // 0 until setNowStep has stored a count.
        return mSp.getInt("now_step", 0);
    }

    public boolean isNeedSyncData() {
        return mSp.getBoolean("need_sync_data", false);
    }

    public void setNeedSyncData(boolean need) {
        mSp.put("need_sync_data", need);
    }

    // ---- units and settings ----
    public String getLabelDistance() {
        // Units default to km and kg. Elsewhere in this class the temperature unit defaults to
        // Celsius.
        return mSp.getString("label_distance", "km");
    }

    public String getLabelWeight() {
        return mSp.getString("label_weight", "kg");
    }

    public boolean isCentigradeUnit() {
        return mSp.getBoolean("centigrade_unit", true);
    }

    public boolean getEditCardSort() {
        return mSp.getBoolean("edit_card_sort", false);
    }

    public void setEditCardSort(boolean edited) {
        mSp.put("edit_card_sort", edited);
    }

    public boolean isNotificationRemind() {
        // Notification reminders default to on. The screen, call and quick-reply switches default
        // to off.
        return mSp.getBoolean("notification_remind", true);
    }

    public void setNotificationRemind(boolean remind) {
        mSp.put("notification_remind", remind);
    }

    public boolean isScreenReminder() {
        return mSp.getBoolean("screen_reminder", false);
    }

    public boolean isCallRemind() {
        return mSp.getBoolean("call_remind", false);
    }

    public void setCallRemind(boolean remind) {
        mSp.put("call_remind", remind);
    }

    public boolean isQuickReplyHelp() {
        return mSp.getBoolean("quick_reply_help", false);
    }

    public void setQuickReplyHelp(boolean help) {
        mSp.put("quick_reply_help", help);
    }

    public boolean isAuthorize() {
        return mSp.getBoolean("authorize", false);
    }

    public void setAuthorize(boolean authorize) {
        mSp.put("authorize", authorize);
    }

    /** Keeps latitude and longitude of the last fix. */
    public void setLocation(Location location) {
        // Coordinates are stored as strings because SharedPreferences has no double type, and a
        // float would lose precision. location must not be null.
        mSp.put("location_lat", String.valueOf(location.getLatitude()));
        mSp.put("location_lng", String.valueOf(location.getLongitude()));
    }

    // ---- bound watch ----
    public int getSdkType() {
        // 0 when no watch SDK type has been saved.
        return mSp.getInt("sdk_type", 0);
    }

    public void setSdkType(int sdkType) {
        mSp.put("sdk_type", sdkType);
    }

    public String getConnectName() {
        return mSp.getString("connect_name", "");
    }

    public void setConnectName(String name) {
        mSp.put("connect_name", name);
    }

    public String getBluetoothAddress() {
        return mSp.getString("bluetooth_address", "");
    }

    public void setBluetoothAddress(String address) {
        mSp.put("bluetooth_address", address);
    }

    public String getLastBluetoothAddress() {
        return mSp.getString("last_bluetooth_address", "");
    }

    public void setLastBluetoothAddress(String address) {
        mSp.put("last_bluetooth_address", address);
    }

    /** 0 not bound, 1 connected, 2 disconnected/failed, 3 connecting. */
    public int getConnectState() {
        // Defaults to 0, the not-bound state listed in the comment above.
        return mSp.getInt("connect_state", 0);
    }

    public void setConnectState(int state) {
        mSp.put("connect_state", state);
    }

    public String getDeviceNum() {
        return mSp.getString("device_num", "");
    }

    public void setDeviceNum(String deviceNum) {
        mSp.put("device_num", deviceNum);
    }

    public String getLastDeviceNum() {
        return mSp.getString("last_device_num", "");
    }

    public void setLastDeviceNum(String deviceNum) {
        mSp.put("last_device_num", deviceNum);
    }

    public boolean isUnbind() {
        // Defaults to true, so a fresh install counts as unbound.
        return mSp.getBoolean("unbind", true);
    }

    public void setUnbind(boolean unbind) {
        mSp.put("unbind", unbind);
    }

    /** Base URL of the cloud API that RemoteDataStore calls; by default the string server_base_url. */
    public String getServerUrl() {
        // The resource string is read on every call while no URL is stored. After setServerUrl,
        // the stored value overrides it.
        return mSp.getString("server_url", com.blankj.utilcode.util.StringUtils.getString(com.lw.commonsdk.R.string.server_base_url));
    }

    public void setServerUrl(String url) {
        mSp.put("server_url", url);
    }
}
