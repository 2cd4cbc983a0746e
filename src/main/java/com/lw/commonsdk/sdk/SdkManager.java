/*
 * A singleton bridge between the app and the FissionWatch SDK. Public methods send requests or
 * settings to the watch, and the listener methods, registered in the constructor, turn the watch's
 * answers into preference writes, database rows and EventBus events. Connection state goes through
 * setState; on connecting, the watch's supported functions are saved per device number and later
 * read by isSupportConfig. mSyncing runs from syncDeviceData until onRecords or a lost connection,
 * and mSportQuery marks the next onSportState as the answer to a status query. Synced records are
 * stored, daily totals rebuilt, the data uploaded and the home cards told to refresh.
 */
package com.lw.commonsdk.sdk;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fission.wear.sdk.v2.FissionWatch;
import com.fission.wear.sdk.v2.bean.HardWareInfo;
import com.fission.wear.sdk.v2.bean.WatchRecords;
import com.lw.commonsdk.C;
import com.lw.commonsdk.R;
import com.lw.commonsdk.event.AlarmEvent;
import com.lw.commonsdk.event.ConnectedStateEvent;
import com.lw.commonsdk.event.HealthDataEvent;
import com.lw.commonsdk.event.ProgressEvent;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.event.SportRealTimeDataEvent;
import com.lw.commonsdk.event.SportRealTimeStatusEvent;
import com.lw.commonsdk.event.SyncDataEvent;
import com.lw.commonsdk.gen.AlarmEntity;
import com.lw.commonsdk.gen.BloodOxygenEntity;
import com.lw.commonsdk.gen.BloodPressureEntity;
import com.lw.commonsdk.gen.DaoSession;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.HeartDateEntity;
import com.lw.commonsdk.gen.LatLngEntity;
import com.lw.commonsdk.gen.SleepEntity;
import com.lw.commonsdk.gen.SleepStateEntity;
import com.lw.commonsdk.gen.SleepStateEntityDao;
import com.lw.commonsdk.gen.SportDetailsEntity;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.gen.StepEntity;
import com.lw.commonsdk.gen.StepEntityDao;
import com.lw.commonsdk.gen.StressEntity;
import com.lw.commonsdk.gen.TemperatureEntity;
import com.lw.commonsdk.gen.WatchTotalEntity;
import com.lw.commonsdk.gen.WatchTotalEntityDao;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.models.DeviceModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.utils.SyncDataUtil;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.scan.ScanSettings;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The app's side of the watch: connection state in SharedPreferencesUtil, answers as EventBus
 * events, synced records into the database. Config ids are those of {@link C} (CONFIG_*).
 */
public class SdkManager implements FissionWatch.Listener {
    /** Function id a watch reports for quick replies (not among C's config ids). */
    public static final int CONFIG_QUICK_REPLY = 25;
    /**
     * Milliseconds in a day, 86,400,000; used to move a day key forward and to bound a day's
     * range.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final SdkManager INSTANCE = new SdkManager();
    /**
     * The SDK's single watch, which FissionSdk also reads.
     */
    private final FissionWatch mWatch = FissionWatch.getInstance();
    /** Answers without a watch come after the caller's screen is set up, as the watch's would. */
    private final android.os.Handler mHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * The scan under way; searchDevice replaces it and stopSearch disposes it.
     */
    private Disposable mScanDisposable;
    /**
     * mSyncing means a sync was requested and neither records nor a lost connection have come yet.
     * mSportQuery means the next sport state answers requestSportRealTimeStatus.
     */
    private boolean mSyncing, mSportQuery;
    /**
     * The last level the watch reported; it is kept across disconnects, since only onBattery
     * writes it.
     */
    private int mBattery = -1;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    private SdkManager() {
        // Registering here means every SDK callback reaches this one instance from the first
        // getInstance call on.
        mWatch.setListener(this);
    }

