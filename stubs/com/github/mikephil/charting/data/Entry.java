// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): one value at a position on the x axis.
package com.github.mikephil.charting.data;

public class Entry {
    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
