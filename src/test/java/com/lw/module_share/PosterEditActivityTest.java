/*
 * Checks that PosterEditActivity, opened with a sport record, fills the poster from that record,
 * loads stickers from a local CloudServer, and changes the distance colour when a swatch is
 * picked. The server is started before each test with its url stored as the app's server address,
 * and stopped after. Clicking the action button must open PosterPreviewActivity and leave in
 * memory a bitmap the size of the poster frame, which the preview test reads.
 */
package com.lw.module_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_share.activity.PosterEditActivity;
import com.lw.module_share.activity.kt.PosterPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cloud.CloudServer;

/** The poster editor offers the styles, font colours and the server's stickers, and previews the composed poster. */
@RunWith(RobolectricTestRunner.class)
public class PosterEditActivityTest {
    private CloudServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new CloudServer(0, new File("stubs/cloud/data"));
        SharedPreferencesUtil.getInstance().setServerUrl(mServer.url());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void composesPosterAndOpensPreview() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A cycling record whose distance is 12.345; the other values are passed through as the
        // record's fields.
        SportModel ride = new SportModel(2L, 2, "ride", 0, 1700000000000L, 1800, 12.345f, 300f, 0, 0, 0, 0, 0f, 9, null);
        PosterEditActivity activity = Robolectric.buildActivity(PosterEditActivity.class,
                PosterEditActivity.newInstance(context, ride)).setup().get();
        ViewGroup stickers = activity.findViewById(R.id.ll_sticker);
        // Stickers arrive from the server asynchronously, so the test waits for the first one to
        // be added.
        PosterPreviewActivityTest.await(() -> stickers.getChildCount() > 0);

        // cycling asks for the server's sport type 3, which holds two files
        assertEquals(2, stickers.getChildCount());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_style)).getChildCount());
        ViewGroup colours = activity.findViewById(R.id.ll_font_color);
        // One view per font colour.
        assertEquals(8, colours.getChildCount());
        TextView distance = activity.findViewById(R.id.tv_poster_distance);
        // 12.345 is shown as 12.34, so the distance is cut to two decimals, not rounded.
        assertEquals("12.34 km", distance.getText().toString());
        // Before any swatch is picked, the text uses the first colour.
        assertEquals(context.getColor(R.color.public_bill_font_1), distance.getCurrentTextColor());

        // Child index 2 is the third swatch, which gives the third colour.
        colours.getChildAt(2).performClick();
        assertEquals(context.getColor(R.color.public_bill_font_3), distance.getCurrentTextColor());
        activity.findViewById(R.id.tv_action).performClick();

        assertEquals(PosterPreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The composed poster is handed over in CacheMemoryStaticUtils under "share_image", the
        // key the preview reads.
        Bitmap poster = CacheMemoryStaticUtils.get("share_image");
        View frame = activity.findViewById(R.id.rl_poster);
        assertTrue(frame.getWidth() > 0);
        // The bitmap is drawn from the poster frame at its laid-out size, so both sides match the
        // frame.
        assertEquals(frame.getWidth(), poster.getWidth());
        assertEquals(frame.getHeight(), poster.getHeight());
    }
}
