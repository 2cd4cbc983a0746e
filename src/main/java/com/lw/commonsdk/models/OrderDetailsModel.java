package com.lw.commonsdk.models;

/** An order as the server reports it; orderStatus 3 means paid. */
public class OrderDetailsModel {
    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }
}
