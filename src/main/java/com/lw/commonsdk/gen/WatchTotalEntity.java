/*
 * Holds one row of the WATCH_TOTAL_ENTITY table as plain fields with getters and setters, and
 * WatchTotalEntityDao maps each field to a column in declaration order.
 */
package com.lw.commonsdk.gen;

public class WatchTotalEntity {
    private Long id;
    private Long time;
    private int steps;
    private int basisDistance;
    private float calorie;
    /**
     * deepSleep and lightSleep are boxed, so null is allowed and is stored as SQL NULL. steps,
     * basisDistance and calorie, by contrast, always store a number.
     */
    private Long deepSleep;
    private Long lightSleep;

    public WatchTotalEntity(Long id, Long time, int steps, int basisDistance, float calorie, Long deepSleep, Long lightSleep) {
        this.id = id;
        this.time = time;
        this.steps = steps;
        this.basisDistance = basisDistance;
        this.calorie = calorie;
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
    }

    public WatchTotalEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public int getSteps() { return steps; }
    public void setSteps(int steps) { this.steps = steps; }
    public int getBasisDistance() { return basisDistance; }
    public void setBasisDistance(int basisDistance) { this.basisDistance = basisDistance; }
    public float getCalorie() { return calorie; }
    public void setCalorie(float calorie) { this.calorie = calorie; }
    public Long getDeepSleep() { return deepSleep; }
    public void setDeepSleep(Long deepSleep) { this.deepSleep = deepSleep; }
    public Long getLightSleep() { return lightSleep; }
    public void setLightSleep(Long lightSleep) { this.lightSleep = lightSleep; }
}
