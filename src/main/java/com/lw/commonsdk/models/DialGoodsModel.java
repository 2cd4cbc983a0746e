/*
 * A mutable holder for a purchasable watch face, with a getter and setter for each field and no
 * checks or derived values.
 */
package com.lw.commonsdk.models;

/** The watch face an order buys; prices in hundredths of the order's currency. */
public class DialGoodsModel {
    /**
     * Boxed, so it can be null while unset.
     */
    private Long goodsId;
    private int goodsType;
    private String goodsName;
    /**
     * All three prices are ints in hundredths, so 1999 is 19.99 of the currency; the class does
     * not tie payPrice to the other two.
     */
    private int originalTotalPrice;
    private int discount;
    private int payPrice;

    public Long getGoodsId() { return goodsId; }
    public void setGoodsId(Long goodsId) { this.goodsId = goodsId; }
    public int getGoodsType() { return goodsType; }
    public void setGoodsType(int goodsType) { this.goodsType = goodsType; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public int getOriginalTotalPrice() { return originalTotalPrice; }
    public void setOriginalTotalPrice(int originalTotalPrice) { this.originalTotalPrice = originalTotalPrice; }
    public int getDiscount() { return discount; }
    public void setDiscount(int discount) { this.discount = discount; }
    public int getPayPrice() { return payPrice; }
    public void setPayPrice(int payPrice) { this.payPrice = payPrice; }
}
