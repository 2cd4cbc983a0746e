package com.lw.commonsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/** The photo the camera writes and the crop (UCrop, result to UCrop.REQUEST_CROP) of a picture to a size. */
public class CameraPhotoHelper {

    /** Crops uri to width x height (a circle's bounds when round) into the cache. */
    public static void cropImage(Activity activity, Uri uri, int width, int height, boolean round) {
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(round);
        UCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png")))
                .withAspectRatio(width, height)
                .withMaxResultSize(width, height)
                .withOptions(options)
                .start(activity);
    }

    /** Where a photo taken with the camera is kept. */
    public static File getThumbUri(Context context) {
        return new File(context.getExternalCacheDir(), "thumb.jpg");
    }
}
