// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): a chart view with two axes, touch selection and a marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    /**
     * The legend and description can be configured, but nothing here draws them, whereas
     * MPAndroidChart draws both.
     */
    protected final Legend mLegend = new Legend();
    protected final Description mDescription = new Description();
    protected IMarker mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mTouchEnabled = true;
    /**
     * The drag, double-tap zoom, pinch zoom and scale flags are only stored and nothing reads
     * them, so this chart never pans or zooms, unlike MPAndroidChart, where these gestures act
     * when enabled.
     */
    protected boolean mDragEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mScaleEnabled = true;
    protected Highlight mHighlight;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mContent = new RectF();
    private float mXMin, mXMax, mYMin, mYMax;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the data sets inside mContent, using toPixelX/toPixelY. */
    protected abstract void drawData(Canvas canvas);

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float toPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null data draws nothing at all here, where MPAndroidChart draws its no-data text when no
        // data has been set.
        if (mData == null || mData.getEntryCount() == 0) return;
        mXMin = mXAxis.getAxisMinimum(mData.getXMin());
        mXMax = mXAxis.getAxisMaximum(mData.getXMax());
        if (mXMax <= mXMin) mXMax = mXMin + 1;
        // All data is scaled to one axis, the left one unless only the right is enabled, and both
        // axes label that same range; in MPAndroidChart each data set follows its own axis
        // dependency, and the two axes can have different ranges.
        YAxis yAxis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        mYMin = yAxis.getAxisMinimum(mData.getYMin());
        mYMax = yAxis.getAxisMaximum(mData.getYMax());
        if (mYMax <= mYMin) mYMax = mYMin + 1;

        float pad = dp(8);
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float left = mAxisLeft.isEnabled() ? mPaint.measureText(mAxisLeft.getLabel(mYMax) + "0") + dp(mAxisLeft.getXOffset()) : 0;
        mPaint.setTextSize(dp(mAxisRight.getTextSize()));
        float right = mAxisRight.isEnabled() ? mPaint.measureText(mAxisRight.getLabel(mYMax) + "0") + dp(mAxisRight.getXOffset()) : 0;
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabels = mXAxis.isEnabled() ? mPaint.getFontSpacing() + dp(4) : 0;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(pad + left, pad + (xBottom ? 0 : xLabels), getWidth() - pad - right, getHeight() - pad - (xBottom ? xLabels : 0));

        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas, xBottom);
        drawData(canvas);
        drawHighlight(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        int count = Math.max(axis.getLabelCount(), 2);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < count; i++) {
            float value = mYMin + (mYMax - mYMin) * i / (count - 1);
            float y = toPixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (i == count - 1 && !axis.isDrawTopYLabelEntryEnabled()) continue;
            drawText(canvas, axis, axis.getLabel(value), left ? mContent.left - dp(axis.getXOffset()) : mContent.right + dp(axis.getXOffset()),
                    y + mPaint.getTextSize() / 3, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        }
        drawAxisLine(canvas, axis, left ? mContent.left : mContent.right, mContent.top, left ? mContent.left : mContent.right, mContent.bottom);
    }

    private void drawXAxis(Canvas canvas, boolean bottom) {
        if (!mXAxis.isEnabled()) return;
        int count = Math.max(mXAxis.getLabelCount(), 1);
        float step = count > 1 ? (mXMax - mXMin) / (count - 1) : mXMax - mXMin;
        float granularity = mXAxis.getGranularity();
        if (!mXAxis.isForceLabelsEnabled() && granularity > 0) step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
        float start = mXAxis.isForceLabelsEnabled() || step <= 0 ? mXMin : (float) Math.ceil(mXMin / step) * step;
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float textY = bottom ? mContent.bottom + dp(4) + mPaint.getTextSize() : mContent.top - dp(4);
        for (int i = 0; i < count; i++) {
            float value = start + step * i;
            if (value > mXMax + 0.001f) break;
            float x = toPixelX(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            drawText(canvas, mXAxis, mXAxis.getLabel(value), x, textY, Paint.Align.CENTER);
            if (step <= 0) break;
        }
        float y = bottom ? mContent.bottom : mContent.top;
        drawAxisLine(canvas, mXAxis, mContent.left, y, mContent.right, y);
    }

    private void drawText(Canvas canvas, AxisBase axis, String text, float x, float y, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
        canvas.drawText(text, x, y, mPaint);
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        if (!axis.isDrawAxisLineEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getAxisLineColor());
        mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null) return;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        if (mHighlight.getDataSetIndex() >= sets.size()) return;
        DataSet<? extends Entry> set = sets.get(mHighlight.getDataSetIndex());
        float x = toPixelX(mHighlight.getX());
        if (set.isDrawHighlightIndicatorsEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        if (mMarker != null) mMarker.draw(canvas, x, toPixelY(mHighlight.getY()));
    }

    /** A tap selects the entry nearest to it on the x axis and tells the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mContent.isEmpty()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            select(event.getX());
            performClick();
        }
        return true;
    }

    private void select(float touchX) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getValues()) {
                float distance = Math.abs(toPixelX(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = i;
                }
            }
        }
        if (best == null) {
            mHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
            if (mMarker != null) mMarker.refreshContent(best, mHighlight);
            if (mSelectionListener != null) mSelectionListener.onValueSelected(best, mHighlight);
        }
        invalidate();
    }
}
