/*
 * Holds one sport record as a mutable object that SportEntityDao persists and that Android
 * components can pass as a Parcelable. The thirty constructor arguments match the thirty table
 * columns, while exitTime and latLngEntities live only in memory. Parcelling runs through
 * writeToParcel and the protected Parcel constructor, which must read values in exactly the order
 * they were written. CREATOR is what the platform calls to rebuild an instance from a parcel.
 */
package com.lw.commonsdk.gen;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportEntity implements Parcelable {
    /**
     * Null until SportEntityDao inserts the row and writes back the assigned id.
     */
    private Long id;
    /**
     * An object type so it can be null; both the table column and the parcel keep the null.
     */
    private Long time;
    private int type;
    private int duration;
    /**
     * A float, so both the parcel and the REAL column keep fractional values such as 1.25.
     */
    private float distance;
    private float calories;
    private int steps;
    private int heartRate;
    private int swim;
    private int skipping;
    private int deviceFirm;
    private String deviceName;
    private String deviceMac;
    private String deviceNum;
    private int warmupTime;
    private int fatBurningTime;
    private int aerobicTime;
    private int anaerobicTime;
    private int highAerobicTime;
    /**
     * Stored as 0 or 1 in the table and as a single byte in the parcel.
     */
    private boolean isCheck;
    private int stride;
    private int sportSource;
    private int smallDistance;
    private int smallCalories;
    private int sportState;
    /**
     * An int, unlike isCheck, so any number is stored and parcelled unchanged.
     */
    private int isSync;
    /**
     * Held as text; a null stays NULL in the table and a null string in the parcel.
     */
    private String maxHeart;
    private String maxSpeed;
    private int metricPace;
    private int imperialPace;
    // not columns: the exit time of an unfinished sport, and the GPS points sent with an upload
    private Long exitTime;
    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR has this list null.
     */
    private List<LatLngEntity> latLngEntities;

    /**
     * Called by SportEntityDao.readEntity with columns offset + 0 to offset + 29 in exactly this
     * order; exitTime and latLngEntities stay null.
     */
    public SportEntity(Long id, Long time, int type, int duration, float distance, float calories, int steps, int heartRate, int swim, int skipping, int deviceFirm, String deviceName, String deviceMac, String deviceNum, int warmupTime, int fatBurningTime, int aerobicTime, int anaerobicTime, int highAerobicTime, boolean isCheck, int stride, int sportSource, int smallDistance, int smallCalories, int sportState, int isSync, String maxHeart, String maxSpeed, int metricPace, int imperialPace) {
        this.id = id;
        this.time = time;
        this.type = type;
        this.duration = duration;
        this.distance = distance;
        this.calories = calories;
        this.steps = steps;
        this.heartRate = heartRate;
        this.swim = swim;
        this.skipping = skipping;
        this.deviceFirm = deviceFirm;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceNum = deviceNum;
        this.warmupTime = warmupTime;
        this.fatBurningTime = fatBurningTime;
        this.aerobicTime = aerobicTime;
        this.anaerobicTime = anaerobicTime;
        this.highAerobicTime = highAerobicTime;
        this.isCheck = isCheck;
        this.stride = stride;
        this.sportSource = sportSource;
        this.smallDistance = smallDistance;
        this.smallCalories = smallCalories;
        this.sportState = sportState;
        this.isSync = isSync;
        this.maxHeart = maxHeart;
        this.maxSpeed = maxSpeed;
        this.metricPace = metricPace;
        this.imperialPace = imperialPace;
    }

    /**
     * Leaves every primitive at 0 or false and every reference null.
     */
    public SportEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public float getCalories() { return calories; }
    public void setCalories(float calories) { this.calories = calories; }
    public int getSteps() { return steps; }
    public void setSteps(int steps) { this.steps = steps; }
    public int getHeartRate() { return heartRate; }
    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }
    public int getSwim() { return swim; }
    public void setSwim(int swim) { this.swim = swim; }
    public int getSkipping() { return skipping; }
    public void setSkipping(int skipping) { this.skipping = skipping; }
    public int getDeviceFirm() { return deviceFirm; }
    public void setDeviceFirm(int deviceFirm) { this.deviceFirm = deviceFirm; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceMac() { return deviceMac; }
    public void setDeviceMac(String deviceMac) { this.deviceMac = deviceMac; }
    public String getDeviceNum() { return deviceNum; }
    public void setDeviceNum(String deviceNum) { this.deviceNum = deviceNum; }
    public int getWarmupTime() { return warmupTime; }
    public void setWarmupTime(int warmupTime) { this.warmupTime = warmupTime; }
    public int getFatBurningTime() { return fatBurningTime; }
    public void setFatBurningTime(int fatBurningTime) { this.fatBurningTime = fatBurningTime; }
    public int getAerobicTime() { return aerobicTime; }
    public void setAerobicTime(int aerobicTime) { this.aerobicTime = aerobicTime; }
    public int getAnaerobicTime() { return anaerobicTime; }
    public void setAnaerobicTime(int anaerobicTime) { this.anaerobicTime = anaerobicTime; }
    public int getHighAerobicTime() { return highAerobicTime; }
    public void setHighAerobicTime(int highAerobicTime) { this.highAerobicTime = highAerobicTime; }
    public boolean getIsCheck() { return isCheck; }
    public void setIsCheck(boolean isCheck) { this.isCheck = isCheck; }
    public int getStride() { return stride; }
    public void setStride(int stride) { this.stride = stride; }
    public int getSportSource() { return sportSource; }
    public void setSportSource(int sportSource) { this.sportSource = sportSource; }
    public int getSmallDistance() { return smallDistance; }
    public void setSmallDistance(int smallDistance) { this.smallDistance = smallDistance; }
    public int getSmallCalories() { return smallCalories; }
    public void setSmallCalories(int smallCalories) { this.smallCalories = smallCalories; }
    public int getSportState() { return sportState; }
    public void setSportState(int sportState) { this.sportState = sportState; }
    public int getIsSync() { return isSync; }
    public void setIsSync(int isSync) { this.isSync = isSync; }
    public String getMaxHeart() { return maxHeart; }
    public void setMaxHeart(String maxHeart) { this.maxHeart = maxHeart; }
    public String getMaxSpeed() { return maxSpeed; }
    public void setMaxSpeed(String maxSpeed) { this.maxSpeed = maxSpeed; }
    public int getMetricPace() { return metricPace; }
    public void setMetricPace(int metricPace) { this.metricPace = metricPace; }
    public int getImperialPace() { return imperialPace; }
    public void setImperialPace(int imperialPace) { this.imperialPace = imperialPace; }
    public Long getExitTime() { return exitTime; }
    public void setExitTime(Long exitTime) { this.exitTime = exitTime; }
    public List<LatLngEntity> getLatLngEntities() { return latLngEntities; }
    public void setLatLngEntities(List<LatLngEntity> latLngEntities) { this.latLngEntities = latLngEntities; }

    /**
     * Reads fields in the sequence writeToParcel writes them; a parcel carries no field names, so
     * moving one read shifts every later value into the wrong field.
     */
    protected SportEntity(Parcel in) {
        // readValue gives back null when a null was written, which a plain readLong could not
        // express.
        id = (Long) in.readValue(Long.class.getClassLoader());
        time = (Long) in.readValue(Long.class.getClassLoader());
        type = in.readInt();
        duration = in.readInt();
        distance = in.readFloat();
        calories = in.readFloat();
        steps = in.readInt();
        heartRate = in.readInt();
        swim = in.readInt();
        skipping = in.readInt();
        deviceFirm = in.readInt();
        deviceName = in.readString();
        deviceMac = in.readString();
        deviceNum = in.readString();
        warmupTime = in.readInt();
        fatBurningTime = in.readInt();
        aerobicTime = in.readInt();
        anaerobicTime = in.readInt();
        highAerobicTime = in.readInt();
        // The flag travels as one byte; any nonzero byte reads as true.
        isCheck = in.readByte() != 0;
        stride = in.readInt();
        sportSource = in.readInt();
        smallDistance = in.readInt();
        smallCalories = in.readInt();
        sportState = in.readInt();
        isSync = in.readInt();
        maxHeart = in.readString();
        maxSpeed = in.readString();
        metricPace = in.readInt();
        imperialPace = in.readInt();
        // exitTime is the last value in the parcel, matching the final writeValue.
        exitTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type along with it, so a null Long survives the round
        // trip.
        dest.writeValue(id);
        dest.writeValue(time);
        dest.writeInt(type);
        dest.writeInt(duration);
        dest.writeFloat(distance);
        dest.writeFloat(calories);
        dest.writeInt(steps);
        dest.writeInt(heartRate);
        dest.writeInt(swim);
        dest.writeInt(skipping);
        dest.writeInt(deviceFirm);
        dest.writeString(deviceName);
        dest.writeString(deviceMac);
        dest.writeString(deviceNum);
        dest.writeInt(warmupTime);
        dest.writeInt(fatBurningTime);
        dest.writeInt(aerobicTime);
        dest.writeInt(anaerobicTime);
        dest.writeInt(highAerobicTime);
        // Writes 1 for true and 0 for false, which the constructor turns back into a boolean.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(stride);
        dest.writeInt(sportSource);
        dest.writeInt(smallDistance);
        dest.writeInt(smallCalories);
        dest.writeInt(sportState);
        dest.writeInt(isSync);
        dest.writeString(maxHeart);
        dest.writeString(maxSpeed);
        dest.writeInt(metricPace);
        dest.writeInt(imperialPace);
        // A field added later has to be written here and read in the constructor at the same
        // position.
        dest.writeValue(exitTime);
    }

    /**
     * Zero because nothing but plain values, and no file descriptors, goes into the parcel.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * The platform looks up this static field named CREATOR to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<SportEntity> CREATOR = new Creator<SportEntity>() {
        @Override
        public SportEntity createFromParcel(Parcel in) { return new SportEntity(in); }

        // Returns an array of the requested size with every slot null.
        @Override
        public SportEntity[] newArray(int size) { return new SportEntity[size]; }
    };
}
