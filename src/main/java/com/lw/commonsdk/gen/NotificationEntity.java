/*
 * Holds one row with a nullable packageName and an on/off flag under a nullable id;
 * NotificationEntityDao stores the flag as 1 or 0.
 */
package com.lw.commonsdk.gen;

public class NotificationEntity {
    private Long id;
    private String packageName;
    /**
     * A new instance starts with false.
     */
    private boolean open;

    public NotificationEntity(Long id, String packageName, boolean open) {
        this.id = id;
        this.packageName = packageName;
        this.open = open;
    }

    public NotificationEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public boolean getOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
}
