/*
 * Event made of a type and one payload: a refresh flag, a text or a sport type.
 */
package com.lw.commonsdk.event;

public class RefreshEvent {
    private int type;
    private boolean refresh;
    private String content;
    private int sportType;

    /**
     * Each constructor sets the type and one payload. The other two keep their defaults of false,
     * null or 0, so readers must know which payload the type carries.
     */
    public RefreshEvent(int type, boolean refresh) {
        this.type = type;
        this.refresh = refresh;
    }

    public RefreshEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public RefreshEvent(int type, int sportType) {
        this.type = type;
        this.sportType = sportType;
    }

    public int getType() {
        return type;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getContent() {
        return content;
    }

    public int getSportType() {
        return sportType;
    }
}
