/*
 * Tests SyncDataUtil uploads against a local CloudServer whose url replaces the saved server
 * address. The first test connects a watch and syncs one heart-rate and one step record into the
 * tables. It waits until a step row is marked synced, then checks both readings on the server
 * under types 1 and 8, and their isSync flags. The other tests call uploadData directly. In one, a
 * heart reading saved after the upload starts must stay unsynced; in the other, 1001 sleep states
 * of one night must all arrive over two upload calls.
 */
package com.lw.commonsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fission.wear.sdk.v2.FissionWatch;
import com.fission.wear.sdk.v2.bean.HardWareInfo;
import com.fission.wear.sdk.v2.bean.WatchRecords;
import com.lw.commonsdk.gen.DaoSession;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.HeartDateEntity;
import com.lw.commonsdk.gen.HeartDateEntityDao;
import com.lw.commonsdk.gen.SleepEntity;
import com.lw.commonsdk.gen.SleepStateEntity;
import com.lw.commonsdk.gen.StepEntityDao;
import com.lw.commonsdk.sdk.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

/** What a watch sync stores (isSync 0) reaches the account in the cloud and is then marked synced. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataUtilTest {
    /**
     * A different address from the one in SdkManagerTest.
     */
    private static final String MAC = "C0:FF:EE:00:00:02";
    private CloudServer mServer;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, so its records begin empty.
        mServer = new CloudServer(0, new File("stubs/cloud/data"));
        SharedPreferencesUtil.getInstance().setServerUrl(mServer.url());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void watchSyncUploadsUnsyncedRecords() throws Exception {
        SharedPreferencesUtil.getInstance().setBluetoothAddress(MAC);
        FissionWatch watch = FissionWatch.getInstance();
        watch.reset();
        watch.setInRange(MAC, "LW Watch", new HardWareInfo(240, 280, 2));
        SdkManager.getInstance().connectDevice(MAC, false);
        // Six seconds on the main-looper clock let the connection settle before records are
        // loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Watch records take epoch seconds, and the server keys records by the same second value.
        long now = System.currentTimeMillis() / 1000;
        WatchRecords records = new WatchRecords();
        records.heartRates.add(new WatchRecords.Value(now - 120, 75));
        records.steps.add(new WatchRecords.Step(now - 60, 800, 600, 30f));
        watch.loadRecords(records);

        SdkManager.getInstance().syncDeviceData();
        DaoSession db = DbManager.getDaoSession();
        // The wait ends once any step row is marked synced; the asserts then also expect the heart
        // row to be synced.
        com.lw.linwear.Await.until(() -> db.getStepEntityDao().queryBuilder().where(StepEntityDao.Properties.IsSync.eq(1)).count() > 0);

        // records("") is read by type and then by timestamp in seconds; type 1 holds the heart
        // reading.
        Map<String, Object> heart = mServer.records("").get(1).get(now - 120);
        assertEquals(75L, heart.get("heartRate"));
        // Type 8 holds the step record, keyed by its own second.
        assertEquals(800L, mServer.records("").get(8).get(now - 60).get("step"));
        assertEquals(1, db.getHeartDateEntityDao().queryBuilder().where(HeartDateEntityDao.Properties.IsSync.eq(1)).count());
        assertEquals(1, db.getStepEntityDao().queryBuilder().where(StepEntityDao.Properties.IsSync.eq(1)).count());
    }

    @Test
    public void readingSavedDuringUploadStaysUnsynced() {
        HeartDateEntityDao dao = DbManager.getDaoSession().getHeartDateEntityDao();
        long now = System.currentTimeMillis();
        // The times given to HeartDateEntity here are in milliseconds.
        dao.insert(new HeartDateEntity(null, now - 120000, 75, 0, 0, 2, "W", "AA", "1", 0, 0));
        // Starts the type-1 upload before the second reading exists.
        boolean[] done = upload(1);
        // Saved while the upload may still be running. The asserts require that only the first
        // reading is sent and this one is left unsynced.
        dao.insert(new HeartDateEntity(null, now - 60000, 80, 0, 0, 2, "W", "AA", "1", 0, 0));
        com.lw.linwear.Await.until(() -> done[0]);

        assertEquals(1, mServer.records("").get(1).size());
        // The server got one record, and exactly one local row keeps isSync 0.
        assertEquals(1, dao.queryBuilder().where(HeartDateEntityDao.Properties.IsSync.eq(0)).count());
    }

    @Test
    public void moreThanAThousandSleepStatesAllReachTheCloud() {
        DaoSession db = DbManager.getDaoSession();
        // Two days before now, in milliseconds.
        long night = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        db.getSleepEntityDao().insert(new SleepEntity(night, night, 2, "W", "AA", "1", 0, 0));
        List<SleepStateEntity> states = new ArrayList<>();
        // Counting down from 1000 to 0 gives 1001 one-minute states, inserted in reverse time
        // order.
        for (int i = 1000; i >= 0; i--) {
            states.add(new SleepStateEntity(null, night, 1, night + i * 60000L, night + (i + 1) * 60000L, false, false));
        }
        db.getSleepStateEntityDao().insertInTx(states);
        // Each call waits for its own report of 100 before the next starts, and the count below is
        // taken only after both have finished.
        for (int call = 0; call < 2; call++) {
            boolean[] done = upload(4);
            com.lw.linwear.Await.until(() -> done[0]);
        }

        // All 1001 states must be on the server under type 4 after the two calls.
        assertEquals(1001, mServer.records("").get(4).size());
    }

    /** Starts an upload of that type; the flag turns true when it reports 100. */
    private boolean[] upload(int type) {
        // A one-element array lets the anonymous callback set a value that the caller can poll.
        boolean[] done = new boolean[1];
        SyncDataUtil.getInstance().uploadData(new SyncDataUtil.SyncCallBack() {
            @Override
            public void uploadProgress(int progress) {
                // Rewritten on every progress report, so it is true only while the latest report
                // was 100.
                done[0] = progress == 100;
            }
        }, type);
        return done;
    }
}
