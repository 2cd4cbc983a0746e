package com.lw.commonsdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.blankj.utilcode.util.Utils;

/** Counts the steps of a phone-recorded sport with the phone's step counter, from start() on. */
public class SensorStepManager implements SensorEventListener {
    private static final SensorStepManager INSTANCE = new SensorStepManager();
    private float mBase = -1;
    private int mSteps;

    public static SensorStepManager getInstance() {
        return INSTANCE;
    }

    private SensorManager manager() {
        return (SensorManager) Utils.getApp().getSystemService(Context.SENSOR_SERVICE);
    }

    public boolean supportStepSensor() {
        return manager().getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    /** Starts counting; steps already counted (a sport continued) are kept. */
    public void start() {
        if (!supportStepSensor()) return;
        mBase = -1;
        manager().registerListener(this, manager().getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        manager().unregisterListener(this);
    }

    /** Steps since the sport started; reset() before the next sport. */
    public int getTotalSportSteps() {
        return mSteps;
    }

    public void reset() {
        mSteps = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float total = event.values[0];
        if (mBase < 0) mBase = total - mSteps;
        mSteps = (int) (total - mBase);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
