/*
 * A cancelable payment hint that shows the cancel-payment message; its OK and Cancel buttons
 * report through the inherited callback.
 */
package com.lw.commonsdk.utils.pay;

import android.content.Context;

import com.lw.commonsdk.R;

/** Asks whether to give up paying. */
public class DialPayCancelHintDialog extends PayHintDialog {
    public DialPayCancelHintDialog(Context context) {
        super(context, true);
        mTvMessage.setText(R.string.public_pay_cancel_tip);
    }
}
