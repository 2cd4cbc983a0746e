/*
 * Runs a purchase of a paid face through the Play Billing path. The test installs the Play store
 * package, sets a user account, opens DialSyncActivity for face 1003 and taps the progress view to
 * show the pay dialog priced in US dollars. Choosing the Google Pay entry goes through
 * ShadowPaidBilling, which reports the product bought at once. The test then waits for the success
 * dialog and for the local order table to empty, and checks the single order the server stored.
 */
package com.lw.module_device.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.commonsdk.utils.pay.DialPayDialog;
import com.lw.commonsdk.utils.pay.DialPaySuccessDialog;
import com.lw.module_device.R;
import com.lw.module_device.activity.DialSyncActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Abroad, a face bought through Google Play (a test billing that reports it paid) is confirmed by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPaidBilling.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$")
public class DialOrderTest extends DialTestBase {
    @Test
    public void confirmedOrderShowsSuccessAndLeavesLocalTable() throws Exception {
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        // Makes the package manager report the Play store package as installed before the screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
        SharedPreferencesUtil.getInstance().setUserAccount("user@example.com");

        DialSyncActivity activity = start(DialSyncActivity.class, new Intent().putExtra("dial_id", 1003L));
        // Keeps pumping until the loaded screen shows the progress view, which is tapped next to
        // start buying.
        await(() -> activity.findViewById(R.id.progress).isShown(), 40);
        activity.findViewById(R.id.progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialPayDialog pay = shown(DialPayDialog.class);
        // These values equal the product details ShadowPaidBilling returns: 1990000 micros is
        // 1.99, and the currency is USD.
        assertEquals("US$", ((TextView) pay.findViewById(com.lw.commonsdk.R.id.tv_unit)).getText().toString());
        assertEquals("1.99", ((TextView) pay.findViewById(com.lw.commonsdk.R.id.tv_price)).getText().toString());
        pay.findViewById(com.lw.commonsdk.R.id.tv_google_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the upload that clears the local row runs beside the order poll that opens the dialog
        await(() -> shown(DialPaySuccessDialog.class) != null && DbManager.getDaoSession().getOrderRecordEntityDao().count() == 0, 60);
        DialPaySuccessDialog result = shown(DialPaySuccessDialog.class);
        assertNotNull(result);
        assertEquals("Payment successful", ((TextView) result.findViewById(com.lw.commonsdk.R.id.tv_title)).getText().toString());
        assertEquals(0, DbManager.getDaoSession().getOrderRecordEntityDao().count());
        assertEquals(1, mServer.orders.size());
        // The server holds orderStatus 3 for the order, and the order certificate is
        // ShadowPaidBilling.TOKEN.
        assertEquals(3L, mServer.orders.values().iterator().next().get("orderStatus"));
        assertEquals("tok-1003", mServer.orders.values().iterator().next().get("orderCert"));
    }
}
