package com.lw.commonsdk.models;

/** Steps of one record of the day. */
public class StepsModel {
    private final long time;
    private final int step;

    public StepsModel(long time, int step) {
        this.time = time;
        this.step = step;
    }

    public long getTime() {
        return time;
    }

    public int getStep() {
        return step;
    }
}
