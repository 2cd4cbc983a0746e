/*
 * Checks the call reminder screen: its switch stays off without a connection, turns on once
 * permissions are granted, and once on, phone state broadcasts reach the connected watch as
 * notifications. One test runs with Build.VERSION.SDK_INT rewritten to Android 7.1 and restores it
 * afterwards, and the last checks that a stored quick reply too long for the watch is cut when
 * opened for editing.
 */
package com.lw.module_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fission.wear.sdk.v2.bean.HardWareInfo;
import com.lw.commonsdk.C;
import com.lw.commonsdk.quick_reply.QuickReplyData;
import com.lw.commonsdk.quick_reply.QuickReplyModel;
import com.lw.commonsdk.quick_reply.QuickReplyRepository;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.weight.SwitchButton;
import com.lw.module_device.activity.CallRemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CallRemindActivityTest extends DeviceTestBase {
    @Test
    public void turningOnWhileDisconnectedIsRefused() {
        // Connect state 0 means nothing is connected; clicking the switch must leave both it and
        // the stored setting off.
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
        // Every permission the switch may ask for is granted up front, so turning it on needs no
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        Robolectric.buildActivity(CallRemindActivity.class).setup().get().findViewById(R.id.sw_switch).performClick();
        // RINGING followed by IDLE with no answer in between is a missed call: the watch gets a
        // ringing notification carrying the number, then a missed-call one.
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        }
        idle(1);

        assertEquals(C.NOTIFICATION_CALL_PHONE_RINGING, mWatch.getNotifications().get(0).type);
        assertEquals("5550100", mWatch.getNotifications().get(0).content);
        assertEquals(C.NOTIFICATION_MISS_CALL, mWatch.getNotifications().get(1).type);
    }

    @Test
    public void turningOnBeforeAndroid8NeedsNoCallAnsweringPermission() {
        connect();
        // The same grants as above except ANSWER_PHONE_CALLS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        CallRemindActivity activity = Robolectric.buildActivity(CallRemindActivity.class).setup().get();
        SwitchButton switchButton = activity.findViewById(R.id.sw_switch);
        // SDK_INT is a static field that would stay changed for later tests in the sandbox, so the
        // real value is saved here and restored in the finally block even if the click throws.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            switchButton.performClick();
            // Android 7.1 has no call-answering permission, so it refuses any request for it.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // A request is answered only if one was recorded; the results array has one entry per
            // requested permission, so the activity's callback runs as it would after a dialog.
            if (asked != null) {
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        assertTrue(switchButton.isChecked());
        assertTrue(SharedPreferencesUtil.getInstance().isCallRemind());
    }

    @Test
    public void storedReplyOverNinetyBytesOpensShortened() {
        // The watch in range reports the quick reply function, and the saved device name matches
        // it before connecting.
        mWatch.setInRange(MAC, "LW Watch", new HardWareInfo(240, 280, 2).putFunction(SdkManager.CONFIG_QUICK_REPLY, 1));
        SharedPreferencesUtil.getInstance().setDeviceNum("LW Watch");
        SdkManager.getInstance().connectDevice(MAC, true);
        idle(1);
        QuickReplyData data = new QuickReplyData();
        // 95 ASCII characters are 95 bytes in UTF-8, five over the ninety the test name gives; the
        // list is a mutable ArrayList rather than the fixed singleton list.
        data.setList(new java.util.ArrayList<>(Collections.singletonList(new QuickReplyModel(1, String.join("", Collections.nCopies(95, "a"))))));
        QuickReplyRepository.setQuickReplyData(data);
        CallRemindActivity activity = Robolectric.buildActivity(CallRemindActivity.class).setup().get();
        // Adapter and view are null, so opening the editor rests on position 0 alone.
        activity.onItemClick(null, null, 0);

        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(editor.isShowing());
        // The 95-character reply opens cut to 90.
        assertEquals(90, ((EditText) editor.getContentView().findViewById(R.id.et_content)).getText().length());
    }
}
