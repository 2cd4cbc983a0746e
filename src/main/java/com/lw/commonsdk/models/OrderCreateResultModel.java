package com.lw.commonsdk.models;

/** A new order: payChannel 2 WeChat (with its pay request), 4 Google Play. */
public class OrderCreateResultModel {
    private String orderNo;
    private int payChannel;
    private PayExtData extData;

    public String getOrderNo() { return orderNo; }
    public int getPayChannel() { return payChannel; }
    public PayExtData getExtData() { return extData; }
}
