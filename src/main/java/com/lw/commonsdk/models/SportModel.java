package com.lw.commonsdk.models;

import java.io.Serializable;
import java.util.List;

/** One sport record as the screens show it: distance in km, calories in kcal, times in seconds (time in ms). */
public class SportModel implements Serializable {
    private final Long id;
    private final int sportType;
    private final String sportName;
    private final int icon;
    private final long time;
    private final int duration;
    private final float distance;
    private final float calories;
    private final int steps;
    private final int avgCadence;
    private final int avgHeartRate;
    private final int avgPace;
    private final float speed;
    private final int source;
    private final List<Integer> heartRate;

    public SportModel(Long id, int sportType, String sportName, int icon, long time, int duration, float distance, float calories,
                      int steps, int avgCadence, int avgHeartRate, int avgPace, float speed, int source, List<Integer> heartRate) {
        this.id = id;
        this.sportType = sportType;
        this.sportName = sportName;
        this.icon = icon;
        this.time = time;
        this.duration = duration;
        this.distance = distance;
        this.calories = calories;
        this.steps = steps;
        this.avgCadence = avgCadence;
        this.avgHeartRate = avgHeartRate;
        this.avgPace = avgPace;
        this.speed = speed;
        this.source = source;
        this.heartRate = heartRate;
    }

    public Long getId() {
        return id;
    }

    public int getSportType() {
        return sportType;
    }

    public String getSportName() {
        return sportName;
    }

    public int getIcon() {
        return icon;
    }

    public long getTime() {
        return time;
    }

    public int getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }

    public int getAvgCadence() {
        return avgCadence;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    /** Seconds per km, or per mile when the distance unit is miles. */
    public int getAvgPace() {
        return avgPace;
    }

    /** km/h, or mi/h when the distance unit is miles. */
    public float getSpeed() {
        return speed;
    }

    /** 9 recorded with the watch, 10 by the phone alone. */
    public int getSource() {
        return source;
    }

    public List<Integer> getHeartRate() {
        return heartRate;
    }
}
