/*
 * Shows a payment result with one of three titles, chosen by type, plus the order number when one
 * is given. setType can change the title after the dialog is built.
 */
package com.lw.commonsdk.utils.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lw.commonsdk.R;

/** The outcome of a payment: type 0 being confirmed, 1 failed, 2 paid. */
public class DialPaySuccessDialog extends PayHintDialog {
    /**
     * Indexed by type, so the order must match 0, 1 and 2. Any other type throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {R.string.public_pay_pending, R.string.public_pay_fail, R.string.public_pay_success};

    public DialPaySuccessDialog(Context context, int type, String orderNo) {
        super(context, false);
        setType(type);
        mTvMessage.setText(getContext().getString(R.string.public_order_no, orderNo));
        // An empty or null order number hides the message line completely.
        mTvMessage.setVisibility(TextUtils.isEmpty(orderNo) ? View.GONE : View.VISIBLE);
    }

    public void setType(int type) {
        mTvTitle.setText(TITLES[type]);
    }
}
