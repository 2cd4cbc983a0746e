// Stand-in for the vendor watch SDK (a device): the records a watch keeps until the app syncs them.
package com.fission.wear.sdk.v2.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Times are epoch seconds, distances metres, calories kcal.
 */
public class WatchRecords {
    public final List<Step> steps = new ArrayList<>();
    public final List<Value> heartRates = new ArrayList<>();
    public final List<Value> oxygens = new ArrayList<>();
    public final List<Value> stresses = new ArrayList<>();
    public final List<Pressure> pressures = new ArrayList<>();
    public final List<Temperature> temperatures = new ArrayList<>();
    public final List<Sleep> sleeps = new ArrayList<>();
    public final List<Sport> sports = new ArrayList<>();

    public void addAll(WatchRecords r) {
        steps.addAll(r.steps);
        heartRates.addAll(r.heartRates);
        oxygens.addAll(r.oxygens);
        stresses.addAll(r.stresses);
        pressures.addAll(r.pressures);
        temperatures.addAll(r.temperatures);
        sleeps.addAll(r.sleeps);
        sports.addAll(r.sports);
    }

    public static class Step {
        public final long time;
        public final int steps, distance;
        public final float calories;

        public Step(long time, int steps, int distance, float calories) {
            this.time = time;
            this.steps = steps;
            this.distance = distance;
            this.calories = calories;
        }
    }

    /** Heart rate (bpm), blood oxygen (%) or stress (0-100) at a time. */
    public static class Value {
        public final long time;
        public final int value;

        public Value(long time, int value) {
            this.time = time;
            this.value = value;
        }
    }

    public static class Pressure {
        public final long time;
        public final int systolic, diastolic;

        public Pressure(long time, int systolic, int diastolic) {
            this.time = time;
            this.systolic = systolic;
            this.diastolic = diastolic;
        }
    }

    public static class Temperature {
        public final long time;
        public final float celsius;

        public Temperature(long time, float celsius) {
            this.time = time;
            this.celsius = celsius;
        }
    }

    /** state: 1 deep, 2 light, 3 awake. */
    public static class Sleep {
        public final long start, end;
        public final int state;

        public Sleep(long start, long end, int state) {
            this.start = start;
            this.end = end;
            this.state = state;
        }
    }

    /** A workout recorded on the watch; minutes holds one sample per minute, track the GPS points {lat, lng}. */
    public static class Sport {
        public final long start;
        public final int type, duration, distance, steps, avgHeartRate;
        public final float calories;
        public final List<Minute> minutes = new ArrayList<>();
        public final List<double[]> track = new ArrayList<>();

        public Sport(long start, int type, int duration, int distance, float calories, int steps, int avgHeartRate) {
            this.start = start;
            this.type = type;
            this.duration = duration;
            this.distance = distance;
            this.calories = calories;
            this.steps = steps;
            this.avgHeartRate = avgHeartRate;
        }
    }

    public static class Minute {
        public final int heartRate, steps, distance;
        public final float calories;

        public Minute(int heartRate, int steps, int distance, float calories) {
            this.heartRate = heartRate;
            this.steps = steps;
            this.distance = distance;
            this.calories = calories;
        }
    }
}
