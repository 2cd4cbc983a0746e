/*
 * Tests SdkManager's connection and data sync against a FissionWatch. Each test sets what the
 * watch holds through reset, setInRange and loadRecords. The test registers itself on EventBus,
 * keeping every ConnectedStateEvent state in order and the last SyncDataEvent. connect() starts a
 * connection to the address saved in SharedPreferencesUtil and advances the main looper six
 * seconds. One test covers a watch in range: connection states, stored name, config support, then
 * synced records landing in their tables and a success event. The other checks that with no watch
 * at the address, both connect and sync fail.
 */
package com.lw.commonsdk.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fission.wear.sdk.v2.FissionWatch;
import com.fission.wear.sdk.v2.bean.HardWareInfo;
import com.fission.wear.sdk.v2.bean.WatchRecords;
import com.lw.commonsdk.C;
import com.lw.commonsdk.event.ConnectedStateEvent;
import com.lw.commonsdk.event.SyncDataEvent;
import com.lw.commonsdk.gen.DaoSession;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.gen.WatchTotalEntity;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    /**
     * The same address is saved in setUp and given to setInRange, so connect() finds the watch
     * only when a test puts it in range.
     */
    private static final String MAC = "C0:FF:EE:00:00:01";
    private final FissionWatch mWatch = FissionWatch.getInstance();
    private final SharedPreferencesUtil mSp = SharedPreferencesUtil.getInstance();
    /**
     * Connection states in the order they were posted; each test gets a new instance, so the list
     * starts empty.
     */
    private final List<Integer> mStates = new ArrayList<>();
    /**
     * The last SyncDataEvent received; it stays null until one is posted.
     */
    private SyncDataEvent mSync;

    @Before
    public void setUp() {
        // The watch comes from getInstance and so is shared; reset clears what an earlier test
        // left in it.
        mWatch.reset();
        EventBus.getDefault().register(this);
        mSp.setBluetoothAddress(MAC);
        // isSupportConfig is asked about this device number below.
        mSp.setDeviceNum("W7");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ConnectedStateEvent event) {
        mStates.add(event.getState());
    }

    @Subscribe
    public void onEvent(SyncDataEvent event) {
        mSync = event;
    }

    private void connect() {
        SdkManager.getInstance().connectDevice(mSp.getBluetoothAddress(), false);
        // Advances Robolectric's main-looper clock six seconds, so delayed steps of the connection
        // run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void connectsToStoredAddressAndSyncBringsRecordsIntoTables() {
        mWatch.setInRange(MAC, "LW Watch", new HardWareInfo(240, 280, 2).putFunction(C.CONFIG_BP, 1));
        connect();
        // Two states arrive, 3 and then 1, and getConnectState keeps the last one.
        assertEquals(List.of(3, 1), mStates);
        assertEquals(1, mSp.getConnectState());
        assertEquals("LW Watch", mSp.getConnectName());
        // The assertion expects support for CONFIG_BP to come from the function put into
        // HardWareInfo above.
        assertTrue(SdkManager.getInstance().isSupportConfig(C.CONFIG_BP, "W7"));

        long now = System.currentTimeMillis() / 1000;
        WatchRecords records = new WatchRecords();
        records.steps.add(new WatchRecords.Step(now - 60, 1200, 900, 45.5f));
        records.heartRates.add(new WatchRecords.Value(now - 120, 72));
        // The assertions below expect this record to be stored with distance 5.0 and source
        // DATA_SOURCE_DEVICE.
        WatchRecords.Sport sport = new WatchRecords.Sport(now - 3600, C.SPORT_RUNNING, 1800, 5000, 320f, 5200, 140);
        sport.track.add(new double[]{22.5, 114.1});
        records.sports.add(sport);
        mWatch.loadRecords(records);
        SdkManager.getInstance().syncDeviceData();
        // Runs the main-thread work the sync posted, before the tables are read.
        shadowOf(Looper.getMainLooper()).idle();

        DaoSession db = DbManager.getDaoSession();
        assertEquals(72, db.getHeartDateEntityDao().loadAll().get(0).getHeartDateNum());
        assertEquals(1200, db.getStepEntityDao().loadAll().get(0).getStep());
        SportEntity stored = db.getSportEntityDao().loadAll().get(0);
        assertEquals(C.DATA_SOURCE_DEVICE, stored.getSportSource());
        assertEquals(5.0f, stored.getDistance(), 0.001f);
        // The single track point must carry the generated id of the stored sport row as its lId.
        assertEquals(stored.getId(), db.getLatLngEntityDao().loadAll().get(0).getLId());
        WatchTotalEntity total = db.getWatchTotalEntityDao().loadAll().get(0);
        // The expected time is getHourTime of the step's timestamp in milliseconds plus one, so
        // the total is keyed from the step's time and not from the time of the sync.
        assertEquals(DateUtil.getHourTime((now - 60) * 1000, 0) + 1, (long) total.getTime());
        assertEquals(1200, total.getSteps());
        assertEquals(C.SYNC_DATA_SUCCESS, mSync.getState());
        // Only the cards whose data arrived are refreshed, in this order: steps, sport, heart
        // rate.
        assertArrayEquals(new int[]{C.MAIN_STEPS, C.MAIN_SPORT, C.MAIN_HEART_RATE}, mSync.getRefreshCard());
    }

    @Test
    public void noWatchAtStoredAddressFailsConnectAndSync() {
        connect();
        // After reset nothing is in range, and the states run 3 and then 2.
        assertEquals(List.of(3, 2), mStates);
        assertEquals(2, mSp.getConnectState());
        SdkManager.getInstance().syncDeviceData();
        // No looper idling comes before this check, so the failure event must be posted during the
        // call itself.
        assertEquals(C.SYNC_DATA_FAIL, mSync.getState());
    }
}
