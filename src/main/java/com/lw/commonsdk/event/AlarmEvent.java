/*
 * Immutable alarm event: a state, the alarm's id, its position and an open value, all set once in
 * the constructor.
 */
package com.lw.commonsdk.event;

public class AlarmEvent {
    private int state;
    /**
     * Boxed, so it can be null.
     */
    private Long id;
    private int position;
    private int open;

    public AlarmEvent(int state, Long id, int position, int open) {
        this.state = state;
        this.id = id;
        this.position = position;
        this.open = open;
    }

    public int getState() {
        return state;
    }

    public Long getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getOpen() {
        return open;
    }
}
