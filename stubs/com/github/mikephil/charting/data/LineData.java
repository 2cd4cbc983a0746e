// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): the line data sets of a line chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        for (LineDataSet set : dataSets) addDataSet(set);
    }
}
