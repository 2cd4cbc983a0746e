/*
 * Sends the user to the system dialog that exempts this package from battery optimisation. On
 * every resume it checks whether the exemption is in place, and once it is, it posts a
 * RefreshEvent and closes.
 */
package com.lw.linwear.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.utils.LinWearUtil;
import com.lw.linwear.R;

import org.greenrobot.eventbus.EventBus;

/** Asks the system to let the app run in the background (no battery optimisation); the home page hears when it does. */
@Route(path = "/app/BackgroundProcessActivity")
public class BackgroundProcessActivity extends BaseActivity {

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_background_process;
    }

    @SuppressLint("BatteryLife")
    @Override
    protected void initialize(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.public_background_process);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The package: URI names this app in the request.
        findViewById(R.id.btn_setting).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + getPackageName()))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show as well as on return from the dialog, so if the app is already
        // exempt this screen closes at once.
        if (LinWearUtil.isIgnoringBatteryOptimizations(this)) {
            EventBus.getDefault().post(new RefreshEvent(C.REFRESH_IS_WHITELIST, true));
            finish();
        }
    }
}
