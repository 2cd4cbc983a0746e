/*
 * Shows the order number and price from the intent, then hands each intent, the first and any
 * later one, to the shared WeChat API, which calls onReq or onResp on this screen. Only a pay
 * response closes it.
 */
package com.lw.linwear.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lw.commonsdk.LinWearApplication;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.event.PayResultEvent;
import com.lw.linwear.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * WeChat's pay result screen: waits on the order (extras dial_id, ext_order_no, ext_order_price) while WeChat pays,
 * and posts PayResultEvent(2, dial, paid) when WeChat answers.
 */
@Route(path = "/app/WXPayEntryActivity")
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private long mDialId;

    @Override
    protected int getLayoutID() {
        return R.layout.app_activity_wx_pay_entry;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        this.<TextView>findViewById(R.id.tv_order_no).setText(getString(R.string.public_order_no, getIntent().getStringExtra("ext_order_no")));
        // The price is in cents: 1999 shows as ¥19.99, and a missing extra shows as ¥0.00.
        this.<TextView>findViewById(R.id.tv_price).setText(String.format(Locale.ROOT, "¥%.2f", getIntent().getIntExtra("ext_order_price", 0) / 100f));
        // -1 when the extra is missing; the value is passed on in the event unchanged.
        mDialId = getIntent().getLongExtra("dial_id", -1);
        LinWearApplication.sWXApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later WeChat result can reach this screen as a new intent rather than a new activity,
        // so it is handled here too.
        LinWearApplication.sWXApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid; a cancel or any error posts false.
            EventBus.getDefault().post(new PayResultEvent(2, mDialId, resp.errCode == BaseResp.ErrCode.ERR_OK));
            // Other response types are ignored and the screen stays open.
            finish();
        }
    }
}
