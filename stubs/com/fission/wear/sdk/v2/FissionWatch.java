// Stand-in for the vendor watch SDK (a device): one watch in range that answers from what it keeps.
package com.fission.wear.sdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.fission.wear.sdk.v2.bean.HardWareInfo;
import com.fission.wear.sdk.v2.bean.WatchRecords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app side calls connect/sync/send...; answers come later on the main thread through the
 * {@link Listener}, as a device's would. A tester puts a watch in range with {@link #setInRange},
 * loads records with {@link #loadRecords} and reads back what the app sent.
 */
public class FissionWatch {
    /** Connection states. */
    public static final int DISCONNECTED = 0, CONNECTED = 1, LOST = 2;
    /** Sport states. */
    public static final int SPORT_IDLE = 0, SPORT_RUNNING = 1, SPORT_PAUSED = 2;
    /** File type the app sends the AGPS (ephemeris) file as. */
    public static final int FILE_AGPS = 6;

    public interface Listener {
        default void onConnectState(int state) {}
        default void onBattery(int level) {}
        default void onRecords(WatchRecords records) {}
        /** Today's totals while real-time steps are on. */
        default void onTodayTotals(int steps, int distance, float calories) {}
        default void onAlarms(List<Alarm> alarms) {}
        default void onSportState(int state) {}
        default void onSportData(int steps, int heartRate) {}
        /** percent 0..100 while sending; then ok true/false with percent 100. */
        default void onFileProgress(int type, int percent, boolean done, boolean ok) {}
    }

    public static class Alarm {
        public final long time;
        public final boolean open;
        public final String remark;

        public Alarm(long time, boolean open, String remark) {
            this.time = time;
            this.open = open;
            this.remark = remark;
        }
    }

    public static class Notice {
        public final int type;
        public final String title, content;

        Notice(int type, String title, String content) {
            this.type = type;
            this.title = title;
            this.content = content;
        }
    }

    public static class SentFile {
        public final int type;
        public final String name;
        public final Object content;

        SentFile(int type, String name, Object content) {
            this.type = type;
            this.name = name;
            this.content = content;
        }
    }

    private static final FissionWatch INSTANCE = new FissionWatch();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Object mConnectToken = new Object();
    private Listener mListener;
    private String mAddress, mName, mConnected;
    private HardWareInfo mInfo;
    private int mBattery = 80, mSportState = SPORT_IDLE, mSportType;
    private boolean mRealTime, mAgps;
    private final WatchRecords mPending = new WatchRecords();
    private final List<WatchRecords.Step> mAllSteps = new ArrayList<>();
    private final List<Alarm> mAlarms = new ArrayList<>();
    private final List<Notice> mNotices = new ArrayList<>();
    private final List<SentFile> mFiles = new ArrayList<>();
    private final Map<String, Object> mSettings = new HashMap<>();

    /** Back to a watch that is out of range and keeps nothing (between tests). */
    public void reset() {
        disconnect();
        setInRange(null, null, null);
        mBattery = 80;
        mSportState = SPORT_IDLE;
        mAgps = false;
        for (List<?> l : new List<?>[]{mPending.steps, mPending.heartRates, mPending.oxygens, mPending.stresses, mPending.pressures,
                mPending.temperatures, mPending.sleeps, mPending.sports, mAllSteps, mAlarms, mNotices, mFiles}) l.clear();
        mSettings.clear();
    }

    public static FissionWatch getInstance() {
        return INSTANCE;
    }

    // ---- tester side ----

    /** Puts a watch with this address in range (null: none); a connected watch that leaves is lost. */
    public void setInRange(String address, String name, HardWareInfo info) {
        mAddress = address;
        mName = name;
        mInfo = info;
        if (mConnected != null && !mConnected.equalsIgnoreCase(String.valueOf(address))) {
            mConnected = null;
            answer(() -> mListener.onConnectState(LOST));
        }
    }

    public void setBattery(int level) {
        mBattery = level;
    }

    /** Records the watch measured; handed over at the next sync. */
    public void loadRecords(WatchRecords records) {
        mPending.addAll(records);
        mAllSteps.addAll(records.steps);
        if (mRealTime) reportTotals();
    }

    /** The watch pushes live data of the running workout. */
    public void reportSportData(int steps, int heartRate) {
        if (mSportState == SPORT_RUNNING) answer(() -> mListener.onSportData(steps, heartRate));
    }

    public String getName() {
        return mName;
    }

    public List<Alarm> getAlarms() {
        return mAlarms;
    }

    public List<Notice> getNotifications() {
        return mNotices;
    }

    public List<SentFile> getFiles() {
        return mFiles;
    }

    public Object getSetting(String key) {
        return mSettings.get(key);
    }

    public int getSportState() {
        return mSportState;
    }

    public int getSportType() {
        return mSportType;
    }

    // ---- app side ----

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** Answers CONNECTED after 0.5 s if that watch is in range, else LOST after 5 s. */
    public void connect(String address) {
        mHandler.removeCallbacksAndMessages(mConnectToken);
        boolean found = address != null && address.equalsIgnoreCase(mAddress);
        mHandler.postAtTime(() -> {
            if (found) mConnected = address;
            if (mListener != null) mListener.onConnectState(found ? CONNECTED : LOST);
        }, mConnectToken, SystemClock.uptimeMillis() + (found ? 500 : 5000));
    }

    public void disconnect() {
        mHandler.removeCallbacksAndMessages(mConnectToken);
        mRealTime = false;
        if (mConnected != null) {
            mConnected = null;
            answer(() -> mListener.onConnectState(DISCONNECTED));
        }
    }

    public boolean isConnected() {
        return mConnected != null;
    }

    /** Whether the watch holds an AGPS file; it needs one until it is sent one. */
    public boolean hasAgps() {
        return mAgps;
    }

    /** Null until connected. */
    public HardWareInfo getHardWareInfo() {
        return isConnected() ? mInfo : null;
    }

    public void requestBattery() {
        answer(() -> mListener.onBattery(mBattery));
    }

    /** Keeps a setting: "time", "language", "weather", "contacts", "quick_replies", ... */
    public void setSetting(String key, Object value) {
        if (isConnected()) mSettings.put(key, value);
    }

    public void sendNotification(int type, String title, String content) {
        if (isConnected()) mNotices.add(new Notice(type, title, content));
    }

    public void setAlarms(List<Alarm> alarms) {
        if (!isConnected()) return;
        mAlarms.clear();
        mAlarms.addAll(alarms);
    }

    public void requestAlarms() {
        List<Alarm> copy = new ArrayList<>(mAlarms);
        answer(() -> mListener.onAlarms(copy));
    }

    /** Hands over every record not synced yet. */
    public void syncData() {
        WatchRecords records = new WatchRecords();
        records.addAll(mPending);
        answer(() -> {
            mPending.steps.removeAll(records.steps);
            mPending.heartRates.removeAll(records.heartRates);
            mPending.oxygens.removeAll(records.oxygens);
            mPending.stresses.removeAll(records.stresses);
            mPending.pressures.removeAll(records.pressures);
            mPending.temperatures.removeAll(records.temperatures);
            mPending.sleeps.removeAll(records.sleeps);
            mPending.sports.removeAll(records.sports);
            mListener.onRecords(records);
        });
    }

    public void setRealTimeSteps(boolean open) {
        mRealTime = open && isConnected();
        if (mRealTime) reportTotals();
    }

    private void reportTotals() {
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        int steps = 0, distance = 0;
        float calories = 0;
        for (WatchRecords.Step s : mAllSteps) {
            if (s.time >= dayStart && s.time < dayStart + 86400) {
                steps += s.steps;
                distance += s.distance;
                calories += s.calories;
            }
        }
        int st = steps, di = distance;
        float ca = calories;
        answer(() -> mListener.onTodayTotals(st, di, ca));
    }

    public void requestSportState() {
        answer(() -> mListener.onSportState(mSportState));
    }

    public void startSport(int type) {
        mSportType = type;
        setSport(SPORT_RUNNING);
    }

    public void pauseSport() {
        if (mSportState == SPORT_RUNNING) setSport(SPORT_PAUSED);
    }

    public void resumeSport() {
        if (mSportState == SPORT_PAUSED) setSport(SPORT_RUNNING);
    }

    public void endSport() {
        setSport(SPORT_IDLE);
    }

    private void setSport(int state) {
        if (!isConnected()) return;
        mSportState = state;
        answer(() -> mListener.onSportState(state));
    }

    /**
     * Sends a file (bytes) or a composed custom face ({@link com.fission.wear.sdk.v2.utils.FissionCustomDialUtil.CustomDialModel});
     * type is the sender's own; progress comes in steps of 20 %.
     */
    public void sendFile(int type, String name, Object content) {
        Object token = new Object();
        for (int p = 0; p <= 100; p += 20) {
            int percent = p;
            mHandler.postAtTime(() -> {
                if (mListener == null) return;
                if (!isConnected()) {
                    mHandler.removeCallbacksAndMessages(token);
                    mListener.onFileProgress(type, percent, true, false);
                } else if (percent < 100) {
                    mListener.onFileProgress(type, percent, false, false);
                } else {
                    mFiles.add(new SentFile(type, name, content));
                    mAgps |= type == FILE_AGPS;
                    mListener.onFileProgress(type, 100, true, true);
                }
            }, token, SystemClock.uptimeMillis() + 200L * (p / 20 + 1));
        }
    }

    private void answer(Runnable r) {
        mHandler.post(() -> {
            if (mListener != null) r.run();
        });
    }
}
