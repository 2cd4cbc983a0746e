package com.lw.commonsdk.weight.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.lw.commonsdk.C;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * X-axis labels by date type: 0 day (the count points spread over 24 hours), 1 week (Monday
 * first), 2 month (day of month), 3 year (month name). Positions outside the period stay blank.
 */
public class XFormattedValue extends ValueFormatter {
    private int mDateType;
    private int mDataType;
    private int mCount;

    public void setDateType(int dateType) {
        mDateType = dateType;
    }

    public void setDataType(int dataType) {
        mDataType = dataType;
    }

    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        int i = Math.round(value);
        if (i < 0) return "";
        switch (mDateType) {
            case C.DATE_DAY:
                return mCount <= 0 || i >= mCount ? "" : String.format(Locale.US, "%02d:00", i * 24 / mCount);
            case C.DATE_WEEK:
                return i >= 7 ? "" : DateFormatSymbols.getInstance().getShortWeekdays()[(i + 1) % 7 + 1];
            case C.DATE_MONTH:
                return String.valueOf(i + 1);
            default:
                return i >= 12 ? "" : DateFormatSymbols.getInstance().getShortMonths()[i];
        }
    }
}
