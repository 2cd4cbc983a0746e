/*
 * Immutable result of a payment: the pay type, the id of the dial it was for, and whether it
 * succeeded.
 */
package com.lw.commonsdk.event;

public class PayResultEvent {
    private int payType;
    /**
     * Boxed, so it may be null.
     */
    private Long dialId;
    private boolean paySuccess;

    public PayResultEvent(int payType, Long dialId, boolean paySuccess) {
        this.payType = payType;
        this.dialId = dialId;
        this.paySuccess = paySuccess;
    }

    public int getPayType() {
        return payType;
    }

    public Long getDialId() {
        return dialId;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }
}
