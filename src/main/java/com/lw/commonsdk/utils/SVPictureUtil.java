/*
 * Turns views and bitmaps into new bitmaps for sharing, and can save a result as a PNG file. A
 * view can be drawn onto a padded background, a bitmap can be masked to rounded corners or cut to
 * its bottom strip, and the result can be saved. The methods share no state and each returns a new
 * bitmap or a path, so callers can chain them.
 */
package com.lw.commonsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

/** Pictures of views for sharing. */
public class SVPictureUtil {

    /** The view drawn on a background of paint, with marginX/marginY px around it. */
    public static Bitmap marginPicture(View view, Paint paint, int marginX, int marginY) {
        int width = view.getWidth() + marginX * 2;
        int height = view.getHeight() + marginY * 2;
        // A view that is not laid out yet has a width or height of 0, and createBitmap throws on a
        // zero size, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background covers the full padded size before the canvas is shifted. For example, a
        // 100x50 view with margins 10 and 5 gives a 120x60 bitmap, with the view drawn at (10, 5).
        canvas.drawRect(0, 0, width, height, paint);
        canvas.translate(marginX, marginY);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque rounded rectangle acts as a mask. With SRC_IN, the bitmap drawn next keeps
        // its pixels only inside that mask, so the corners stay transparent. The order of the two
        // draws matters.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /** The bottom height px of the bitmap. */
    public static Bitmap cropBitmapBottom(Bitmap bitmap, int height) {
        // height must be from 1 to the bitmap's height, or createBitmap throws.
        return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - height, bitmap.getWidth(), height);
    }

    /** Writes the bitmap as PNG into the app's pictures dir and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_" + System.currentTimeMillis() + ".png");
        // A failed save gives an empty string rather than null.
        return ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG) ? file.getAbsolutePath() : "";
    }
}
