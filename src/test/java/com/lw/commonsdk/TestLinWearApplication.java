package com.lw.commonsdk;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.SPUtils;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.linwear.ShadowARouterClassUtils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric's test application (found by name): clears the static state that outlives a test in its sandbox
 * (ARouter's, FileProvider's cache of the previous test's directories, the previous test's preferences held by
 * SPUtils and SharedPreferencesUtil) before the app initialises again.
 */
public class TestLinWearApplication extends LinWearApplication {
    @Override
    public void onCreate() {
        ShadowARouterClassUtils.reset();
        try {
            ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
            ((Map<?, ?>) field(SPUtils.class, "SP_UTILS_MAP").get(null)).clear();
            field(SharedPreferencesUtil.class, "sInstance").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
