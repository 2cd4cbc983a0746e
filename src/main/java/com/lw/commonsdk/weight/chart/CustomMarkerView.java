/*
 * Fills a chart marker bubble: the selected entry's value, or low-high for candle entries, and in
 * the day view the record's time above it. The background colour comes from the constructor. The
 * times come from a list set separately, indexed by the entry's x value.
 */
package com.lw.commonsdk.weight.chart;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.lw.commonsdk.C;
import com.lw.commonsdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The bubble over a selected chart value: the value (a range for candles) and, in the day view,
 * the time of the record from the list given by setTimeList (index = x).
 */
public class CustomMarkerView extends MarkerView {
    private final TextView mTvContent;
    private final int mDateType;
    private final int mDataType;
    /**
     * Optional. While it is null, no time line is shown.
     */
    private List<Long> mTimeList;

    public CustomMarkerView(Context context, int dateType, int dataType, int color) {
        super(context, R.layout.public_chart_marker_view);
        mDateType = dateType;
        mDataType = dataType;
        mTvContent = findViewById(R.id.tv_content);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // 4 dp corner radius, converted to pixels.
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        mTvContent.setBackground(background);
    }

    public void setTimeList(List<Long> timeList) {
        mTimeList = timeList;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String text = e instanceof CandleEntry
                ? format(((CandleEntry) e).getLow()) + "-" + format(((CandleEntry) e).getHigh())
                : format(e.getY());
        // x values are rounded, so an x of 2.9999 still maps to index 3.
        int index = Math.round(e.getX());
        // The time appears only in the day view, for an index inside the list and a positive
        // timestamp. Otherwise the value stands alone.
        if (mDateType == C.DATE_DAY && mTimeList != null && index >= 0 && index < mTimeList.size() && mTimeList.get(index) > 0) {
            // Example: a time at 08:05 with a value of 72 gives "08:05" on one line and "72" below
            // it.
            text = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(mTimeList.get(index))) + "\n" + text;
        }
        mTvContent.setText(text);
        // The text is set before super.refreshContent, which measures and lays out the marker, so
        // its size fits the new text.
        super.refreshContent(e, highlight);
    }

    /** Temperatures (data type 18) keep one decimal; other values drop a zero fraction. */
    private String format(float value) {
        // Locale.US keeps a dot as the decimal separator. Examples: 72.0 gives "72", 72.25 gives
        // "72.3", and a temperature of 36.0 gives "36.0".
        if (mDataType == C.DATA_TEMPERATURE || value != (int) value) return String.format(Locale.US, "%.1f", value);
        return String.valueOf((int) value);
    }
}
