/*
 * Covers DialSyncActivity for three faces the cloud server serves: 1001 is free and syncs to the
 * watch, 1002 gets collected, and 1003 is paid. open() starts the screen and waits for group_dial
 * to become visible, taken as the sign that the detail has loaded. The buying tests switch the JVM
 * default locale to China inside try/finally, and their assertions expect yuan pricing under it.
 * The order test also installs com.tencent.mm before tapping its pay option.
 */
package com.lw.module_device.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fission.wear.sdk.v2.FissionWatch;
import com.lw.commonsdk.C;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.utils.pay.DialPayDialog;
import com.lw.module_device.R;
import com.lw.module_device.activity.DialSyncActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** A watch face's screen: sync a free face, collect it, buy a paid one. */
@RunWith(RobolectricTestRunner.class)
public class DialSyncTest extends DialTestBase {

    /**
     * Waits at most 40 rounds; if the detail never loads, await returns anyway and the test fails
     * at its first view assertion.
     */
    private DialSyncActivity open(long id) throws InterruptedException {
        DialSyncActivity activity = start(DialSyncActivity.class, new Intent().putExtra("dial_id", id));
        await(() -> activity.findViewById(R.id.group_dial).getVisibility() == View.VISIBLE, 40);
        return activity;
    }

    /**
     * Reads a TextView's text by id; this throws ClassCastException if the id names a view of
     * another type.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void freeFaceSyncsWithProgressAndSuccess() throws Exception {
        DialSyncActivity activity = open(1001);
        assertEquals("Free", text(activity, R.id.dial_price));

        // Tapping progress on a free face starts the sync, and after one idle the label reads 0%.
        activity.findViewById(R.id.progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Syncing 0%", text(activity, R.id.tv_sync));
        // The transfer finishes on other threads, so the test waits for the watch to hold one file
        // and for the server to list 1001.
        await(() -> FissionWatch.getInstance().getFiles().size() == 1, 40);
        await(() -> mServer.myDials.contains(1001L), 40);

        assertEquals(C.SYNC_DIAL, FissionWatch.getInstance().getFiles().get(0).type);
        // Once the file has landed, the label is back to its idle text.
        assertEquals("Sync to watch", text(activity, R.id.tv_sync));
        assertTrue(mServer.myDials.contains(1001L));
    }

    @Test
    public void collectingReachesServer() throws Exception {
        DialSyncActivity activity = open(1002);
        activity.findViewById(R.id.iv_collect).performClick();
        await(() -> mServer.collectedDials.contains(1002L), 40);
        assertTrue(mServer.collectedDials.contains(1002L));
    }

    @Test
    public void buyingShowsPayDialogInYuanAtHome() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is shared by the whole JVM, so it is restored in finally even when an
        // assertion fails.
        Locale.setDefault(Locale.CHINA);
        try {
            DialSyncActivity activity = open(1003);
            assertEquals("Buy", text(activity, R.id.tv_sync));
            activity.findViewById(R.id.progress).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            DialPayDialog dialog = shown(DialPayDialog.class);
            assertNotNull(dialog);
            assertEquals("¥", ((TextView) dialog.findViewById(com.lw.commonsdk.R.id.tv_unit)).getText().toString());
            // The same face 1003 costs 12.99 here, against 1.99 with US$ in DialOrderTest.
            assertEquals("12.99", ((TextView) dialog.findViewById(com.lw.commonsdk.R.id.tv_price)).getText().toString());
            // Under this locale tv_wechat_pay is visible and tv_google_pay is gone.
            assertEquals(View.VISIBLE, dialog.findViewById(com.lw.commonsdk.R.id.tv_wechat_pay).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(com.lw.commonsdk.R.id.tv_google_pay).getVisibility());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void weChatOrderKeepsTheOriginalYuanPrice() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Has the package manager report com.tencent.mm as installed before the pay option is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        SharedPreferencesUtil.getInstance().setUserAccount("user@example.com");
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            DialSyncActivity activity = open(1003);
            activity.findViewById(R.id.progress).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown(DialPayDialog.class).findViewById(com.lw.commonsdk.R.id.tv_wechat_pay).performClick();
            await(() -> !mServer.orders.isEmpty(), 40);

            // originalTotalPrice is compared as an int through Number, whatever numeric type the
            // server parsed it into.
            assertEquals(1999, ((Number) mServer.orders.values().iterator().next().get("originalTotalPrice")).intValue());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
