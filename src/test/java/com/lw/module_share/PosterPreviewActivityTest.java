/*
 * Checks PosterPreviewActivity against a poster bitmap placed in CacheMemoryStaticUtils under
 * "share_image": it must show it at the same shape, share it to an installed package through a
 * FileProvider URI, save it to the album, survive recreation, and free the bitmap when closed.
 * AlbumProvider is registered in place of the media store so that inserts can be counted, and the
 * album output is captured through a stream registered on the content resolver. The static await
 * lets PosterEditActivityTest wait in the same way.
 */
package com.lw.module_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The poster preview shows the composed poster, shares it to an installed app through the FileProvider and saves it. */
@RunWith(RobolectricTestRunner.class)
public class PosterPreviewActivityTest {

    @Test
    public void showsPosterSharesAndSaves() throws Exception {
        // A 60 by 80 bitmap, so the shown image must keep the ratio 3:4.
        Bitmap poster = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        CacheMemoryStaticUtils.put("share_image", poster);
        // Saves to the album go to AlbumProvider, which answers for the media store authority.
        Robolectric.setupContentProvider(AlbumProvider.class, MediaStore.AUTHORITY);
        PosterPreviewActivity activity = Robolectric.buildActivity(PosterPreviewActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.iv_image);
        // The image is loaded asynchronously, so the test waits for the drawable.
        await(() -> image.getDrawable() != null);

        assertEquals(activity.getString(R.string.public_poster_preview), ((TextView) activity.findViewById(R.id.tv_title)).getText());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Width times 4 against height times 3 with a slack of 4 allows scaling rounding; for 60
        // by 80 both sides are 240.
        assertTrue(Math.abs(shown.getWidth() * 4 - shown.getHeight() * 3) <= 4);

        activity.findViewById(R.id.iv_share1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.public_please_install), ShadowToast.getTextOfLatestToast());
        // When the target package is missing, a toast is shown and nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Installing the package that the second share button targets makes the share go ahead.
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        activity.findViewById(R.id.iv_share2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity starts a chooser; the real send intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lw.linwear.fitomo.provider", uri.getAuthority());
        // The URI's first path segment is swapped for "Pictures" to find the file under the
        // external files folder; for example, "/x/poster.jpg" becomes "Pictures/poster.jpg".
        File shared = new File(activity.getExternalFilesDir(null), uri.getPath().replaceFirst("^/[^/]+", "Pictures"));
        assertTrue(shared.length() > 0);

        // The first share left its file: a save still renders the poster and writes it to the album.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The id 1 here matches the URI AlbumProvider returns for its first insert, so the saved
        // bytes land in album.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);
        activity.findViewById(R.id.iv_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.public_saved), ShadowToast.getTextOfLatestToast());
        // Exactly one album entry is inserted per save.
        assertEquals(1, AlbumProvider.sInserted.size());
        assertTrue(album.size() > 0);
    }

    @Test
    public void keepsPosterWhenRecreatedAndReleasesItWhenClosed() {
        CacheMemoryStaticUtils.put("share_image", Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
        ActivityController<PosterPreviewActivity> preview = Robolectric.buildActivity(PosterPreviewActivity.class).setup();
        // The poster must still be found in the cache after the activity is recreated.
        preview.recreate();
        ImageView image = preview.get().findViewById(R.id.iv_image);
        await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        preview.get().findViewById(R.id.iv_back).performClick();
        // Closing and destroying the activity removes the bitmap from the cache.
        preview.pause().stop().destroy();
        assertNull(CacheMemoryStaticUtils.get("share_image"));
    }

    /** Stands in for the media store (Robolectric's own refuses the MIME type image/*): keeps what is saved to the album. */
    public static class AlbumProvider extends ContentProvider {
        /**
         * Static so the test can read it; it is cleared each time the provider is created, and
         * setupContentProvider creates it.
         */
        static final List<ContentValues> sInserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            sInserted.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            sInserted.add(values);
            // Ids count from 1 in insert order, so the first save gets id 1.
            return ContentUris.withAppendedId(uri, sInserted.size());
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query answers a single row whose _data column is a path in the cache folder.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), "album.jpg").getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            // Reports one changed row for any update.
            return 1;
        }
    }

    /** Glide decodes on its own threads and answers through the main looper. */
    static void await(java.util.function.BooleanSupplier done) {
        // Waits until the condition holds, so that the image decoded on Glide's threads has been
        // set on the main looper.
        com.lw.linwear.Await.until(done);
    }
}
