/*
 * Tests OrderRecordManagerUtil against a local CloudServer loaded from stubs/cloud/data; its url
 * replaces the saved server address. RxJava's computation scheduler is swapped for a
 * TestScheduler, so waits between order-state polls pass only when await advances them. Requests
 * still run on real io threads, and their results come back through the main looper. The tests
 * cover: an order saved locally and removed once uploaded; an order sent again at app start; and
 * confirmOrder polling that reports state 1, or state 2 plus a feedback report after six polls, or
 * that stops an earlier poll when a new one starts.
 */
package com.lw.commonsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.OrderRecordEntityDao;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.linwear.Await;
import com.lw.linwear.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Orders reach the cloud server stand-in; polling an order's state ends in paid or in a feedback report. */
@RunWith(RobolectricTestRunner.class)
public class OrderRecordManagerUtilTest {
    /**
     * A new server is created for each test, so its orders, requests and feedback start empty.
     */
    private CloudServer mServer;
    /**
     * Test clock for every computation-scheduler task; it is installed in setUp and removed in
     * tearDown.
     */
    private final TestScheduler mTime = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        mServer = new CloudServer(0, new File("stubs/cloud/data"));
        SharedPreferencesUtil.getInstance().setServerUrl(mServer.url());
        // Timers, intervals and delays that default to the computation scheduler now run on mTime,
        // so gaps between polls pass in test time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> mTime);
    }

    @After
    public void tearDown() {
        // Removes the handler, so later tests get the real computation scheduler again.
        RxJavaPlugins.reset();
        mServer.stop();
    }

    @Test
    public void uploadedOrderLeavesLocalTable() throws Exception {
        OrderRecordEntityDao dao = DbManager.getDaoSession().getOrderRecordEntityDao();
        OrderRecordManagerUtil.getInstance().addOrderRecord(4, 2, 199, 5, "ORD1", "token-1");
        // The order sits in the local table before any upload.
        assertEquals(1, dao.count());

        OrderRecordManagerUtil.getInstance().uploadOrderRecord(4, 2, 199, 5, "ORD1", "token-1");
        // The upload is asynchronous; await keeps pumping it until the local row is gone.
        await(() -> dao.count() == 0);

        assertEquals(0, dao.count());
        Map<String, Object> order = mServer.orders.get("ORD1");
        // The server's map holds whole numbers as Long, hence 199L.
        assertEquals(199L, order.get("totalPrice"));
        assertEquals("token-1", order.get("orderCert"));
    }

    @Test
    public void appStartSendsUnconfirmedOrderAgain() throws Exception {
        OrderRecordEntityDao dao = DbManager.getDaoSession().getOrderRecordEntityDao();
        OrderRecordManagerUtil.getInstance().addOrderRecord(4, 2, 199, 5, "ORD4", "token-4");

        // setup() takes the splash activity through create, start and resume. The unconfirmed ORD4
        // is then sent from there, without any upload call in the test.
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> dao.count() == 0);

        assertEquals(0, dao.count());
        // The resent order is stored on the server with orderStatus 3.
        assertEquals(3L, mServer.orders.get("ORD4").get("orderStatus"));
    }

    @Test
    public void paidOrderReportsSuccess() throws Exception {
        OrderRecordManagerUtil.getInstance().uploadOrderRecord(4, 2, 199, 5, "ORD2", "token-2");
        await(() -> mServer.orders.containsKey("ORD2"));
        AtomicInteger state = new AtomicInteger();

        // payState only stores the reported value, so await can stop as soon as any state other
        // than 0 arrives.
        OrderRecordManagerUtil.getInstance().confirmOrder("ORD2", payState(state));
        await(() -> state.get() != 0);

        // State 1 and no feedback entry: a paid order ends the poll without a report.
        assertEquals(1, state.get());
        assertTrue(mServer.feedback.isEmpty());
    }

    @Test
    public void unpaidOrderFailsAfterSixPollsAndIsReported() throws Exception {
        OrderRecordManagerUtil.getInstance().uploadOrderRecord(1, 1, 100, 1, "ORD3", "");
        await(() -> mServer.orders.containsKey("ORD3"));
        AtomicInteger state = new AtomicInteger();

        OrderRecordManagerUtil.getInstance().confirmOrder("ORD3", payState(state));
        // Waits on the feedback report instead of the state, so the report has surely arrived
        // before the asserts run.
        await(() -> !mServer.feedback.isEmpty());

        assertEquals(2, state.get());
        // The order never shows as paid, so the poll makes its full six detail requests before
        // reporting state 2.
        assertEquals(6, mServer.requests.stream().filter(r -> r.endsWith("/api/order/detail")).count());
        assertEquals("ORD3", mServer.feedback.get(0).get("content"));
        assertEquals(91L, mServer.feedback.get(0).get("questionType"));
    }

    @Test
    public void pollingAgainStopsTheEarlierPoll() throws Exception {
        OrderRecordManagerUtil.getInstance().uploadOrderRecord(1, 1, 100, 1, "ORD5", "");
        await(() -> mServer.orders.containsKey("ORD5"));
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();

        OrderRecordManagerUtil.getInstance().confirmOrder("ORD5", payState(first));
        // Uses Await.until instead of this class's await, which would advance mTime. The first
        // poll therefore has made exactly one request when the second confirmOrder starts.
        Await.until(() -> detailRequests() == 1);
        OrderRecordManagerUtil.getInstance().confirmOrder("ORD5", payState(second));
        await(() -> second.get() != 0);

        assertEquals(2, second.get());
        // The first callback never fires, which shows that starting a new poll stops the earlier
        // one.
        assertEquals(0, first.get());
        // Seven requests: one from the first poll and six from the second.
        assertEquals(7, detailRequests());
    }

    private long detailRequests() {
        return mServer.requests.stream().filter(r -> r.endsWith("/api/order/detail")).count();
    }

    private static Callback payState(AtomicInteger state) {
        return new Callback() {
            @Override
            public void renderOrderPayState(int payState) {
                state.set(payState);
            }
        };
    }

    /** Requests run on real io threads; answers come back through the main looper, delays on the test clock. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms real sleep, about 10 s in total. If the condition never
        // holds, the caller's asserts then show what did not happen.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Each round moves test time forward 2 s, so pending Rx delays fire over successive
            // rounds.
            mTime.advanceTimeBy(2, TimeUnit.SECONDS);
            // Runs the results that io threads posted to the main looper; in the test that looper
            // does not run posted work by itself.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
