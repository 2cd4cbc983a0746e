// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): candle data sets.
package com.github.mikephil.charting.data;

public class CandleData extends ChartData<CandleDataSet> {
}
