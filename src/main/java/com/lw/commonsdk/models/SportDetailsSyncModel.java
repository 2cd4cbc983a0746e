package com.lw.commonsdk.models;

/** One segment of a sport as the server keeps it (distance in cm, calories in cal, duration in s). */
public class SportDetailsSyncModel {
    private int calories;
    private int distance;
    private int duration;
    private int heartRate;
    private int steps;
    private int pace;

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getSteps() {
        return steps;
    }

    public int getPace() {
        return pace;
    }
}
