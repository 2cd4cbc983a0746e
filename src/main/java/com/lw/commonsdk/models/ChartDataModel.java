package com.lw.commonsdk.models;

import java.util.ArrayList;
import java.util.List;

/** The values of one chart slot (a day of a week or month, a month of a year). */
public class ChartDataModel {
    private final List<Float> list = new ArrayList<>();

    public List<Float> getList() {
        return list;
    }
}
