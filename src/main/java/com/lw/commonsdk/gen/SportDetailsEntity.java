/*
 * Plain mutable holder for one SPORT_DETAILS_ENTITY row; SportDetailsEntityDao builds it with the
 * full constructor and reads it back through the getters.
 */
package com.lw.commonsdk.gen;

public class SportDetailsEntity {
    /**
     * Null until an insert, when the DAO sets the assigned row id.
     */
    private Long id;
    /**
     * The only nullable value besides id; a null is stored as SQL NULL.
     */
    private Long tId;
    /**
     * Stored in a REAL column and read back with getFloat, so a value such as 0.1f returns as the
     * same float.
     */
    private float calories;
    private float distance;
    /**
     * Primitive ints are 0 after the no-argument constructor, and 0 is what gets stored if no
     * setter is called.
     */
    private int duration;
    private int heartRate;
    private int steps;
    private int pace;
    private int baseDistance;

    /**
     * Argument order is the order readEntity passes cursor columns in; reordering these parameters
     * without the DAO would swap fields silently.
     */
    public SportDetailsEntity(Long id, Long tId, float calories, float distance, int duration, int heartRate, int steps, int pace, int baseDistance) {
        this.id = id;
        this.tId = tId;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
        this.heartRate = heartRate;
        this.steps = steps;
        this.pace = pace;
        this.baseDistance = baseDistance;
    }

    public SportDetailsEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getTId() { return tId; }
    public void setTId(Long tId) { this.tId = tId; }
    public float getCalories() { return calories; }
    public void setCalories(float calories) { this.calories = calories; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getHeartRate() { return heartRate; }
    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }
    public int getSteps() { return steps; }
    public void setSteps(int steps) { this.steps = steps; }
    public int getPace() { return pace; }
    public void setPace(int pace) { this.pace = pace; }
    public int getBaseDistance() { return baseDistance; }
    public void setBaseDistance(int baseDistance) { this.baseDistance = baseDistance; }
}
