/*
 * An ImageView that clips its drawing to a rounded rectangle the size of the view. The radius
 * comes from the dialRadius attribute, with a density-scaled default.
 */
package com.lw.commonsdk.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lw.commonsdk.R;

/** Shows a watch-face picture cut to the watch screen's rounded outline (radius attr dialRadius). */
public class DIalShapeImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public DIalShapeImageView(Context context) {
        this(context, null);
    }

    public DIalShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DIalShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DIalShapeImageView);
        // The default is 16 dp in pixels. For example, at density 2 it is 32 px.
        mRadius = a.getDimension(R.styleable.DIalShapeImageView_dialRadius, 16 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw, so it follows any size change without an onSizeChanged
        // hook.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring around the clip confines it to the image content drawn by
        // super.onDraw.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
