/*
 * Holds one row with a nullable time, an int type, nullable remarks text and an int isSync under a
 * nullable id; MenstrualEntityDao moves each field to and from its column.
 */
package com.lw.commonsdk.gen;

public class MenstrualEntity {
    private Long id;
    /**
     * Boxed, unlike type and isSync, so a row can be stored without a time.
     */
    private Long time;
    private int type;
    private String remarks;
    private int isSync;

    public MenstrualEntity(Long id, Long time, int type, String remarks, int isSync) {
        this.id = id;
        this.time = time;
        this.type = type;
        this.remarks = remarks;
        this.isSync = isSync;
    }

    public MenstrualEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public int getIsSync() { return isSync; }
    public void setIsSync(int isSync) { this.isSync = isSync; }
}
