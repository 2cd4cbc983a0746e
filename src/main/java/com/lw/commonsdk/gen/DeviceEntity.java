/*
 * Data holder for one DEVICE_ENTITY row, read and written by DeviceEntityDao, which maps each
 * field to a column in the same order.
 */
package com.lw.commonsdk.gen;

public class DeviceEntity {
    /**
     * Null means the row is not stored yet; the DAO then binds nothing for it, SQLite assigns the
     * row id, and the DAO writes that id back here.
     */
    private Long id;
    private String deviceName;
    private String deviceMac;
    private String deviceNum;
    private int sdkType;

    public DeviceEntity(Long id, String deviceName, String deviceMac, String deviceNum, int sdkType) {
        this.id = id;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceNum = deviceNum;
        this.sdkType = sdkType;
    }

    public DeviceEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceMac() { return deviceMac; }
    public void setDeviceMac(String deviceMac) { this.deviceMac = deviceMac; }
    public String getDeviceNum() { return deviceNum; }
    public void setDeviceNum(String deviceNum) { this.deviceNum = deviceNum; }
    public int getSdkType() { return sdkType; }
    public void setSdkType(int sdkType) { this.sdkType = sdkType; }
}
