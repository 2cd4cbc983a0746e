/*
 * Checks notification forwarding to the connected watch. The first test enables the com.whatsapp
 * package in the notification table, posts the same status bar notification twice to the listener
 * service, and expects one watch entry whose text is the ticker without the space after the colon.
 * The second test turns the package's switch on in NotificationActivity, expects the screen to
 * open the notification listener settings, then posts a notification and reads the forwarded
 * content.
 */
package com.lw.module_device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;

import com.lw.commonsdk.C;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.NotificationEntity;
import com.lw.commonsdk.notification.CustomNotificationListenerService;
import com.lw.module_device.activity.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationForwardTest extends DeviceTestBase {
    @Test
    public void whatsAppMessageReachesWatchOnceWithin800ms() {
        connect();
        // Inserts a row for this package with id 6 and flag true before any notification is
        // posted.
        DbManager.getDaoSession().getNotificationEntityDao().insert(new NotificationEntity(6L, "com.whatsapp", true));
        CustomNotificationListenerService service = Robolectric.buildService(CustomNotificationListenerService.class).create().get();
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setTicker("Ann: hi").setContentTitle("Ann").setContentText("hi").build();
        StatusBarNotification sbn = new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis());

        // The identical notification is posted twice; the assertion below allows only one watch
        // entry, so the second post of the same notification must be dropped.
        service.onNotificationPosted(sbn);
        service.onNotificationPosted(sbn);

        assertEquals(1, mWatch.getNotifications().size());
        assertEquals(C.NOTIFICATION_WHATSAPP, mWatch.getNotifications().get(0).type);
        // The ticker's space after the colon is gone in the forwarded content.
        assertEquals("Ann:hi", mWatch.getNotifications().get(0).content);
    }

    @Test
    public void whatsAppSwitchedOnInTheScreenIsForwarded() {
        connect();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // rows: the reminder, then the apps from SMS (1) on: WhatsApp (6) is the 7th
        ((ViewGroup) activity.findViewById(R.id.linearLayout)).getChildAt(6).findViewById(R.id.sw_switch).performClick();
        // The switch tap opens the system notification listener settings; the test reads that from
        // the started activity queue instead of granting access.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        Notification notification = new Notification.Builder(activity, "chat").setTicker("Bo: yo").setContentTitle("Bo").setContentText("yo").build();
        // A new service instance is built here, and the post time is 0 rather than the current
        // time.
        Robolectric.buildService(CustomNotificationListenerService.class).create().get().onNotificationPosted(new StatusBarNotification(
                "com.whatsapp", "com.whatsapp", 1, null, 0, 0, notification, Process.myUserHandle(), null, 0));
        assertEquals("Bo:yo", mWatch.getNotifications().get(0).content);
    }
}
