/*
 * Immutable event carrying one connection state number.
 */
package com.lw.commonsdk.event;

public class ConnectedStateEvent {
    private int state;

    public ConnectedStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
