/*
 * Holds one watch entry with its type, MAC address, adapter number, SDK type, signal and icon,
 * plus getters, setters and a toString for logging. One constructor takes only type and icon, and
 * another takes type, address, SDK type and signal. Fields a constructor does not set stay null or
 * 0.
 */
package com.lw.commonsdk.models;

public class DeviceModel {

    private String watchType;
    private String macAddress;
    private String adapterNum;
    private int sdkType;
    private int signal;

    /**
     * Typed as Object, so any icon representation can be stored and callers must cast the value
     * when they read it.
     */
    private Object icon;

    public DeviceModel() {
    }

    /**
     * Leaves macAddress and adapterNum null, and sdkType and signal at 0.
     */
    public DeviceModel(String watchType, Object icon) {
        this.watchType = watchType;
        this.icon = icon;
    }


    /**
     * Leaves icon and adapterNum null, so callers must set them separately if they need them.
     */
    public DeviceModel(String watchType, String macAddress, int sdkType, int signal) {
        this.sdkType = sdkType;
        this.watchType = watchType;
        this.macAddress = macAddress;
        this.signal = signal;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getWatchType() {
        return watchType;
    }

    public void setWatchType(String watchType) {
        this.watchType = watchType;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public String getAdapterNum() {
        return adapterNum;
    }

    public void setAdapterNum(String adapterNum) {
        this.adapterNum = adapterNum;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null inside the quotes, for example watchType='null'.
        return "DeviceModel{" +
                "watchType='" + watchType + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", adapterNum='" + adapterNum + '\'' +
                ", sdkType=" + sdkType +
                ", signal=" + signal +
                ", icon=" + icon +
                '}';
    }
}
