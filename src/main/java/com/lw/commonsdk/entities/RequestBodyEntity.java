/*
 * Turns local health records into the flat shape the server keeps. Each public constructor takes
 * one record type and runs the private base constructor for time, manual flag and deletion. It
 * then copies device fields through device() where the record has them and fills only its own
 * value fields, so every other field keeps its default of 0, null or false. Getters read the
 * result back, and setRecordTime is the only setter.
 */
package com.lw.commonsdk.entities;

import com.lw.commonsdk.C;
import com.lw.commonsdk.gen.BloodOxygenEntity;
import com.lw.commonsdk.gen.BloodPressureEntity;
import com.lw.commonsdk.gen.HeartDateEntity;
import com.lw.commonsdk.gen.LatLngEntity;
import com.lw.commonsdk.gen.MenstrualEntity;
import com.lw.commonsdk.gen.SleepStateEntity;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.gen.SportTargetEntity;
import com.lw.commonsdk.gen.StepEntity;
import com.lw.commonsdk.gen.StressEntity;
import com.lw.commonsdk.gen.WeightEntity;
import com.lw.commonsdk.models.LatLngModel;
import com.lw.commonsdk.models.SportDetailsSyncModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One health record as the server keeps it: uploaded in a BaseListRequestEntity and read back from the account
 * export. Times are in seconds, distances in cm, calories in cal; type 3 marks a manual entry; a deleted record
 * carries its deletion time in deletedAt. dataType: 1 HR, 2 SpO2, 3 BP, 4 sleep, 5 stress, 6 period, 7 sport,
 * 8 step, 9 weight, 10 sport target.
 */
public class RequestBodyEntity {
    /**
     * Server value of type for a record that is not manual; the base constructor picks between
     * these two.
     */
    private static final int TYPE_AUTO = 1;
    private static final int TYPE_MANUAL = 3;

    private int dataType;
    private long recordTime;
    private int type;
    private long deletedAt;
    private int sdkType;
    private String btName;
    private String btMac;
    private String btAdapterNum;
    private int heartRate;
    private int oxygen;
    private int db;
    private int sb;
    private int pressure;
    private Integer sleepStatus;
    private long startTime;
    private long endTime;
    private long duration;
    private String remarks;
    private int sportType;
    private int sportSource;
    private String metricPace;
    private String imperialPace;
    private int distance;
    private int calories;
    private int steps;
    private int step;
    private int avgHeartRate;
    private int avgCadence;
    private int maxCadence;
    private int warmupTime;
    private int fatBurningTime;
    private int aerobicTime;
    private int anaerobicTime;
    private int highAerobicTime;
    private List<LatLngModel> gpsLists;
    private List<SportDetailsSyncModel> sportDetails;
    private float weight;

    /**
     * Converts milliseconds to seconds by integer division, e.g. 1700000000999 gives 1700000000.
     * An isManual of 1 gives type 3, and any other value gives 1. A non-zero isDelete stamps
     * deletedAt with the current clock in seconds at build time, not with the record's own time;
     * zero leaves it 0.
     */
    private RequestBodyEntity(int dataType, long timeMs, int isManual, int isDelete) {
        this.dataType = dataType;
        recordTime = timeMs / 1000L;
        type = isManual == 1 ? TYPE_MANUAL : TYPE_AUTO;
        deletedAt = isDelete != 0 ? System.currentTimeMillis() / 1000L : 0;
    }

    /**
     * Records from a device carry its firm code, name, MAC and number. Menstrual, weight and
     * target records skip this step, so their sdkType is 0 and the three strings are null.
     */
    private void device(int deviceFirm, String deviceName, String deviceMac, String deviceNum) {
        sdkType = deviceFirm;
        btName = deviceName;
        btMac = deviceMac;
        btAdapterNum = deviceNum;
    }

    /**
     * Heart rate, oxygen, pressure and stress records share one pattern: the entity's own manual
     * and delete flags go to the base constructor, followed by device data and one value.
     */
    public RequestBodyEntity(int dataType, HeartDateEntity e) {
        this(dataType, e.getTime(), e.getIsManual(), e.getIsDelete());
        device(e.getDeviceFirm(), e.getDeviceName(), e.getDeviceMac(), e.getDeviceNum());
        heartRate = e.getHeartDateNum();
    }

    public RequestBodyEntity(int dataType, BloodOxygenEntity e) {
        this(dataType, e.getTime(), e.getIsManual(), e.getIsDelete());
        device(e.getDeviceFirm(), e.getDeviceName(), e.getDeviceMac(), e.getDeviceNum());
        oxygen = e.getOxygen();
    }

    public RequestBodyEntity(int dataType, BloodPressureEntity e) {
        this(dataType, e.getTime(), e.getIsManual(), e.getIsDelete());
        device(e.getDeviceFirm(), e.getDeviceName(), e.getDeviceMac(), e.getDeviceNum());
        db = e.getDb();
        sb = e.getSb();
    }

    public RequestBodyEntity(int dataType, StressEntity e) {
        this(dataType, e.getTime(), e.getIsManual(), e.getIsDelete());
        device(e.getDeviceFirm(), e.getDeviceName(), e.getDeviceMac(), e.getDeviceNum());
        pressure = e.getStress();
    }

