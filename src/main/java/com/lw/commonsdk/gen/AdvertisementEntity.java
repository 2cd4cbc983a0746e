/*
 * Row of the advertisement table: a nullable key, an image URL and a link URL, the same shape as
 * the details entity minus aId.
 */
package com.lw.commonsdk.gen;

public class AdvertisementEntity {
    private Long id;
    private String imgUrl;
    private String linkUrl;

    public AdvertisementEntity(Long id, String imgUrl, String linkUrl) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.linkUrl = linkUrl;
    }

    /**
     * Empty constructor for filling through setters; the DAO uses the full one.
     */
    public AdvertisementEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
}