    public void init(Application app, int sdkType) {
        // Only stored; onRecords reads it back and writes it into the step, health, sleep and
        // sport rows.
        SharedPreferencesUtil.getInstance().setSdkType(sdkType);
    }

    // ---- search and connection ----

    /** Names the scan keeps (prefixes); empty keeps every named device. */
    public List<String> getDevice() {
        // A new empty list on every call, so a search given it accepts any device with a name.
        return new ArrayList<>();
    }

    public void searchDevice(List<String> names, RxBleClient client, Callback callback) {
        // Ends any previous scan first, so only one scan feeds a callback at a time.
        stopSearch();
        Map<String, DeviceModel> found = new LinkedHashMap<>();
        // take ends the scan after 10 seconds, which completes the stream and sends the final
        // list.
        mScanDisposable = client.scanBleDevices(new ScanSettings.Builder().build())
                .take(10, TimeUnit.SECONDS)
                .filter(r -> isWatch(names, nameOf(r)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    String name = nameOf(r);
                    DeviceModel model = new DeviceModel(name, r.getBleDevice().getMacAddress(), C.FISSION_SDK, r.getRssi());
                    model.setAdapterNum(name);
                    // Keyed by MAC: a device heard again replaces its entry with a fresh signal
                    // strength but keeps its first place.
                    found.put(model.getMacAddress(), model);
                    // Each hit, an error and the end all hand over a copy of everything found so
                    // far, so the callback may keep the list while the scan goes on.
                    callback.onCompleteScan(new ArrayList<>(found.values()));
                }, e -> callback.onCompleteScan(new ArrayList<>(found.values())),
                        () -> callback.onCompleteScan(new ArrayList<>(found.values())));
    }

    /** The device's name, else the one it advertises (all a watch not yet known to the phone has). */
    private static String nameOf(com.polidea.rxandroidble2.scan.ScanResult r) {
        String name = r.getBleDevice().getName();
        // If both names are null, isWatch rejects the device.
        return name != null ? name : r.getScanRecord().getDeviceName();
    }

    /**
     * Matches by prefix: with names ["LW"], "LW-W2" passes and "Band 5" does not; with no names,
     * any non-empty name passes.
     */
    private boolean isWatch(List<String> names, String name) {
        if (StringUtils.isEmpty(name)) return false;
        for (String n : names) if (name.startsWith(n)) return true;
        return names.isEmpty();
    }

    public void stopSearch() {
        if (mScanDisposable != null) mScanDisposable.dispose();
    }

    public void connectDevice(String mac, boolean firstBind) {
        // The address is saved before connecting, so it is known even if the connection never
        // completes.
        SharedPreferencesUtil.getInstance().setBluetoothAddress(mac);
        // Posted before connect is called, so listeners see state 3 before any answer from the
        // watch.
        setState(3);
        mWatch.connect(mac);
    }

    /** clear: the watch is unbound (state 0, its caller posts that); else only disconnected (state 2). */
    public void disconnectDevice(boolean clear) {
        mWatch.disconnect();
        // The state is written without an event, unlike setState.
        if (clear) SharedPreferencesUtil.getInstance().setConnectState(0);
        else setState(2);
    }