    public RequestBodyEntity(int dataType, MenstrualEntity e) {
        // Passes 0 for both flags, then replaces the derived type with the entity's own type, so
        // the manual mapping does not apply here.
        this(dataType, e.getTime(), 0, 0);
        type = e.getType();
        remarks = e.getRemarks();
    }

    public RequestBodyEntity(int dataType, SleepStateEntity e, int deviceFirm, String deviceName, String deviceMac,
                             String deviceNum, Long startTime) {
        // recordTime comes from the startTime argument rather than from the state entity; a null
        // argument fails on unboxing with NullPointerException.
        this(dataType, startTime, 0, 0);
        device(deviceFirm, deviceName, deviceMac, deviceNum);
        sleepStatus = e.getState();
        this.startTime = e.getStartTime() / 1000L;
        endTime = e.getEndTime() / 1000L;
        // Both ends are cut to whole seconds first, e.g. start 1000500 ms and end 4600900 ms give
        // 1000 and 4600, so duration is 3600.
        duration = endTime - this.startTime;
    }

    public RequestBodyEntity(int dataType, SportEntity e) {
        this(dataType, e.getTime(), 0, 0);
        device(e.getDeviceFirm(), e.getDeviceName(), e.getDeviceMac(), e.getDeviceNum());
        sportType = e.getType();
        // Source is 1 only when the record came from the phone; every other source gives 0.
        sportSource = e.getSportSource() == C.DATA_SOURCE_PHONE ? 1 : 0;
        duration = e.getDuration();
        // Scaled by 100, e.g. 25 becomes 2500; calories are copied without scaling.
        distance = e.getSmallDistance() * 100;
        calories = e.getSmallCalories();
        steps = e.getSteps();
        avgHeartRate = e.getHeartRate();
        avgCadence = e.getSwim();
        maxCadence = e.getSkipping();
        warmupTime = e.getWarmupTime();
        fatBurningTime = e.getFatBurningTime();
        aerobicTime = e.getAerobicTime();
        anaerobicTime = e.getAnaerobicTime();
        highAerobicTime = e.getHighAerobicTime();
        metricPace = e.getMaxHeart();
        imperialPace = e.getMaxSpeed();
        // Each track point's latitude and longitude become strings; a null point list gives an
        // empty list, not null.
        gpsLists = new ArrayList<>();
        if (e.getLatLngEntities() != null) {
            for (LatLngEntity point : e.getLatLngEntities()) {
                gpsLists.add(new LatLngModel(String.valueOf(point.getLatitude()), String.valueOf(point.getLongitude())));
            }
        }
        // Always sent as an empty list.
        sportDetails = new ArrayList<>();
    }

    public RequestBodyEntity(int dataType, StepEntity e) {
        this(dataType, e.getTime(), 0, 0);
        device(e.getDeviceFirm(), e.getDeviceName(), e.getDeviceMac(), e.getDeviceNum());
        // Values are copied without scaling, unlike in the sport constructor.
        step = e.getStep();
        distance = e.getStepDistance();
        calories = e.getStepCalorie();
    }

    public RequestBodyEntity(int dataType, WeightEntity e) {
        // The delete flag is honoured but the manual flag never is, so type is always 1.
        this(dataType, e.getTime(), 0, e.getIsDelete());
        weight = e.getDataValue2();
    }

    public RequestBodyEntity(int dataType, SportTargetEntity e) {
        this(dataType, e.getTime(), 0, 0);
        steps = e.getTargetSteps();
        // Distance is scaled by 10000 and calories by 1000, e.g. targets 5 and 300 give 50000 and
        // 300000. With int arithmetic, distance stays in range only for a target up to 214748.
        distance = e.getTargetDistance() * 10000;
        calories = e.getTargetCalories() * 1000;
    }

    public long getRecordTime() {
        return recordTime;
    }

    /**
     * Takes seconds, like the value the constructors store.
     */
    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getType() {
        return type;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public int getSdkType() {
        return sdkType;
    }

    public String getBtName() {
        return btName;
    }

    public String getBtMac() {
        return btMac;
    }

    public String getBtAdapterNum() {
        return btAdapterNum;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getOxygen() {
        return oxygen;
    }

    public int getDb() {
        return db;
    }

    public int getSb() {
        return sb;
    }

    public int getPressure() {
        return pressure;
    }

    /**
     * An Integer, so it stays null in every record except sleep, while the other number fields
     * default to 0.
     */
    public Integer getSleepStatus() {
        return sleepStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getSportType() {
        return sportType;
    }

    public int getSportSource() {
        return sportSource;
    }

    public String getMetricPace() {
        return metricPace;
    }

    public String getImperialPace() {
        return imperialPace;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }

    public int getStep() {
        return step;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public int getAvgCadence() {
        return avgCadence;
    }

    public int getMaxCadence() {
        return maxCadence;
    }

    public int getWarmupTime() {
        return warmupTime;
    }

    public int getFatBurningTime() {
        return fatBurningTime;
    }

    public int getAerobicTime() {
        return aerobicTime;
    }

    public int getAnaerobicTime() {
        return anaerobicTime;
    }

    public int getHighAerobicTime() {
        return highAerobicTime;
    }

    public List<LatLngModel> getGpsLists() {
        return gpsLists;
    }

    public List<SportDetailsSyncModel> getSportDetails() {
        return sportDetails;
    }

    public float getWeight() {
        return weight;
    }
}
