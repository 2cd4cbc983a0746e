/*
 * Holds one row of the WATCH_FACE_ENTITY table as plain fields with getters and setters, and
 * WatchFaceEntityDao copies every field to and from a column in this declaration order. The id and
 * the five String fields may be null and are then stored as SQL NULL. The long and int fields are
 * always written, so any field never set is stored as 0 rather than as a missing value.
 */
package com.lw.commonsdk.gen;

public class WatchFaceEntity {
    /**
     * A null id marks an entity that has not been inserted. Once WatchFaceEntityDao inserts it,
     * this field holds the rowid SQLite assigned, and later updates use that rowid as the key.
     */
    private Long id;
    private String goodsName;
    private String plateUrl;
    private String plateZip;
    /**
     * Of the numeric fields, only zipSize is a long. It is bound as is, while the int fields are
     * widened to long when bound, and all of them land in INTEGER NOT NULL columns.
     */
    private long zipSize;
    private int downloads;
    private int isFree;
    private int isPaid;
    private int isCollection;
    private String orderNo;
    private String coid;
    private int realPrice;
    private int amountCny;
    private int amountUsd;
    private int originAmountCny;
    private int originAmountUsd;
    private int discount;

    /**
     * WatchFaceEntityDao.readEntity passes the seventeen cursor values to this constructor by
     * position. The parameter list has runs of adjacent int parameters, downloads through
     * isCollection and realPrice through discount. Reordering any of them would still compile but
     * would exchange values on every load, so keep this order aligned with
     * WatchFaceEntityDao.Properties.
     */
    public WatchFaceEntity(Long id, String goodsName, String plateUrl, String plateZip, long zipSize, int downloads, int isFree, int isPaid, int isCollection, String orderNo, String coid, int realPrice, int amountCny, int amountUsd, int originAmountCny, int originAmountUsd, int discount) {
        this.id = id;
        this.goodsName = goodsName;
        this.plateUrl = plateUrl;
        this.plateZip = plateZip;
        this.zipSize = zipSize;
        this.downloads = downloads;
        this.isFree = isFree;
        this.isPaid = isPaid;
        this.isCollection = isCollection;
        this.orderNo = orderNo;
        this.coid = coid;
        this.realPrice = realPrice;
        this.amountCny = amountCny;
        this.amountUsd = amountUsd;
        this.originAmountCny = originAmountCny;
        this.originAmountUsd = originAmountUsd;
        this.discount = discount;
    }

    public WatchFaceEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getPlateUrl() { return plateUrl; }
    public void setPlateUrl(String plateUrl) { this.plateUrl = plateUrl; }
    public String getPlateZip() { return plateZip; }
    public void setPlateZip(String plateZip) { this.plateZip = plateZip; }
    public long getZipSize() { return zipSize; }
    public void setZipSize(long zipSize) { this.zipSize = zipSize; }
    public int getDownloads() { return downloads; }
    public void setDownloads(int downloads) { this.downloads = downloads; }
    public int getIsFree() { return isFree; }
    public void setIsFree(int isFree) { this.isFree = isFree; }
    public int getIsPaid() { return isPaid; }
    public void setIsPaid(int isPaid) { this.isPaid = isPaid; }
    public int getIsCollection() { return isCollection; }
    public void setIsCollection(int isCollection) { this.isCollection = isCollection; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getCoid() { return coid; }
    public void setCoid(String coid) { this.coid = coid; }
    public int getRealPrice() { return realPrice; }
    public void setRealPrice(int realPrice) { this.realPrice = realPrice; }
    public int getAmountCny() { return amountCny; }
    public void setAmountCny(int amountCny) { this.amountCny = amountCny; }
    public int getAmountUsd() { return amountUsd; }
    public void setAmountUsd(int amountUsd) { this.amountUsd = amountUsd; }
    public int getOriginAmountCny() { return originAmountCny; }
    public void setOriginAmountCny(int originAmountCny) { this.originAmountCny = originAmountCny; }
    public int getOriginAmountUsd() { return originAmountUsd; }
    public void setOriginAmountUsd(int originAmountUsd) { this.originAmountUsd = originAmountUsd; }
    public int getDiscount() { return discount; }
    public void setDiscount(int discount) { this.discount = discount; }
}
