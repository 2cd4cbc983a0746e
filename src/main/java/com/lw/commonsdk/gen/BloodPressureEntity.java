/*
 * Holds one row of the BLOOD_PRESSURE_ENTITY table as a plain object that BloodPressureEntityDao
 * binds into statements and fills from cursors. Every int field maps to a NOT NULL column and is 0
 * until set when the empty constructor is used. time and the three device strings may be null and
 * are stored as SQL NULL. The twelve constructor arguments follow the column order of the table.
 */
package com.lw.commonsdk.gen;

public class BloodPressureEntity {
    private Long id;
    /**
     * Boxed so that an unknown time stays null; the DAO binds TIME only when this is non-null.
     */
    private Long time;
    /**
     * db and sb are plain ints kept in the NOT NULL columns DB and SB, which the DAO binds at
     * statement indexes 3 and 4.
     */
    private int db;
    private int sb;
    private int isManual;
    private int isDelete;
    private int deviceFirm;
    private String deviceName;
    private String deviceMac;
    private String deviceNum;
    /**
     * isSync and isSyncFit are separate int columns, each bound and read on its own, so setting
     * one leaves the other unchanged.
     */
    private int isSync;
    private int isSyncFit;

    public BloodPressureEntity(Long id, Long time, int db, int sb, int isManual, int isDelete, int deviceFirm, String deviceName, String deviceMac, String deviceNum, int isSync, int isSyncFit) {
        this.id = id;
        this.time = time;
        this.db = db;
        this.sb = sb;
        this.isManual = isManual;
        this.isDelete = isDelete;
        this.deviceFirm = deviceFirm;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceNum = deviceNum;
        this.isSync = isSync;
        this.isSyncFit = isSyncFit;
    }

    public BloodPressureEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public int getDb() { return db; }
    public void setDb(int db) { this.db = db; }
    public int getSb() { return sb; }
    public void setSb(int sb) { this.sb = sb; }
    public int getIsManual() { return isManual; }
    public void setIsManual(int isManual) { this.isManual = isManual; }
    public int getIsDelete() { return isDelete; }
    public void setIsDelete(int isDelete) { this.isDelete = isDelete; }
    public int getDeviceFirm() { return deviceFirm; }
    public void setDeviceFirm(int deviceFirm) { this.deviceFirm = deviceFirm; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceMac() { return deviceMac; }
    public void setDeviceMac(String deviceMac) { this.deviceMac = deviceMac; }
    public String getDeviceNum() { return deviceNum; }
    public void setDeviceNum(String deviceNum) { this.deviceNum = deviceNum; }
    public int getIsSync() { return isSync; }
    public void setIsSync(int isSync) { this.isSync = isSync; }
    public int getIsSyncFit() { return isSyncFit; }
    public void setIsSyncFit(int isSyncFit) { this.isSyncFit = isSyncFit; }
}
