/*
 * Opens WatchGalleryActivity on the dial test setup and waits until the first fragment's list
 * holds the server's three faces. It checks that the first face is named Blue and that tapping the
 * third starts DialSyncActivity with dial_id 1003.
 */
package com.lw.module_device.dial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.module_device.R;
import com.lw.module_device.activity.DialSyncActivity;
import com.lw.module_device.activity.WatchGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gallery's Mall tab lists the stand-in's watch faces; a tap opens the face's screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchGalleryTest extends DialTestBase {
    @Test
    public void mallListsServerFacesAndTapOpensDetail() throws Exception {
        WatchGalleryActivity gallery = start(WatchGalleryActivity.class, new Intent());
        // The first attached fragment is taken as the Mall tab, and its recycler is found by id.
        RecyclerView list = gallery.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 3, 40);
        // Lays the list out by hand so view holders exist for positions 0 and 2.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Blue", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is read from the application's shadow rather than from the gallery
        // activity's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialSyncActivity.class.getName(), next.getComponent().getClassName());
        // If the extra were missing, the default 0 would fail this check.
        assertEquals(1003L, next.getLongExtra("dial_id", 0));
    }
}
