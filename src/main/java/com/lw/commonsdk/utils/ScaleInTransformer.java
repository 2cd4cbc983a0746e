/*
 * Used as a ViewPager page transformer: it scales each page by its distance from the centre.
 */
package com.lw.commonsdk.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shrinks the pages beside the current one. */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        // At position 0 the scale is 1. At ±0.5 it is 0.8 + 0.2 × 0.5 = 0.9. From ±1 outward it
        // stays at 0.8.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
