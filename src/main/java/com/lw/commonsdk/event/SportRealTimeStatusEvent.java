/*
 * Immutable event carrying a single sport status number.
 */
package com.lw.commonsdk.event;

public class SportRealTimeStatusEvent {
    private int sportStatus;

    public SportRealTimeStatusEvent(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    public int getSportStatus() {
        return sportStatus;
    }
}
