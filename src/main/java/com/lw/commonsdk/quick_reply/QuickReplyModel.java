/*
 * One quick reply: a fixed id (1-based when built from the defaults) and its editable text.
 */
package com.lw.commonsdk.quick_reply;

public class QuickReplyModel {
    private int id;
    private String data;

    public QuickReplyModel(int id, String data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
