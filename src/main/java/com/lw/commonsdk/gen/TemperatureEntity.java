/*
 * Holds one row of the TEMPERATURE_ENTITY table as plain fields with getters and setters, and
 * TemperatureEntityDao copies each field to and from its column. The id, the time and the String
 * fields are boxed or reference types, so they can be null and are stored as SQL NULL. The float
 * and int fields always hold a value, which is 0 when never set.
 */
package com.lw.commonsdk.gen;

public class TemperatureEntity {
    /**
     * A null id means the entity has not been inserted yet; after an insert the DAO writes the
     * rowid that SQLite assigned into this field.
     */
    private Long id;
    private Long time;
    private float temperature;
    private int isManual;
    private int isDelete;
    private int deviceFirm;
    private String deviceName;
    private String deviceMac;
    private String deviceNum;
    private int isSync;

    /**
     * TemperatureEntityDao.readEntity calls this constructor with cursor values by position, so
     * the parameter order must match the column order. Swapping two adjacent int parameters would
     * still compile but would exchange their values silently.
     */
    public TemperatureEntity(Long id, Long time, float temperature, int isManual, int isDelete, int deviceFirm, String deviceName, String deviceMac, String deviceNum, int isSync) {
        this.id = id;
        this.time = time;
        this.temperature = temperature;
        this.isManual = isManual;
        this.isDelete = isDelete;
        this.deviceFirm = deviceFirm;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceNum = deviceNum;
        this.isSync = isSync;
    }

    public TemperatureEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public float getTemperature() { return temperature; }
    public void setTemperature(float temperature) { this.temperature = temperature; }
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
}
