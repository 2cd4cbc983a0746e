/*
 * Data holder for one MAIN_CARD_ENTITY row: a sort value, a time, a state, two nullable strings
 * and two boolean flags, persisted by MainCardEntityDao.
 */
package com.lw.commonsdk.gen;

public class MainCardEntity {
    private Long id;
    /**
     * Kept in a plain int column; nothing here enforces uniqueness or a range for it.
     */
    private int sort;
    /**
     * A primitive long, unlike the boxed time in HeartDateEntity, so it is never null and defaults
     * to 0.
     */
    private long time;
    private int state;
    private String data;
    private String unit;
    /**
     * Stored by the DAO as INTEGER 1 or 0, and any nonzero value reads back as true.
     */
    private boolean isGone;
    private boolean isGoneCard;

    public MainCardEntity(Long id, int sort, long time, int state, String data, String unit, boolean isGone, boolean isGoneCard) {
        this.id = id;
        this.sort = sort;
        this.time = time;
        this.state = state;
        this.data = data;
        this.unit = unit;
        this.isGone = isGone;
        this.isGoneCard = isGoneCard;
    }

    public MainCardEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public boolean getIsGone() { return isGone; }
    public void setIsGone(boolean isGone) { this.isGone = isGone; }
    public boolean getIsGoneCard() { return isGoneCard; }
    public void setIsGoneCard(boolean isGoneCard) { this.isGoneCard = isGoneCard; }
}
