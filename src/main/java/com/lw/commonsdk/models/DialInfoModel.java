package com.lw.commonsdk.models;

/** The watch face shown on the watch. */
public class DialInfoModel {
    private Long dialId;

    public Long getDialId() {
        return dialId;
    }
}
