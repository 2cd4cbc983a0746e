/*
 * Holds one row of the ALARM_ENTITY table as a plain object that AlarmEntityDao binds into SQL and
 * fills back from a cursor. time and open are primitives and so always carry a value, while id and
 * remark may be null.
 */
package com.lw.commonsdk.gen;

public class AlarmEntity {
    /**
     * A null id marks an entity that has not been inserted yet, and the DAO then lets SQLite
     * choose the key.
     */
    private Long id;
    private long time;
    private boolean open;
    private String remark;

    public AlarmEntity(Long id, long time, boolean open, String remark) {
        this.id = id;
        this.time = time;
        this.open = open;
        this.remark = remark;
    }

    public AlarmEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public boolean getOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
