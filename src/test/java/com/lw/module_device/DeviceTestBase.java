/*
 * Gives each device test a FissionWatch singleton reset before the test runs. connect() puts the
 * watch in range at MAC with a hardware description, stores the device name, asks SdkManager to
 * connect, and idles the main looper for one second so the connection callbacks land.
 */
package com.lw.module_device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fission.wear.sdk.v2.FissionWatch;
import com.fission.wear.sdk.v2.bean.HardWareInfo;
import com.lw.commonsdk.C;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

import org.junit.Before;

import java.time.Duration;

/** A fresh watch stand-in; connect() binds one that is in range. */
public abstract class DeviceTestBase {
    protected static final String MAC = "C0:FF:EE:00:00:01";
    protected final FissionWatch mWatch = FissionWatch.getInstance();

    @Before
    public void resetWatch() {
        // The watch is one shared instance for the whole process, so it is reset before each test.
        mWatch.reset();
    }

    protected void connect() {
        mWatch.setInRange(MAC, "LW Watch", new HardWareInfo(240, 280, 2).putFunction(C.CONFIG_ALARM_COUNT, 5));
        SharedPreferencesUtil.getInstance().setDeviceNum("LW Watch");
        SdkManager.getInstance().connectDevice(MAC, true);
        idle(1);
    }

    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
