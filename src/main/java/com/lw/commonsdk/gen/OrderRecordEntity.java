/*
 * Holds one order row: a nullable id, orderNo text, four ints (payChannel, currencyType,
 * totalPrice, payStatus) and orderCert text. OrderRecordEntityDao reads and writes it field by
 * field.
 */
package com.lw.commonsdk.gen;

public class OrderRecordEntity {
    private Long id;
    private String orderNo;
    private int payChannel;
    private int currencyType;
    /**
     * Stored and read back unchanged as an INTEGER, so its unit is whatever callers put in; the
     * code does no conversion.
     */
    private int totalPrice;
    private int payStatus;
    private String orderCert;

    public OrderRecordEntity(Long id, String orderNo, int payChannel, int currencyType, int totalPrice, int payStatus, String orderCert) {
        this.id = id;
        this.orderNo = orderNo;
        this.payChannel = payChannel;
        this.currencyType = currencyType;
        this.totalPrice = totalPrice;
        this.payStatus = payStatus;
        this.orderCert = orderCert;
    }

    /**
     * Fields left unset hold 0 for the ints and null for id, orderNo and orderCert.
     */
    public OrderRecordEntity() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public int getPayChannel() { return payChannel; }
    public void setPayChannel(int payChannel) { this.payChannel = payChannel; }
    public int getCurrencyType() { return currencyType; }
    public void setCurrencyType(int currencyType) { this.currencyType = currencyType; }
    public int getTotalPrice() { return totalPrice; }
    public void setTotalPrice(int totalPrice) { this.totalPrice = totalPrice; }
    public int getPayStatus() { return payStatus; }
    public void setPayStatus(int payStatus) { this.payStatus = payStatus; }
    public String getOrderCert() { return orderCert; }
    public void setOrderCert(String orderCert) { this.orderCert = orderCert; }
}
