/*
 * Shows a fixed help screen: the shared title bar with a back arrow, and one text block whose
 * title and body come from string resources. The three view fields are package-private, so a
 * subclass can replace the texts after calling initialize.
 */
package com.lw.module_device.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.commonsdk.base.BaseActivity;
import com.lw.module_device.R;
import com.lw.module_device.R2;

import butterknife.BindView;

/** What to check when a watch does not pair. */
public class HelpConnectDeviceActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_help;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.public_connect_help);
        mTvContent.setText(R.string.public_connect_help_content);
    }
}
