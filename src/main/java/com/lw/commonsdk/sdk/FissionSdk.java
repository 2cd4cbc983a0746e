/*
 * A singleton that reads the connected watch's hardware info from the FissionWatch SDK on every
 * call and caches nothing, so width and height follow whatever the SDK holds at that moment.
 */
package com.lw.commonsdk.sdk;

import com.fission.wear.sdk.v2.FissionWatch;
import com.fission.wear.sdk.v2.bean.HardWareInfo;

/**
 * The connected watch's screen, as it reported on connecting (null / 0 while none is connected).
 */
public class FissionSdk {
    private static final FissionSdk INSTANCE = new FissionSdk();

    public static FissionSdk getInstance() {
        return INSTANCE;
    }

    public HardWareInfo getHardWareInfo() {
        return FissionWatch.getInstance().getHardWareInfo();
    }

    public int getDeviceWidth() {
        // No info gives 0 instead of failing.
        HardWareInfo info = getHardWareInfo();
        return info == null ? 0 : info.getWidth();
    }

    public int getDeviceHeight() {
        HardWareInfo info = getHardWareInfo();
        return info == null ? 0 : info.getHeight();
    }
}
