package com.lw.commonsdk;

import com.lw.linwear.ShadowARouterClassUtils;

/** Robolectric's test application (found by name): clears ARouter's static state before the app initialises it again. */
public class TestLinWearApplication extends LinWearApplication {
    @Override
    public void onCreate() {
        ShadowARouterClassUtils.reset();
        super.onCreate();
    }
}
