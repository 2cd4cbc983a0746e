package com.lw.module_device;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.weight.SwitchButton;
import com.lw.module_device.activity.CallRemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallRemindActivityTest {
    @Test
    public void turningOnWhileDisconnectedIsRefused() {
        SharedPreferencesUtil.getInstance().setConnectState(0);
        CallRemindActivity activity = Robolectric.buildActivity(CallRemindActivity.class).setup().get();
        SwitchButton switchButton = activity.findViewById(R.id.sw_switch);
        switchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(switchButton.isChecked());
        assertFalse(SharedPreferencesUtil.getInstance().isCallRemind());
    }
}
