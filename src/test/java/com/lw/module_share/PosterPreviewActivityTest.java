package com.lw.module_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.lw.module_share.activity.kt.PosterPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The poster preview shows the composed poster, shares it to an installed app through the FileProvider and saves it. */
@RunWith(RobolectricTestRunner.class)
public class PosterPreviewActivityTest {

    @Test
    public void showsPosterSharesAndSaves() throws Exception {
        Bitmap poster = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        CacheMemoryStaticUtils.put("share_image", poster);
        PosterPreviewActivity activity = Robolectric.buildActivity(PosterPreviewActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.iv_image);
        await(() -> image.getDrawable() != null);

        assertEquals(activity.getString(R.string.public_poster_preview), ((TextView) activity.findViewById(R.id.tv_title)).getText());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertTrue(Math.abs(shown.getWidth() * 4 - shown.getHeight() * 3) <= 4);
        assertNull(CacheMemoryStaticUtils.get("share_image"));

        activity.findViewById(R.id.iv_share1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.public_please_install), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        activity.findViewById(R.id.iv_share2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lw.linwear.fitomo.provider", uri.getAuthority());
        File shared = new File(activity.getExternalFilesDir(null), uri.getPath().replaceFirst("^/[^/]+", "Pictures"));
        assertTrue(shared.length() > 0);

        // The first share left its file: a save still renders the poster and writes it to the album.
        activity.findViewById(R.id.iv_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.public_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())).count());
    }

    /** Glide decodes on its own threads and answers through the main looper. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
