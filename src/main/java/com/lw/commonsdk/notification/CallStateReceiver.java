package com.lw.commonsdk.notification;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.lw.commonsdk.C;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

/**
 * With the call reminder on, tells the watch of an incoming call: ringing (the caller), answered or
 * ended, or missed.
 */
public class CallStateReceiver extends BroadcastReceiver {
    /** The last call state, and the caller of the incoming call under way (null when none). */
    private static String sState;
    private static String sCaller;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        boolean ringing = TelephonyManager.EXTRA_STATE_RINGING.equals(state);
        boolean idle = TelephonyManager.EXTRA_STATE_IDLE.equals(state);
        // From API 29 each change comes twice, and only one of the two carries the number.
        if (state.equals(sState) || ringing && number == null) return;
        boolean missed = idle && TelephonyManager.EXTRA_STATE_RINGING.equals(sState);
        sState = state;
        String caller = ringing ? callerName(context, number) : sCaller;
        sCaller = idle ? null : caller;
        if (caller != null && SharedPreferencesUtil.getInstance().isCallRemind()) {
            SdkManager.getInstance().sendNotification(ringing ? C.NOTIFICATION_CALL_PHONE_RINGING
                    : missed ? C.NOTIFICATION_MISS_CALL : C.NOTIFICATION_CALL_PHONE_IDLE, caller, "");
        }
    }

    /** The contact's name where the app may read contacts and has one for the number, else the number. */
    private static String callerName(Context context, String number) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            try (Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            }
        }
        return number;
    }
}
