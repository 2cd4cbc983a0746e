// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): candle and scatter data shown in one chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private ScatterData mScatterData;
    private CandleData mCandleData;

    public void setData(ScatterData data) {
        mScatterData = data;
    }

    public void setData(CandleData data) {
        mCandleData = data;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** Candles first, then the scatter sets drawn over them. */
    @Override
    public List<DataSet<? extends Entry>> getDataSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>(mDataSets);
        if (mCandleData != null) sets.addAll(mCandleData.getDataSets());
        if (mScatterData != null) sets.addAll(mScatterData.getDataSets());
        return sets;
    }
}
