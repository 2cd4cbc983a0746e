// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): draws the shape of one scatter entry.
package com.github.mikephil.charting.renderer.scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.ScatterDataSet;

public interface IShapeRenderer {
    /** Draws one shape centred on (posX, posY) in pixels; the paint carries the entry's colour. */
    void renderShape(Canvas canvas, ScatterDataSet dataSet, float posX, float posY, Paint paint);
}
