// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): scatter data sets.
package com.github.mikephil.charting.data;

public class ScatterData extends ChartData<ScatterDataSet> {
}
