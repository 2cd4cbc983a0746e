/*
 * Plain mutable holder for one SLEEP_STATE_ENTITY row, which SleepStateEntityDao fills through the
 * full constructor and reads back through the getters.
 */
package com.lw.commonsdk.gen;

public class SleepStateEntity {
    /**
     * Stays null until the row is inserted, when the DAO writes the generated row id back through
     * setId.
     */
    private Long id;
    private Long sId;
    private Integer state;
    private Long startTime;
    private Long endTime;
    /**
     * Primitive, so never null; the DAO stores both flags as 0 or 1 in NOT NULL columns.
     */
    private boolean isSync;
    private boolean isSyncFit;

    /**
     * Parameter order matches the column order the DAO reads, so readEntity can pass cursor values
     * by position.
     */
    public SleepStateEntity(Long id, Long sId, Integer state, Long startTime, Long endTime, boolean isSync, boolean isSyncFit) {
        this.id = id;
        this.sId = sId;
        this.state = state;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isSync = isSync;
        this.isSyncFit = isSyncFit;
    }

    public SleepStateEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getSId() { return sId; }
    public void setSId(Long sId) { this.sId = sId; }
    public Integer getState() { return state; }
    public void setState(Integer state) { this.state = state; }
    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    public Long getEndTime() { return endTime; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }
    public boolean getIsSync() { return isSync; }
    public void setIsSync(boolean isSync) { this.isSync = isSync; }
    public boolean getIsSyncFit() { return isSyncFit; }
    public void setIsSyncFit(boolean isSyncFit) { this.isSyncFit = isSyncFit; }
}
