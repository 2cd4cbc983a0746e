/*
 * An Animation that resizes a view by rewriting its layout params on each frame, moving from its
 * size when the animation starts to a fixed target width and height.
 */
package com.lw.commonsdk.weight;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Changes a view's height and width from their current size to the target size. */
public class ViewSizeChangeAnimation extends Animation {
    private final View mView;
    private final int mTargetHeight;
    private final int mTargetWidth;
    /**
     * The start size is read in initialize, not the constructor, so a size change between building
     * and starting the animation is taken into account.
     */
    private int mStartHeight;
    private int mStartWidth;

    public ViewSizeChangeAnimation(View view, int targetHeight, int targetWidth) {
        mView = view;
        mTargetHeight = targetHeight;
        mTargetWidth = targetWidth;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mStartHeight = mView.getHeight();
        mStartWidth = mView.getWidth();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The view must already have layout params, or this line throws a NullPointerException.
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // Example: from 100 to 300 at interpolated time 0.5 gives 200. The cast truncates, so the
        // last frame at 1.0 lands exactly on the target.
        params.height = mStartHeight + (int) ((mTargetHeight - mStartHeight) * interpolatedTime);
        params.width = mStartWidth + (int) ((mTargetWidth - mStartWidth) * interpolatedTime);
        // Changed params take effect only after a new layout pass.
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Declares that the animation changes the view's bounds, which it does through its layout
        // params.
        return true;
    }
}
