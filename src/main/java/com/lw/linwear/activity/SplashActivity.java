/*
 * Shows the splash view, brings every order record up to date, and opens MainActivity after one
 * second.
 */
package com.lw.linwear.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lw.commonsdk.utils.OrderRecordManagerUtil;
import com.lw.linwear.databinding.ActivitySplashBinding;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        OrderRecordManagerUtil.getInstance().updateAllOrderRecord();
        binding.getRoot().postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            // Closing the splash means back from MainActivity does not return to it.
            finish();
        }, 1000);
    }
}
