// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): entries drawn as candles.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    private Integer mDecreasingColor;
    private float mBarSpace = 0.1f;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    /** The colour of candles whose open is above their close; the set's colour when none is set. */
    public int getDecreasingColor() {
        return mDecreasingColor != null ? mDecreasingColor : getColor();
    }

    /** Space left free on each side of a candle body, as a part of one x unit. */
    public void setBarSpace(float space) {
        mBarSpace = space;
    }

    public float getBarSpace() {
        return mBarSpace;
    }
}
