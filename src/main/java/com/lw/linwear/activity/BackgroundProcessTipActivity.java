package com.lw.linwear.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.linwear.R;

/** After binding: asks to let the app run in the background so the watch stays connected. */
@Route(path = "/app/BackgroundProcessTipActivity")
public class BackgroundProcessTipActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_background_process_tip;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        boolean isBindDevice = getIntent().getBooleanExtra(C.EXT_BIND_DEVICE, false);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.public_background_process_tip, getString(R.string.app_name)));
        findViewById(R.id.tv_action).setOnClickListener(v -> ARouter.getInstance().build("/app/BackgroundProcessActivity").navigation());
        Button button = findViewById(R.id.button);
        button.setOnClickListener(v -> {
            // First binding (from the start of the app): the main screen comes next.
            if (isBindDevice) ARouter.getInstance().build("/app/MainActivity").navigation();
            finish();
        });
    }
}
