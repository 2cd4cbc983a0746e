// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): candles with scatter shapes over them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;

/**
 * Only candle and scatter data are drawn, unlike the library, which also draws bar, line and
 * bubble data.
 */
public class CombinedChart extends Chart<CombinedData> {
    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (mData.getCandleData() != null) {
            for (CandleDataSet set : mData.getCandleData().getDataSets()) {
                float half = (1 - 2 * set.getBarSpace()) / 2;
                for (CandleEntry e : set.getValues()) {
                    mPaint.setColor(e.getOpen() > e.getClose() ? set.getDecreasingColor() : set.getColor());
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(1));
                    float x = toPixelX(e.getX());
                    canvas.drawLine(x, toPixelY(e.getHigh()), x, toPixelY(e.getLow()), mPaint);
                    mPaint.setStyle(Paint.Style.FILL);
                    float top = toPixelY(Math.max(e.getOpen(), e.getClose()));
                    float bottom = Math.max(toPixelY(Math.min(e.getOpen(), e.getClose())), top + dp(1));
                    // Bodies are always filled; the library by default strokes rising bodies and
                    // fills falling ones.
                    canvas.drawRect(toPixelX(e.getX() - half), top, toPixelX(e.getX() + half), bottom, mPaint);
                    drawValue(canvas, set.isDrawValuesEnabled(), set.getValueTextSize(), e.getHigh(), x, top);
                }
            }
        }
        if (mData.getScatterData() != null) {
            for (ScatterDataSet set : mData.getScatterData().getDataSets()) {
                for (int i = 0; i < set.getValues().size(); i++) {
                    Entry e = set.getValues().get(i);
                    float x = toPixelX(e.getX()), y = toPixelY(e.getY());
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(i));
                    if (set.getShapeRenderer() != null) set.getShapeRenderer().renderShape(canvas, set, x, y, mPaint);
                    else canvas.drawCircle(x, y, dp(set.getScatterShapeSize()) / 2, mPaint);
                    drawValue(canvas, set.isDrawValuesEnabled(), set.getValueTextSize(), e.getY(), x, y - dp(set.getScatterShapeSize()) / 2);
                }
            }
        }
    }

    private void drawValue(Canvas canvas, boolean enabled, float textSize, float value, float x, float y) {
        if (!enabled) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(textSize));
        canvas.drawText(String.valueOf(value), x, y - dp(2), mPaint);
    }
}
