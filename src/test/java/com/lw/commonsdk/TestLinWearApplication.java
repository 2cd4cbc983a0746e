package com.lw.commonsdk;

import androidx.core.content.FileProvider;

import com.lw.linwear.ShadowARouterClassUtils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric's test application (found by name): clears the static state that outlives a test in its sandbox
 * (ARouter's, and FileProvider's cache of the previous test's directories) before the app initialises again.
 */
public class TestLinWearApplication extends LinWearApplication {
    @Override
    public void onCreate() {
        ShadowARouterClassUtils.reset();
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
