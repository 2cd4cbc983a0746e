package com.lw.commonsdk.utils.pay;

import android.content.Context;

import com.lw.commonsdk.R;

/** Paying needs a signed-in account; OK leads to the login. */
public class DialPayLoginHintDialog extends PayHintDialog {
    public DialPayLoginHintDialog(Context context) {
        super(context, true);
        mTvMessage.setText(R.string.public_pay_login_tip);
    }
}
