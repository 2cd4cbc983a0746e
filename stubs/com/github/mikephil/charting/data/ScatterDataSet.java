// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): entries drawn as single shapes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> {
    private IShapeRenderer mShapeRenderer;
    private float mShapeSize = 15f;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setShapeRenderer(IShapeRenderer renderer) {
        mShapeRenderer = renderer;
    }

    public IShapeRenderer getShapeRenderer() {
        return mShapeRenderer;
    }

    /** Shape size in dp. */
    public float getScatterShapeSize() {
        return mShapeSize;
    }
}
