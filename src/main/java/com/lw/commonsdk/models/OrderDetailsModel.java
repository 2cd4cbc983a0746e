package com.lw.commonsdk.models;

/**
 * An order as the server reports it: orderStatus 1 unpaid, 3 paid; platformType 1 the app; orderValidPerid the
 * seconds it can still be paid; payChannel 2 WeChat, 4 Google Play; prices in hundredths of currencyType (1 CNY, 2 USD).
 */
public class OrderDetailsModel {
    private String orderNo;
    private int orderStatus;
    private int platformType;
    private long orderValidPerid;
    private int payChannel;
    private int currencyType;
    private int totalPrice;
    private String goodsName;
    private PayExtData extData;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPlatformType() {
        return platformType;
    }

    public long getOrderValidPerid() {
        return orderValidPerid;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public PayExtData getExtData() {
        return extData;
    }
}
