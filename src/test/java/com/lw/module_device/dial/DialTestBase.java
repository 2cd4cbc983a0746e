/*
 * Sets up each dial test with a CloudServer created on port 0 that serves stubs/cloud/data, and
 * stores its URL as the server address. RxJava's computation scheduler is replaced by a
 * TestScheduler, and the watch singleton is reset, put in range and connected. start() and await()
 * drive async work by moving three clocks each round: real time for io threads, the test scheduler
 * for timers, and the main looper for posted results. tearDown resets the RxJava plugins and stops
 * the server, so neither carries into the next test.
 */
package com.lw.module_device.dial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fission.wear.sdk.v2.FissionWatch;
import com.fission.wear.sdk.v2.bean.HardWareInfo;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The cloud stand-in in-process and a connected 240 x 280 watch stand-in. */
abstract class DialTestBase {
    static final String MAC = "C0:FF:EE:00:00:11";
    CloudServer mServer;
    /**
     * Work on the computation scheduler, such as RxJava's default delays and intervals, moves
     * forward only when await advances this clock.
     */
    final TestScheduler mTime = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        mServer = new CloudServer(0, new File("stubs/cloud/data"));
        SharedPreferencesUtil.getInstance().setServerUrl(mServer.url());
        RxJavaPlugins.setComputationSchedulerHandler(s -> mTime);
        FissionWatch.getInstance().reset();
        FissionWatch.getInstance().setInRange(MAC, "LW", new HardWareInfo(240, 280, 2));
        // Connects before each test and idles one second so the connection settles on the main
        // looper before any screen opens.
        SdkManager.getInstance().connectDevice(MAC, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        mServer.stop();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // A condition that is never true makes await run all 10 rounds: 500 ms of real sleep, 10 s
        // of test clock time and 5 s of looper time.
        await(() -> false, 10);
        return activity;
    }

    /** Requests run on io threads; answers come through the main looper, timers on the test clock. */
    void await(BooleanSupplier done, int rounds) throws InterruptedException {
        // Checks done before each round and stops as soon as it holds or after the given number of
        // rounds; it never throws, so callers assert afterwards.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            // The real sleep gives io threads time to finish network calls that the two clocks
            // cannot speed up.
            Thread.sleep(50);
            mTime.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first dialog of that class that is still showing, or null if none is;
        // Robolectric's shown list keeps dismissed dialogs, so isShowing filters them out.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }
}
