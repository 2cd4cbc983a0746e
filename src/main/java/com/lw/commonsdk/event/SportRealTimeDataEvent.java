/*
 * Immutable live sport sample: a step count and a heart rate, the latter read through getHearRate.
 */
package com.lw.commonsdk.event;

public class SportRealTimeDataEvent {
    private int step;
    private int hearRate;

    public SportRealTimeDataEvent(int step, int hearRate) {
        this.step = step;
        this.hearRate = hearRate;
    }

    public int getStep() {
        return step;
    }

    public int getHearRate() {
        return hearRate;
    }
}
