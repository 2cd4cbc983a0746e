package com.lw.commonsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fission.wear.sdk.v2.FissionWatch;
import com.fission.wear.sdk.v2.bean.HardWareInfo;
import com.fission.wear.sdk.v2.bean.WatchRecords;
import com.lw.commonsdk.gen.DaoSession;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.HeartDateEntityDao;
import com.lw.commonsdk.gen.StepEntityDao;
import com.lw.commonsdk.sdk.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import cloud.CloudServer;

/** What a watch sync stores (isSync 0) reaches the account in the cloud and is then marked synced. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataUtilTest {
    private static final String MAC = "C0:FF:EE:00:00:02";
    private CloudServer mServer;

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void watchSyncUploadsUnsyncedRecords() throws Exception {
        mServer = new CloudServer(0, new File("stubs/cloud/data"));
        SharedPreferencesUtil.getInstance().setServerUrl(mServer.url());
        SharedPreferencesUtil.getInstance().setBluetoothAddress(MAC);
        FissionWatch watch = FissionWatch.getInstance();
        watch.reset();
        watch.setInRange(MAC, "LW Watch", new HardWareInfo(240, 280, 2));
        SdkManager.getInstance().connectDevice(MAC, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        long now = System.currentTimeMillis() / 1000;
        WatchRecords records = new WatchRecords();
        records.heartRates.add(new WatchRecords.Value(now - 120, 75));
        records.steps.add(new WatchRecords.Step(now - 60, 800, 600, 30f));
        watch.loadRecords(records);

        SdkManager.getInstance().syncDeviceData();
        DaoSession db = DbManager.getDaoSession();
        com.lw.linwear.Await.until(() -> db.getStepEntityDao().queryBuilder().where(StepEntityDao.Properties.IsSync.eq(1)).count() > 0);

        Map<String, Object> heart = mServer.records("").get(1).get(now - 120);
        assertEquals(75L, heart.get("heartRate"));
        assertEquals(800L, mServer.records("").get(8).get(now - 60).get("step"));
        assertEquals(1, db.getHeartDateEntityDao().queryBuilder().where(HeartDateEntityDao.Properties.IsSync.eq(1)).count());
        assertEquals(1, db.getStepEntityDao().queryBuilder().where(StepEntityDao.Properties.IsSync.eq(1)).count());
    }
}
