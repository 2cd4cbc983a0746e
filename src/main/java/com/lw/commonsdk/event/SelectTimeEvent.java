/*
 * Immutable event carrying one selected time as a long.
 */
package com.lw.commonsdk.event;

public class SelectTimeEvent {
    private long time;

    public SelectTimeEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
