// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a high/low/open/close value.
package com.github.mikephil.charting.data;

/**
 * Values are fixed at construction in this stub, while MPAndroidChart's CandleEntry also has
 * setters for them.
 */
public class CandleEntry extends Entry {
    private final float mShadowHigh;
    private final float mShadowLow;
    private final float mOpen;
    private final float mClose;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }
}
