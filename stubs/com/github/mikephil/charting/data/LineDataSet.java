// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): entries drawn as a line.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.Legend;

import java.util.List;

/**
 * Holds line-drawing settings; Mode has only LINEAR, unlike MPAndroidChart.
 */
public class LineDataSet extends DataSet<Entry> {
    public enum Mode {
        LINEAR
    }

    private Mode mMode = Mode.LINEAR;
    private float mCircleRadius = 4f;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mFormSize = 8f;
    private Legend.LegendForm mForm;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float mLineWidth = 1f;
    private boolean mDrawFilled;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** Radius in dp. */
    public void setCircleRadius(float radius) {
        // Stored unchanged; MPAndroidChart converts to pixels and ignores radii below 1.
        mCircleRadius = radius;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setForm(Legend.LegendForm form) {
        mForm = form;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        // Stored unchanged; MPAndroidChart clamps to 0–10 and converts to pixels.
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean enabled) {
        mDrawFilled = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }
}
