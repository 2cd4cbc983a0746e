/*
 * Holds one row with an int type and nullable content text under a nullable id; QrCodeEntityDao
 * stores and loads each field through its getter and setter.
 */
package com.lw.commonsdk.gen;

public class QrCodeEntity {
    private Long id;
    private int type;
    private String content;

    public QrCodeEntity(Long id, int type, String content) {
        this.id = id;
        this.type = type;
        this.content = content;
    }

    public QrCodeEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
