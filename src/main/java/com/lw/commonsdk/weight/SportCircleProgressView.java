/*
 * Draws three concentric progress rings, one per goal, and animates them toward new percentages.
 * setProgress clamps the targets and starts a ValueAnimator. The animator blends each ring from
 * its current value, writes the result into mProgress, and invalidates. onDraw then turns
 * mProgress into arc sweeps. Ring index 0 is outermost, and the same index selects the colour, the
 * progress value and the target.
 */
package com.lw.commonsdk.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lw.commonsdk.R;

/** Three rings for the day's goals: steps outside, calories in the middle, distance inside (percent each). */
public class SportCircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int[] mColors;
    /**
     * Values currently drawn, 0 to 100 each, in the order step, calorie, distance.
     */
    private final float[] mProgress = new float[3];
    /**
     * Clamped end values of the running animation.
     */
    private final float[] mTarget = new float[3];
    private ValueAnimator mAnimator;

    public SportCircleProgressView(Context context) {
        this(context, null);
    }

    public SportCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mColors = new int[]{ContextCompat.getColor(context, R.color.public_progress_step),
                ContextCompat.getColor(context, R.color.public_progress_calorie),
                ContextCompat.getColor(context, R.color.public_progress_distance)};
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Percentages of the goals (capped at 100, NaN as 0), reached over animMs milliseconds. */
    public void setProgress(float stepPct, float calPct, float distPct, int animMs) {
        // The start values are copied, so a new call continues smoothly from wherever a previous
        // animation had reached.
        float[] from = mProgress.clone();
        mTarget[0] = clamp(stepPct);
        mTarget[1] = clamp(calPct);
        mTarget[2] = clamp(distPct);
        // Cancelling the old animator stops two animators from writing mProgress at once.
        if (mAnimator != null) mAnimator.cancel();
        // A negative duration would make setDuration throw. An animMs of 0 jumps straight to the
        // targets.
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(animMs, 0));
        mAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            // Example: going from 20 to 60, the halfway fraction 0.5 draws 20 + 40 × 0.5 = 40.
            for (int i = 0; i < 3; i++) mProgress[i] = from[i] + (mTarget[i] - from[i]) * f;
            invalidate();
        });
        mAnimator.start();
    }

    private static float clamp(float pct) {
        // For example, 120 becomes 100, -5 becomes 0, and NaN becomes 0.
        return Float.isNaN(pct) ? 0 : Math.max(0, Math.min(pct, 100));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rings fit the smaller side of the padded content area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // Example: size 240 gives a stroke of 20, so the radii are 110, 80 and 50. That leaves a
        // 10 px gap between rings.
        float stroke = size / 12;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setStrokeWidth(stroke);
        for (int i = 0; i < 3; i++) {
            float radius = size / 2 - stroke / 2 - i * stroke * 1.5f;
            mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            mPaint.setColor(mColors[i]);
            // setColor resets alpha, so the faint full-circle track must be set after the colour.
            // The arc is then drawn opaque on top.
            mPaint.setAlpha(50);
            canvas.drawOval(mRect, mPaint);
            mPaint.setAlpha(255);
            // The arc starts at the top (-90°) and runs clockwise, 3.6° per percent. For example,
            // 50 gives 180°.
            canvas.drawArc(mRect, -90, mProgress[i] * 3.6f, false, mPaint);
        }
    }
}
