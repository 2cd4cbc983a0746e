package com.lw.module_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.weight.SwitchButton;
import com.lw.module_device.activity.CallRemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallRemindActivityTest extends DeviceTestBase {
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

    @Test
    public void unansweredCallRingsAndIsMissedOnTheWatch() {
        connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        Robolectric.buildActivity(CallRemindActivity.class).setup().get().findViewById(R.id.sw_switch).performClick();
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        }
        idle(1);

        assertEquals(101, mWatch.getNotifications().get(0).type);
        assertEquals("5550100", mWatch.getNotifications().get(0).content);
        assertEquals(103, mWatch.getNotifications().get(1).type);
    }
}
