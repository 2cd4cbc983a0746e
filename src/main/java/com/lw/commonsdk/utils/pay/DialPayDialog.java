package com.lw.commonsdk.utils.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lw.commonsdk.R;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.utils.LinWearUtil;

/**
 * The price of a watch face and the ways to pay it: WeChat (channel 2) at home, Google Play (4) abroad, or only
 * the given channel. Choosing one calls renderPayWay(channel); closing calls onDialogCancel().
 */
public class DialPayDialog extends Dialog {
    private Callback mCallback;

    public DialPayDialog(Context context, String price, String unit, int payChannel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_dialog_pay);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_price)).setText(price);
        ((TextView) findViewById(R.id.tv_unit)).setText(unit);
        boolean foreign = LinWearUtil.isForeign();
        channel(R.id.tv_wechat_pay, 2, payChannel == 2 || payChannel == 0 && !foreign);
        channel(R.id.tv_google_pay, 4, payChannel == 4 || payChannel == 0 && foreign);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (mCallback != null) mCallback.onDialogCancel();
        });
    }

    private void channel(int id, int channel, boolean shown) {
        View view = findViewById(id);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            if (mCallback != null) mCallback.renderPayWay(channel);
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
