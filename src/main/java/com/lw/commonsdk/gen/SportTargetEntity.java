/*
 * Holds one row of the SPORT_TARGET_ENTITY table: a nullable id key, a time, and nullable step,
 * distance and calorie targets, plus an int sync flag. SportTargetEntityDao creates instances
 * through the full constructor and reads and writes their fields through the accessors.
 */
package com.lw.commonsdk.gen;

public class SportTargetEntity {
    /**
     * Primary key. It is null until the row is inserted, and then the Dao writes the new row id
     * back here.
     */
    private Long id;
    private Long time;
    private Integer targetSteps;
    private Integer targetDistance;
    private Integer targetCalories;
    /**
     * Primitive, so it is never null. It starts at 0 on a new instance and is stored in a NOT NULL
     * column.
     */
    private int isSync;

    /**
     * The argument order matches the table's column order, and the Dao's readEntity depends on
     * that.
     */
    public SportTargetEntity(Long id, Long time, Integer targetSteps, Integer targetDistance, Integer targetCalories, int isSync) {
        this.id = id;
        this.time = time;
        this.targetSteps = targetSteps;
        this.targetDistance = targetDistance;
        this.targetCalories = targetCalories;
        this.isSync = isSync;
    }

    public SportTargetEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public Integer getTargetSteps() { return targetSteps; }
    public void setTargetSteps(Integer targetSteps) { this.targetSteps = targetSteps; }
    public Integer getTargetDistance() { return targetDistance; }
    public void setTargetDistance(Integer targetDistance) { this.targetDistance = targetDistance; }
    public Integer getTargetCalories() { return targetCalories; }
    public void setTargetCalories(Integer targetCalories) { this.targetCalories = targetCalories; }
    public int getIsSync() { return isSync; }
    public void setIsSync(int isSync) { this.isSync = isSync; }
}
