/*
 * Holds one row of the STEP_ENTITY table: a step count, float distance and calories, three int
 * step figures, deviceFirm, three nullable device strings and two int sync flags. Its key is time
 * rather than a separate id. StepEntityDao maps time to the _id primary key, so each time value
 * can belong to only one row, while tId is an ordinary nullable Long. The Dao creates instances
 * through the full constructor in column order and refreshes them through the setters.
 */
package com.lw.commonsdk.gen;

public class StepEntity {
    /**
     * Stored in the _id primary-key column. It is null before insert, and afterwards the Dao
     * stores the assigned row id here. A time already used as a key collides with the existing
     * row.
     */
    private Long time;
    private Long tId;
    private int step;
    /**
     * Kept in REAL columns. The Dao binds these floats as doubles and reads them back as floats,
     * so the values round-trip unchanged.
     */
    private float distance;
    private float calories;
    /**
     * The primitive ints start at 0 on a new instance and are each stored in a NOT NULL column.
     */
    private int deviceFirm;
    /**
     * The three device strings may be null and are stored as NULL when unset.
     */
    private String deviceName;
    private String deviceMac;
    private String deviceNum;
    private int baseDistance;
    private int stepDistance;
    private int stepCalorie;
    private int isSync;
    private int isSyncFit;

    /**
     * The parameter order follows the table's columns, and the Dao's readEntity depends on it.
     */
    public StepEntity(Long time, Long tId, int step, float distance, float calories, int deviceFirm, String deviceName, String deviceMac, String deviceNum, int baseDistance, int stepDistance, int stepCalorie, int isSync, int isSyncFit) {
        this.time = time;
        this.tId = tId;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.deviceFirm = deviceFirm;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceNum = deviceNum;
        this.baseDistance = baseDistance;
        this.stepDistance = stepDistance;
        this.stepCalorie = stepCalorie;
        this.isSync = isSync;
        this.isSyncFit = isSyncFit;
    }

    public StepEntity() {
    }

    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public Long getTId() { return tId; }
    public void setTId(Long tId) { this.tId = tId; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public float getCalories() { return calories; }
    public void setCalories(float calories) { this.calories = calories; }
    public int getDeviceFirm() { return deviceFirm; }
    public void setDeviceFirm(int deviceFirm) { this.deviceFirm = deviceFirm; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceMac() { return deviceMac; }
    public void setDeviceMac(String deviceMac) { this.deviceMac = deviceMac; }
    public String getDeviceNum() { return deviceNum; }
    public void setDeviceNum(String deviceNum) { this.deviceNum = deviceNum; }
    public int getBaseDistance() { return baseDistance; }
    public void setBaseDistance(int baseDistance) { this.baseDistance = baseDistance; }
    public int getStepDistance() { return stepDistance; }
    public void setStepDistance(int stepDistance) { this.stepDistance = stepDistance; }
    public int getStepCalorie() { return stepCalorie; }
    public void setStepCalorie(int stepCalorie) { this.stepCalorie = stepCalorie; }
    public int getIsSync() { return isSync; }
    public void setIsSync(int isSync) { this.isSync = isSync; }
    public int getIsSyncFit() { return isSyncFit; }
    public void setIsSyncFit(int isSyncFit) { this.isSyncFit = isSyncFit; }
}
