/*
 * Checks under Robolectric that the share screen of a stored run shows its distance in miles once
 * the saved distance label is "mi". It also checks that the screen is titled with the app name and
 * the outdoor-run string joined by a dot, and that tapping the first share icon, whose target app
 * is not installed, does nothing but toast the install prompt.
 */
package com.lw.module_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lw.commonsdk.models.SportModel;
import com.lw.module_share.activity.SportRecordShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share screen of a sport record shows it in the user's distance unit; sharing to a missing app asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class SportRecordShareActivityTest {

    @After
    public void tearDown() {
        // Clearing the key afterwards keeps the "mi" unit from reaching later tests that read the
        // same preference.
        SPUtils.getInstance().remove("label_distance");
    }

    @Test
    public void showsRecordInMilesAndAsksToInstallMissingApp() {
        SPUtils.getInstance().put("label_distance", "mi");
        Context context = RuntimeEnvironment.getApplication();
        SportModel run = new SportModel(1L, 1, "run", 0, 1700000000000L, 600, 10f, 50f, 0, 0, 0, 0, 0f, 10, null);
        Activity activity = Robolectric.buildActivity(SportRecordShareActivity.class,
                SportRecordShareActivity.newInstance(context, run, null, null, null)).setup().get();
        // Runs the work the screen posted while it was being set up, so the text views hold their
        // final values.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected 6.21 matches 10 km in miles: 10 × 0.621371 = 6.21371, cut to two decimals.
        assertEquals("6.21", ((TextView) activity.findViewById(R.id.mTvDistance)).getText().toString());
        assertEquals("mi", ((TextView) activity.findViewById(R.id.mTvLabel)).getText().toString());
        assertEquals(context.getString(R.string.app_name) + "." + context.getString(R.string.public_outdoor_run),
                ((TextView) activity.findViewById(R.id.mTvSportType)).getText().toString());

        activity.findViewById(R.id.mIvShare1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.public_please_install), ShadowToast.getTextOfLatestToast());
        // A null here means the share went no further than the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
