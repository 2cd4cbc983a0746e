/*
 * Holds one row of the STRESS_ENTITY table: a stress value and stress type, the int flags
 * isManual, isDelete, isSync and isSyncFit, deviceFirm and three nullable device strings, keyed by
 * a nullable id. StressEntityDao fills instances through the full constructor in column order and
 * through the setters, and it reads them back through the getters.
 */
package com.lw.commonsdk.gen;

public class StressEntity {
    /**
     * Primary key stored in _id. It is null before insert, and then the Dao sets it to the new row
     * id.
     */
    private Long id;
    /**
     * A nullable time kept apart from the key, so several rows may share the same time.
     */
    private Long time;
    private int stress;
    private int stressType;
    private int isManual;
    /**
     * Each int field is primitive, starts at 0 on a new instance, and is held in a NOT NULL
     * column.
     */
    private int isDelete;
    private int deviceFirm;
    private String deviceName;
    private String deviceMac;
    private String deviceNum;
    private int isSync;
    private int isSyncFit;

    /**
     * The parameter order follows the table's columns, and the Dao's readEntity depends on it.
     */
    public StressEntity(Long id, Long time, int stress, int stressType, int isManual, int isDelete, int deviceFirm, String deviceName, String deviceMac, String deviceNum, int isSync, int isSyncFit) {
        this.id = id;
        this.time = time;
        this.stress = stress;
        this.stressType = stressType;
        this.isManual = isManual;
        this.isDelete = isDelete;
        this.deviceFirm = deviceFirm;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceNum = deviceNum;
        this.isSync = isSync;
        this.isSyncFit = isSyncFit;
    }

    public StressEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public int getStress() { return stress; }
    public void setStress(int stress) { this.stress = stress; }
    public int getStressType() { return stressType; }
    public void setStressType(int stressType) { this.stressType = stressType; }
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
