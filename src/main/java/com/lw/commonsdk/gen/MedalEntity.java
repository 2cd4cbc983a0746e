/*
 * Holds one medal row: a nullable id, nullable name, intro and picUrl text, and a primitive
 * createdAt value. MedalEntityDao reads and writes each field through these getters and setters.
 */
package com.lw.commonsdk.gen;

public class MedalEntity implements java.io.Serializable {
    /**
     * Fixing this value stops Java serialization from deriving a version number from the shape of
     * the class.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;
    private String intro;
    private String picUrl;
    private long createdAt;

    public MedalEntity(Long id, String name, String intro, String picUrl, long createdAt) {
        this.id = id;
        this.name = name;
        this.intro = intro;
        this.picUrl = picUrl;
        this.createdAt = createdAt;
    }

    public MedalEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
}
