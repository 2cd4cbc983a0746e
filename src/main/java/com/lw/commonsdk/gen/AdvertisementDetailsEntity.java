/*
 * Row of the advertisement details table: a key, an aId, an image URL and a link URL, all
 * nullable.
 */
package com.lw.commonsdk.gen;

public class AdvertisementDetailsEntity {
    private Long id;
    private Long aId;
    private String imgUrl;
    private String linkUrl;

    /**
     * Full constructor, used by the DAO when it reads a row into a new entity.
     */
    public AdvertisementDetailsEntity(Long id, Long aId, String imgUrl, String linkUrl) {
        this.id = id;
        this.aId = aId;
        this.imgUrl = imgUrl;
        this.linkUrl = linkUrl;
    }

    /**
     * Empty constructor for building an entity through the setters.
     */
    public AdvertisementDetailsEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getAId() { return aId; }
    public void setAId(Long aId) { this.aId = aId; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
}
