/*
 * Immutable sync event: a state and the cards to refresh.
 */
package com.lw.commonsdk.event;

public class SyncDataEvent {
    private int state;
    private int[] refreshCard;

    /**
     * With no extra arguments the array is empty rather than null, unless a null array is passed
     * explicitly.
     */
    public SyncDataEvent(int state, int... refreshCard) {
        this.state = state;
        this.refreshCard = refreshCard;
    }

    public int getState() {
        return state;
    }

    public int[] getRefreshCard() {
        return refreshCard;
    }
}
