package com.lw.module_device.activity;

import android.os.Bundle;

import com.lw.module_device.R;

/** How to let quick replies work on phones that stop background apps. */
public class QuickReplyHelpActivity extends HelpConnectDeviceActivity {
    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        mTvTitle.setText(R.string.public_setting_help);
        mTvContent.setText(getString(R.string.public_quick_reply_help_content, getString(R.string.app_name)));
    }
}