    @Override
    public void onConnectState(int state) {
        // Only the connected and lost states are handled; any other state changes nothing here.
        if (state == FissionWatch.CONNECTED) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
            // An empty name leaves the previously saved name in place.
            if (!StringUtils.isEmpty(mWatch.getName())) sp.setConnectName(mWatch.getName());
            HardWareInfo info = mWatch.getHardWareInfo();
            StringBuilder functions = new StringBuilder();
            // Serialized as id:count pairs: functions {2=1, 25=3} give "2:1,25:3,", and no info
            // gives an empty string.
            if (info != null) for (Map.Entry<Integer, Integer> e : info.getFunctions().entrySet())
                functions.append(e.getKey()).append(':').append(e.getValue()).append(',');
            // Stored under the current device number, the key function() reads back. This is done
            // before setState(1), so code reacting to the connection already sees the functions.
            SPUtils.getInstance("watch_functions").put(String.valueOf(sp.getDeviceNum()), functions.toString());
            setState(1);
            // When the watch reports no AGPS, a refresh event asks for ephemeris data.
            if (!mWatch.hasAgps()) EventBus.getDefault().post(new RefreshEvent(C.REFRESH_EPHEMERIS_DATA, true));
            mWatch.requestBattery();
        } else if (state == FissionWatch.LOST) {
            // A sync under way is failed and its flag cleared, so code waiting on it gets an
            // answer and isSyncData reports false.
            setState(2);
            if (mSyncing) {
                mSyncing = false;
                EventBus.getDefault().post(new SyncDataEvent(C.SYNC_DATA_FAIL));
            }
        }
    }

    private void setState(int state) {
        // The preference is written first, then the event is posted, so a subscriber that reads
        // the preference sees the new state.
        SharedPreferencesUtil.getInstance().setConnectState(state);
        EventBus.getDefault().post(new ConnectedStateEvent(state));
    }

    private boolean connected() {
        return mWatch.isConnected();
    }

    public Object getWatchImage() {
        // Always the bundled picture, whatever watch is bound.
        return R.drawable.public_watch_image;
    }

    // ---- what the watch supports, as it reported on its last connection ----

    public boolean isSupportConfig(int configId) {
        // Supported means the watch reported a count above 0 for the id.
        return getConfigCount(configId) > 0;
    }

    public boolean isSupportConfig(int configId, String deviceNum) {
        return function(configId, deviceNum) > 0;
    }

    public boolean isSupportQuickRely() {
        return isSupportConfig(CONFIG_QUICK_REPLY);
    }

    public int getConfigCount(int configId) {
        return function(configId, SharedPreferencesUtil.getInstance().getDeviceNum());
    }

    private int function(int id, String deviceNum) {
        for (String f : SPUtils.getInstance("watch_functions").getString(String.valueOf(deviceNum)).split(",")) {
            // Matches "id:" at the start of a pair: for "2:1,25:3," id 25 gives 3 and id 5 gives
            // 0, since "25:3" does not start with "5:".
            if (f.startsWith(id + ":")) return Integer.parseInt(f.substring(f.indexOf(':') + 1));
        }
        // An id absent from the string, or an empty string, gives 0.
        return 0;
    }

    // ---- settings sent to the watch ----

    public void setTime() {
        // Sends the current epoch milliseconds, then the zone id, such as "Europe/Berlin".
        mWatch.setSetting("time", System.currentTimeMillis());
        mWatch.setSetting("time_zone", java.util.TimeZone.getDefault().getID());
    }

    public void setLanguage(Context context) {
        // The language code of the current configuration's locale, such as "en".
        mWatch.setSetting("language", context.getResources().getConfiguration().locale.getLanguage());
    }

    /** forecast: the coming days (WeatherEntity.ForecastBean). */
    public void setWeather(int temperature, int high, int low, int code, String city, List<?> forecast) {
        // Packed by position: temperature, high, low, code, city, then the forecast list.
        mWatch.setSetting("weather", new Object[]{temperature, high, low, code, city, forecast});
    }

    public void womenHealthy(Calendar lastPeriod, int periodDays, int cycleDays, int pregnancy) {
        // The last period's start becomes epoch milliseconds, and the three counts are widened to
        // long to share the array.
        mWatch.setSetting("women_health", new long[]{lastPeriod.getTimeInMillis(), periodDays, cycleDays, pregnancy});
    }

    /** name -> number, in order. */
    public void setContacts(Map<String, String> contacts) {
        // Copied into a LinkedHashMap so the watch gets the caller's iteration order.
        mWatch.setSetting("contacts", new LinkedHashMap<>(contacts));
    }

    public void setQuickReplies(List<String> replies) {
        // A copy, so later edits to the caller's list do not change what was handed over.
        mWatch.setSetting("quick_replies", new ArrayList<>(replies));
    }

    /** Screen reminders forward notifications only while the phone's screen is off. */
    public boolean isScreen() {
        // isInteractive is false when the screen is off, which makes this return true.
        return !((PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    /** type: C.NOTIFICATION_* (101-103 for calls). */
    public void sendNotification(int type, String content, String title) {
        // The SDK takes title before content, the reverse of this method's parameters;
        // CallStateReceiver passes the caller as content and an empty title.
        mWatch.sendNotification(type, title, content);
    }

    /** Reads the watch's alarms into the alarm table; AlarmEvent 4 tells the list to reload. */
    public void getAlarmEntities() {
        // Without a watch the table is left as it is, and the list reloads what it already holds.
        if (connected()) mWatch.requestAlarms();
        else mHandler.post(() -> EventBus.getDefault().post(new AlarmEvent(C.ALARM_NOTIFY_DATA, null, 0, 0)));
    }

    @Override
    public void onAlarms(List<FissionWatch.Alarm> alarms) {
        DaoSession session = DbManager.getDaoSession();
        // Clearing first makes the table mirror the watch exactly, in the watch's order, with new
        // ids.
        session.getAlarmEntityDao().deleteAll();
        for (FissionWatch.Alarm a : alarms)
            session.getAlarmEntityDao().insert(new AlarmEntity(null, a.time, a.open, a.remark));
        EventBus.getDefault().post(new AlarmEvent(C.ALARM_NOTIFY_DATA, null, 0, 0));
    }

    /** Sends the alarm table (the alarm at 1-based index changed) to the watch. */
    public void updateAlarm(int index) {
        // The whole table is sent in load order, not only the changed alarm.
        List<FissionWatch.Alarm> alarms = new ArrayList<>();
        for (AlarmEntity a : DbManager.getDaoSession().getAlarmEntityDao().loadAll())
            alarms.add(new FissionWatch.Alarm(a.getTime(), a.getOpen(), a.getRemark()));
        mWatch.setAlarms(alarms);
    }

    // ---- battery ----

    /** Asks the watch's state (battery); RefreshEvent 7 when it answers. */
    public void syncDataState() {
        // Without a connection nothing is sent and no event follows.
        if (connected()) mWatch.requestBattery();
    }

    /** -1 until the watch reported it. */
    public int getBattery() {
        return mBattery;
    }

    @Override
    public void onBattery(int level) {
        // Stored before posting, so getBattery already returns the new level to subscribers.
        mBattery = level;
        EventBus.getDefault().post(new RefreshEvent(C.REFRESH_BATTERY, true));
    }

    // ---- data ----

    public boolean isSyncData() {
        return mSyncing;
    }

    /** SyncDataEvent: 1 with the home cards that got data, 0 on failure. */
    public void syncDeviceData() {
        if (!connected()) {
            // When not connected, failure is posted at once and mSyncing stays as it was.
            EventBus.getDefault().post(new SyncDataEvent(C.SYNC_DATA_FAIL));
            return;
        }
        // Set before the request, so a connection lost during the sync is reported as a failed
        // sync.
        mSyncing = true;
        mWatch.syncData();
    }

    public void realTimeSteps(boolean open) {
        mWatch.setRealTimeSteps(open);
    }

    @Override
    public void onTodayTotals(int steps, int distance, float calories) {
        SharedPreferencesUtil.getInstance().setNowStep(steps);
        // The distance is divided by 1000 for the event, so 2500 becomes 2.5; the step count is
        // saved first.
        EventBus.getDefault().post(new HealthDataEvent(steps, calories, distance / 1000f));
    }

    @Override
    public void onRecords(WatchRecords r) {
        // Cleared first, because the records mean the sync has answered.
        mSyncing = false;
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        int firm = sp.getSdkType();
        // The identity of the bound watch, stamped on the rows below.
        String name = sp.getConnectName(), mac = sp.getBluetoothAddress(), num = sp.getDeviceNum();
        DaoSession db = DbManager.getDaoSession();
        // The days touched, sorted and without repeats, so each day's total is rebuilt once.
        TreeSet<Long> days = new TreeSet<>();
        List<Integer> cards = new ArrayList<>();
        for (WatchRecords.Step s : r.steps) {
            // Seconds become milliseconds, and the time is also the id, so insertOrReplace
            // overwrites a re-synced record. A distance of 1500 is stored as 1.5 and 150000, and
            // calories of 12.4 as 12.4 and 12400.
            db.getStepEntityDao().insertOrReplace(new StepEntity(s.time * 1000, s.time * 1000, s.steps, s.distance / 1000f, s.calories,
                    firm, name, mac, num, s.distance, s.distance * 100, Math.round(s.calories * 1000), 0, 0));
            days.add(dayKey(s.time * 1000));
        }
        // Health values take null ids, so each one gets a new row rather than replacing an
        // existing one.
        for (WatchRecords.Value v : r.heartRates)
            db.getHeartDateEntityDao().insert(new HeartDateEntity(null, v.time * 1000, v.value, 0, 0, firm, name, mac, num, 0, 0));
        for (WatchRecords.Value v : r.oxygens)
            db.getBloodOxygenEntityDao().insert(new BloodOxygenEntity(null, v.time * 1000, v.value, 0, 0, firm, name, mac, num, 0));
        for (WatchRecords.Value v : r.stresses)
            db.getStressEntityDao().insert(new StressEntity(null, v.time * 1000, v.value, 0, 0, 0, firm, name, mac, num, 0, 0));
        for (WatchRecords.Pressure p : r.pressures)
            db.getBloodPressureEntityDao().insert(new BloodPressureEntity(null, p.time * 1000, p.diastolic, p.systolic, 0, 0, firm, name, mac, num, 0, 0));
        for (WatchRecords.Temperature t : r.temperatures)
            db.getTemperatureEntityDao().insert(new TemperatureEntity(null, t.time * 1000, t.celsius, 0, 0, firm, name, mac, num, 0));
        for (WatchRecords.Sleep s : r.sleeps) {
            // A night starting at 22:10 gets the next day's key, while one starting at 02:00 keeps
            // its own day.
            long start = s.start * 1000;
            // A night from 21:30 on belongs to the next day, as in the cloud import.
            long key = start >= DateUtil.getHourTime(start, 21) + 1 + 30 * 60 * 1000 ? dayKey(start + DAY) : dayKey(start);
            // One sleep row per day key, replaced on re-sync; each state span is added under that
            // key as its sId.
            db.getSleepEntityDao().insertOrReplace(new SleepEntity(key, key, firm, name, mac, num, 0, 0));
            db.getSleepStateEntityDao().insert(new SleepStateEntity(null, key, s.state, start, s.end * 1000, false, false));
            days.add(key);
        }
        for (WatchRecords.Sport s : r.sports) {
            long id = s.start * 1000;
            // Integer division of milliseconds by distance: 1800 s over 5000 gives 360. It gives 0
            // when there is no distance, which avoids a division by zero.
            int pace = s.distance > 0 ? s.duration * 1000 / s.distance : 0;
            // Keyed by start time, like steps; the last field scales the pace by 1.609344, so 360
            // becomes 579.
            db.getSportEntityDao().insertOrReplace(new SportEntity(id, id, s.type, s.duration, s.distance / 1000f, s.calories, s.steps,
                    s.avgHeartRate, 0, 0, firm, name, mac, num, 0, 0, 0, 0, 0, false, 0, C.DATA_SOURCE_DEVICE, s.distance,
                    Math.round(s.calories * 1000), 0, 0, "", "", pace, Math.round(pace * 1.609344f)));
            for (int i = 0; i < s.minutes.size(); i++) {
                WatchRecords.Minute m = s.minutes.get(i);
                // Each minute row records its elapsed time, (i+1) minutes in ms; its pace, 60000 /
                // distance, gives 300 for 200 and 0 for no distance.
                db.getSportDetailsEntityDao().insert(new SportDetailsEntity(null, id, m.calories, m.distance / 1000f, (i + 1) * 60 * 1000,
                        m.heartRate, m.steps, m.distance > 0 ? 60 * 1000 / m.distance : 0, m.distance));
            }
            // Track points are inserted with new ids under the sport's id.
            for (double[] p : s.track) db.getLatLngEntityDao().insert(new LatLngEntity(null, id, p[0], p[1]));
        }
        // Runs after all rows are written, so the totals include this sync's data.
        for (long day : days) updateTotal(db, day);
        // what the watch brought goes on to the account in the cloud
        SyncDataUtil.getInstance().uploadData(null);
        // Only the kinds this sync brought are listed, in a fixed order.
        if (!r.steps.isEmpty()) cards.add(C.MAIN_STEPS);
        if (!r.sports.isEmpty()) cards.add(C.MAIN_SPORT);
        if (!r.heartRates.isEmpty()) cards.add(C.MAIN_HEART_RATE);
        if (!r.sleeps.isEmpty()) cards.add(C.MAIN_SLEEP);
        if (!r.oxygens.isEmpty()) cards.add(C.MAIN_SPO);
        if (!r.pressures.isEmpty()) cards.add(C.MAIN_BLOOD_PRESSURE);
        if (!r.temperatures.isEmpty()) cards.add(C.MAIN_TEMPERATURE);
        if (!r.stresses.isEmpty()) cards.add(C.MAIN_STRESS);
        // Copied into an int array for the event.
        int[] refresh = new int[cards.size()];
        for (int i = 0; i < refresh.length; i++) refresh[i] = cards.get(i);
        EventBus.getDefault().post(new SyncDataEvent(C.SYNC_DATA_SUCCESS, refresh));
    }

    /** The +1 ms day key the app's day tables use. */
    private long dayKey(long time) {
        // DateUtil's hour-0 time for the day plus 1 ms; updateTotal takes the 1 ms back off to
        // bound the day.
        return DateUtil.getHourTime(time, 0) + 1;
    }

    /** One WatchTotalEntity per day: steps, distance (cm), calories (cal), deep and light sleep (minutes). */
    private void updateTotal(DaoSession db, long day) {
        int steps = 0, distance = 0, calories = 0;
        // For key M+1 the range is M to M+DAY-1 inclusive, exactly one day of step rows; distance
        // and calories are summed in cm and cal.
        for (StepEntity s : db.getStepEntityDao().queryBuilder().where(StepEntityDao.Properties.Time.between(day - 1, day + DAY - 2)).list()) {
            steps += s.getStep();
            distance += s.getStepDistance();
            calories += s.getStepCalorie();
        }
        long deep = 0, light = 0;
        for (SleepStateEntity s : db.getSleepStateEntityDao().queryBuilder().where(SleepStateEntityDao.Properties.SId.eq(day)).list()) {
            // Whole minutes per span, rounded down; states other than deep and light are not
            // counted.
            long minutes = (s.getEndTime() - s.getStartTime()) / 60000;
            if (s.getState() == C.SLEEP_DEEP) deep += minutes;
            else if (s.getState() == C.SLEEP_LIGHT) light += minutes;
        }
        List<WatchTotalEntity> list = db.getWatchTotalEntityDao().queryBuilder().where(WatchTotalEntityDao.Properties.Time.eq(day)).list();
        // The existing row for the day is reused, so save updates it instead of adding a second
        // one.
        WatchTotalEntity total = list.isEmpty() ? new WatchTotalEntity() : list.get(0);
        total.setTime(day);
        total.setSteps(steps);
        total.setBasisDistance(distance);
        total.setCalorie(calories);
        total.setDeepSleep(deep);
        total.setLightSleep(light);
        db.getWatchTotalEntityDao().save(total);
        // Keeps the saved step count in line with today's rebuilt total.
        if (DateUtil.isToday(day)) SharedPreferencesUtil.getInstance().setNowStep(steps);
    }

    // ---- sport ----

    /** Answers SportRealTimeStatusEvent: 5 the watch can start a linked sport, 7 it is busy with one, 8 no watch. */
    public void requestSportRealTimeStatus() {
        if (!connected()) {
            // 8 is posted at once, and no query is sent.
            EventBus.getDefault().post(new SportRealTimeStatusEvent(8));
            return;
        }
        // Marks the next state as the answer to this query.
        mSportQuery = true;
        mWatch.requestSportState();
    }

    public void startSport(int sportType) {
        // Start, pause and resume go straight to the SDK without a connection check.
        mWatch.startSport(sportType);
    }

    public void pauseSport() {
        mWatch.pauseSport();
    }

    public void resumeSport() {
        mWatch.resumeSport();
    }

    /** Ends the linked sport (id: its start in seconds). */
    public void endSport(int sportId, int duration) {
        mWatch.endSport();
    }

    @Override
    public void onSportState(int state) {
        int status;
        // A query maps idle to 5 and anything else to 7; otherwise running, paused and any other
        // state become resume, pause and end.
        if (mSportQuery) status = state == FissionWatch.SPORT_IDLE ? 5 : 7;
        else status = state == FissionWatch.SPORT_RUNNING ? C.SPORT_STATUS_RESUME : state == FissionWatch.SPORT_PAUSED ? C.SPORT_STATUS_PAUSE : C.SPORT_STATUS_END;
        // Cleared after each state, so only the first state after a query counts as its answer.
        mSportQuery = false;
        EventBus.getDefault().post(new SportRealTimeStatusEvent(status));
    }

    @Override
    public void onSportData(int steps, int heartRate) {
        EventBus.getDefault().post(new SportRealTimeDataEvent(steps, heartRate));
    }

    // ---- files: watch faces, AGPS ----

    /** Sends a file; ProgressEvent(syncType, 202 percent / 200 / 201). syncType: C.SYNC_DIAL, C.SYNC_A_GPS, ... */
    public void sendFile(int syncType, String path) {
        // Reads the whole file into memory and names it by the last path segment, such as
        // dial.bin. A failed read gives null, which send reports as a failure.
        send(syncType, new java.io.File(path).getName(), FileIOUtils.readFile2BytesByStream(path));
    }

    public void syncCustomDial(com.fission.wear.sdk.v2.utils.FissionCustomDialUtil.CustomDialModel model) {
        // The model is passed as it is, under the fixed name custom_dial.
        send(C.SYNC_CUSTOM_DIAL, "custom_dial", model);
    }

    private void send(int syncType, String name, Object content) {
        // With no connection or nothing to send, a failure event with the Bluetooth error text is
        // posted and no transfer starts.
        if (!connected() || content == null) {
            EventBus.getDefault().post(new ProgressEvent(syncType, C.FAIL_CODE, R.string.public_bluetooth_abnormal));
            return;
        }
        mWatch.sendFile(syncType, name, content);
    }

    @Override
    public void onFileProgress(int type, int percent, boolean done, boolean ok) {
        // An unfinished transfer gives LOADING_CODE, and a finished one SUCCESS_CODE or FAIL_CODE.
        // The last argument is the error text on failure, otherwise the percent, such as 40 while
        // loading.
        int code = !done ? C.LOADING_CODE : ok ? C.SUCCESS_CODE : C.FAIL_CODE;
        EventBus.getDefault().post(new ProgressEvent(type, code, code == C.FAIL_CODE ? R.string.public_bluetooth_abnormal : percent));
    }

    /** The gallery holds no watch-face request open here; nothing to release. */
    public void dialInfoDispose() {
    }
}
