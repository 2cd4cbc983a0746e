/*
 * Keeps a picture, its matrix and the mapped corner points in step. The constructor sets the scale
 * and then the offset, and every change to the matrix or the bitmap calls update, so contains and
 * the label position read current points. StickerLayout uses contains to pick a sticker, translate
 * to drag it and draw to paint it.
 */
package com.lw.commonsdk.weight.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * A picture placed on a StickerLayout, scaled, at a position; an optional label is drawn under it. dstPoints are
 * its corners on the layout (x, y of top-left, top-right, bottom-right, bottom-left) and its centre.
 */
public class Sticker {
    private Bitmap mBitmap;
    private final String mLabel;
    private final Matrix mMatrix = new Matrix();
    /**
     * Five x, y pairs. For a 100×50 bitmap at scale 0.5 placed at (20, 30) they are 20,30 70,30
     * 70,55 20,55 and 45,42.5.
     */
    private final float[] mDstPoints = new float[10];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mType;
    private boolean mMove = true;
    private boolean mShowLabel = true;

    public Sticker(Context context, Bitmap bitmap, float scale) {
        this(context, bitmap, null, 0, 0, scale);
    }

    public Sticker(Context context, Bitmap bitmap, String label, float x, float y, float scale) {
        mBitmap = bitmap;
        mLabel = label;
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(ConvertUtils.sp2px(10));
        // The scale is applied first and the translation after it, so x and y place the scaled
        // top-left corner and are not scaled themselves.
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(x, y);
        update();
    }

    private void update() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        // Maps the bitmap's own corners and centre through the matrix; it must run after each
        // change to the matrix or the bitmap.
        mMatrix.mapPoints(mDstPoints, new float[]{0, 0, w, 0, w, h, 0, h, w / 2, h / 2});
    }

    public float[] getDstPoints() {
        return mDstPoints;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Bitmap getStickerBitmap() {
        return mBitmap;
    }

    public void setStickerBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        update();
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isMove() {
        return mMove;
    }

    public void setMove(boolean move) {
        mMove = move;
    }

    void setShowLabel(boolean show) {
        mShowLabel = show;
    }

    boolean contains(float x, float y) {
        // Tests against a box built from the corner points. The matrix only ever gets scale and
        // translate, so the box matches the drawn picture.
        return x >= Math.min(mDstPoints[0], mDstPoints[6]) && x <= Math.max(mDstPoints[2], mDstPoints[4])
                && y >= Math.min(mDstPoints[1], mDstPoints[3]) && y <= Math.max(mDstPoints[5], mDstPoints[7]);
    }

    void translate(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
        update();
    }

    void draw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (mShowLabel && mLabel != null && !mLabel.isEmpty()) {
            // The label is left-aligned with the bottom-left corner, with its baseline one text
            // height below it, so it sits under the picture.
            canvas.drawText(mLabel, mDstPoints[6], mDstPoints[7] + mPaint.getTextSize(), mPaint);
        }
    }
}
