package com.lw.commonsdk.weight.chart;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.lw.commonsdk.C;

/** Draws each average as a dot; smaller in the month view (date type 2), where dots sit close together. */
public class CustomScatterShapeRenderer implements IShapeRenderer {
    private int mDateType;

    public void setDateType(int dateType) {
        mDateType = dateType;
    }

    @Override
    public void renderShape(Canvas canvas, ScatterDataSet dataSet, float posX, float posY, Paint paint) {
        float radius = (mDateType == C.DATE_MONTH ? 2.5f : 4f) * Resources.getSystem().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(posX, posY, radius, paint);
    }
}
