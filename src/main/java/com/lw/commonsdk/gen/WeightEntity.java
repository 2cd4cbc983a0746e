/*
 * Holds one row of the WEIGHT_ENTITY table as plain fields with getters and setters for
 * WeightEntityDao. time is a primitive long here, so it always holds a value and maps to a NOT
 * NULL column. dataValue and dataValue3 can be null.
 */
package com.lw.commonsdk.gen;

public class WeightEntity {
    private Long id;
    private long time;
    private String dataValue;
    private float dataValue2;
    private String dataValue3;
    private int isDelete;
    private int isSync;

    /**
     * WeightEntityDao.readEntity passes cursor values to this constructor in this parameter order,
     * so reordering the parameters breaks loading without any compile error.
     */
    public WeightEntity(Long id, long time, String dataValue, float dataValue2, String dataValue3, int isDelete, int isSync) {
        this.id = id;
        this.time = time;
        this.dataValue = dataValue;
        this.dataValue2 = dataValue2;
        this.dataValue3 = dataValue3;
        this.isDelete = isDelete;
        this.isSync = isSync;
    }

    public WeightEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getDataValue() { return dataValue; }
    public void setDataValue(String dataValue) { this.dataValue = dataValue; }
    public float getDataValue2() { return dataValue2; }
    public void setDataValue2(float dataValue2) { this.dataValue2 = dataValue2; }
    public String getDataValue3() { return dataValue3; }
    public void setDataValue3(String dataValue3) { this.dataValue3 = dataValue3; }
    public int getIsDelete() { return isDelete; }
    public void setIsDelete(int isDelete) { this.isDelete = isDelete; }
    public int getIsSync() { return isSync; }
    public void setIsSync(int isSync) { this.isSync = isSync; }
}
