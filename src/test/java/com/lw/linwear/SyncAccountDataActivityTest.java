/*
 * Drives the account sync screen against a local CloudServer: records are filed on the server by
 * user id and data type, an account signs in through LoginActivity, and SyncAccountDataActivity is
 * then checked against the local tables, the need-sync flag and the next screen. Requests run on
 * real threads while the computation scheduler is replaced by mTime, so await() has to both sleep
 * and push that clock forward. Each test gets a fresh server and scheduler handler in setUp, and
 * tearDown undoes both.
 */
package com.lw.linwear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lw.commonsdk.gen.DaoSession;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.HeartDateEntity;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.linwear.activity.LoginActivity;
import com.lw.linwear.activity.MainActivity;
import com.lw.linwear.activity.SyncAccountDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** After sign-in the account's cloud data replaces the local tables; without network nothing is asked; waive leaves empty. */
@RunWith(RobolectricTestRunner.class)
public class SyncAccountDataActivityTest {
    /**
     * Installed as the computation scheduler in setUp, so timed Rx work on it only moves when
     * await() advances this clock.
     */
    private final TestScheduler mTime = new TestScheduler();
    /**
     * Seconds since the epoch, used as every record's recordTime; the tables keep milliseconds, so
     * a record sent at mNow is expected back as mNow * 1000.
     */
    private final long mNow = System.currentTimeMillis() / 1000;
    private CloudServer mServer;
    private SyncAccountDataActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = new CloudServer(0, new File("stubs/cloud/data"));
        // The app is pointed at this server's url() and told that a sync is due before each test.
        SharedPreferencesUtil.getInstance().setServerUrl(mServer.url());
        SharedPreferencesUtil.getInstance().setNeedSyncData(true);
        RxJavaPlugins.setComputationSchedulerHandler(s -> mTime);
    }

    @After
    public void tearDown() {
        // Puts the default schedulers back so the handler installed in setUp does not reach later
        // tests.
        RxJavaPlugins.reset();
        mServer.stop();
    }

    @Test
    public void restoresAccountRecordsAndGoesOnToMain() throws Exception {
        // Type 1 holds a heart rate of 72 and type 8 a step record of 1200 steps, both under user
        // "10000", whose records ann's sign-in is expected to restore.
        hold(1, record("heartRate", 72));
        Map<String, Object> step = record("step", 1200);
        step.put("distance", 90000);
        step.put("calories", 45500);
        hold(8, step);

        LoginActivity login = signIn("ann@example.com");
        // The sign-in answer arrives asynchronously, so the test waits until LoginActivity has
        // started something before taking that intent.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SyncAccountDataActivity.class.getName(), next.getComponent().getClassName());

        // The login's own intent is reused so whatever extras it carries reach the sync screen.
        mActivity = Robolectric.buildActivity(SyncAccountDataActivity.class, next).setup().get();
        await(() -> text(R.id.tv_sync).equals(mActivity.getString(R.string.public_sync_data_complete)));

        DaoSession db = DbManager.getDaoSession();
        HeartDateEntity heart = db.getHeartDateEntityDao().loadAll().get(0);
        assertEquals(72, heart.getHeartDateNum());
        assertEquals(mNow * 1000, (long) heart.getTime());
        assertEquals(1200, db.getStepEntityDao().loadAll().get(0).getStep());
        // The step record is expected both in the step table and in the watch totals.
        assertEquals(1200, db.getWatchTotalEntityDao().loadAll().get(0).getSteps());
        assertEquals(mActivity.getString(R.string.public_sync_data_success), text(R.id.tv_sync_state));
        assertFalse(SharedPreferencesUtil.getInstance().isNeedSyncData());

        // Tapping the progress bar after completion leaves for MainActivity and finishes this
        // screen.
        click(R.id.progress_bar);
        assertEquals(MainActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void newAccountGetsNoneOfAnotherAccountsRecords() throws Exception {
        // A heart record filed under user "9" must not land in the tables of the account bob signs
        // into.
        mServer.records("9").put(1, new ConcurrentHashMap<>(Map.of(mNow, record("heartRate", 72))));
        signIn("bob@example.com");
        // A non-empty user id means the sign-in answer was handled; for this account the need-sync
        // flag comes back cleared.
        await(() -> !SharedPreferencesUtil.getInstance().getUserId().isEmpty());
        assertFalse(SharedPreferencesUtil.getInstance().isNeedSyncData());
        // The sync screen is still opened directly, and once it reports completion the heart table
        // must be empty.
        start();
        await(() -> text(R.id.tv_sync).equals(mActivity.getString(R.string.public_sync_data_complete)));
        assertEquals(0, DbManager.getDaoSession().getHeartDateEntityDao().count());
    }

    @Test
    public void withoutNetworkOnlyToasts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the not-network toast and the server's request
        // log stays empty; nothing is awaited because no request is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(mActivity.getString(R.string.public_not_network), toast.getText().toString());
        assertTrue(mServer.requests.isEmpty());
    }

    @Test
    public void failedSyncCanBeWaived() throws Exception {
        mServer.stop();
        // One local heart row a minute before now (mNow * 1000 - 60000 ms) shows that a failed
        // sync leaves existing rows in place.
        DbManager.getDaoSession().getHeartDateEntityDao().insert(new HeartDateEntity(null, mNow * 1000 - 60000, 70, 0, 0, 2, "W", "AA", "1", 0, 0));
        start();
        await(() -> mActivity.findViewById(R.id.v_bottom_button).getVisibility() == View.VISIBLE);
        assertEquals(mActivity.getString(R.string.public_sync_fail), text(R.id.tv_sync_state));
        assertTrue(SharedPreferencesUtil.getInstance().isNeedSyncData());
        assertEquals(1, DbManager.getDaoSession().getHeartDateEntityDao().count());

        // Cancel then empties the whole heart table, including this row added after the failure,
        // clears the flag and goes on to MainActivity.
        DbManager.getDaoSession().getHeartDateEntityDao().insert(new HeartDateEntity(null, mNow * 1000, 80, 0, 0, 2, "W", "AA", "1", 0, 0));
        click(R.id.btn_cancel);
        assertEquals(0, DbManager.getDaoSession().getHeartDateEntityDao().count());
        assertFalse(SharedPreferencesUtil.getInstance().isNeedSyncData());
        assertEquals(MainActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Map.of is copied into a HashMap because Map.of maps refuse put; the caller's key is added
     * last, so a key equal to a base field replaces it.
     */
    private Map<String, Object> record(String key, int value) {
        Map<String, Object> r = new HashMap<>(Map.of("recordTime", mNow, "type", 1, "deletedAt", 0, "sdkType", 2,
                "btName", "W", "btMac", "AA", "btAdapterNum", "1"));
        r.put(key, value);
        return r;
    }

    private void hold(int dataType, Map<String, Object> record) {
        // Records are filed by user id, then data type, then recordTime, so a second record with
        // the same type and time replaces the first.
        mServer.records("10000").computeIfAbsent(dataType, k -> new ConcurrentHashMap<>()).put(record.get("recordTime"), record);
    }

    private LoginActivity signIn(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        // Returns right after the click; callers wait for the sign-in outcome themselves.
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    private void start() {
        mActivity = Robolectric.buildActivity(SyncAccountDataActivity.class).setup().get();
        // Idling after setup runs what the activity posted on the main thread while it was
        // created.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
        // Idling after the click runs any posted work before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests run on real io threads; answers come back through the main looper, delays on the test clock. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 passes of 50 ms, about ten seconds of wall time and 200 seconds on mTime; if
        // the condition never holds it returns quietly and the next assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            mTime.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
