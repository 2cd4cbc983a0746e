/*
 * Immutable totals of steps, calories and distance, set once in the constructor.
 */
package com.lw.commonsdk.event;

public class HealthDataEvent {
    private int totalStep;
    /**
     * Calories and distance are floats, so fractions are kept, while steps are a whole count.
     */
    private float totalCalorie;
    private float totalDistance;

    public HealthDataEvent(int totalStep, float totalCalorie, float totalDistance) {
        this.totalStep = totalStep;
        this.totalCalorie = totalCalorie;
        this.totalDistance = totalDistance;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public float getTotalCalorie() {
        return totalCalorie;
    }

    public float getTotalDistance() {
        return totalDistance;
    }
}
