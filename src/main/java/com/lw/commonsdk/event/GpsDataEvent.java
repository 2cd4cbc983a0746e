/*
 * Mutable holder of distance, calories and steps; it is built empty, so each value stays 0 until
 * its setter runs.
 */
package com.lw.commonsdk.event;

public class GpsDataEvent {
    private int distance;
    private int calories;
    private int step;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
