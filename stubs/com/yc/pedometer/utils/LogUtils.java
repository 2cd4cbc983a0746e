// Stand-in for the vendor watch SDK (a device): its log helper.
package com.yc.pedometer.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String msg) {
        Log.d("LinWear", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
