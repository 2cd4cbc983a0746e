/*
 * Converts dp to whole pixels with the system display density, rounding half up for positive
 * values.
 */
package com.lw.commonsdk.utils;

import android.content.res.Resources;

public class DisplayUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
