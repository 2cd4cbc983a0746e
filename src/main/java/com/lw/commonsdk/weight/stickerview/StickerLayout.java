/*
 * Draws the stickers over the background image and lets a finger drag one of them. ACTION_DOWN
 * picks the topmost movable sticker under the touch, each ACTION_MOVE shifts it by the distance
 * since the previous event, and any other action lets it go. Every method works on the one shared
 * list of StickerManager, so list order is drawing order, and every change is followed by
 * invalidate.
 */
package com.lw.commonsdk.weight.stickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/** The watch face's background (this image) with the stickers of StickerManager on it; movable ones can be dragged. */
public class StickerLayout extends AppCompatImageView {
    /**
     * The sticker being dragged, or null; mLastX and mLastY hold the previous event's position.
     */
    private Sticker mTouched;
    private float mLastX, mLastY;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A copy, in drawing order. */
    public List<Sticker> getAllSticker() {
        return new ArrayList<>(StickerManager.getInstance().getStickerList());
    }

    public void addSticker(Sticker sticker) {
        StickerManager.getInstance().getStickerList().add(sticker);
        invalidate();
    }

    public void removeSticker(Sticker sticker) {
        StickerManager.getInstance().getStickerList().remove(sticker);
        invalidate();
    }

    public void removeAllSticker() {
        StickerManager.getInstance().removeAllSticker();
        invalidate();
    }

    public void showAllLabel() {
        setLabels(true);
    }

    public void hideAllLabel() {
        setLabels(false);
    }

    private void setLabels(boolean show) {
        for (Sticker s : StickerManager.getInstance().getStickerList()) s.setShowLabel(show);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stickers are drawn in list order after the image, so later ones cover earlier ones.
        for (Sticker s : StickerManager.getInstance().getStickerList()) s.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = null;
                List<Sticker> list = StickerManager.getInstance().getStickerList();
                // Walks from the end of the list, which is the top of the drawing, and stops at
                // the first hit; stickers with isMove false are never picked.
                for (int i = list.size() - 1; i >= 0 && mTouched == null; i--) {
                    if (list.get(i).isMove() && list.get(i).contains(event.getX(), event.getY())) mTouched = list.get(i);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouched != null) {
                    // Moves by the change since the last event: going from 100,200 to 104,195
                    // shifts the sticker by 4, −5.
                    mTouched.translate(event.getX() - mLastX, event.getY() - mLastY);
                    invalidate();
                }
                break;
            default:
                mTouched = null;
        }
        // Stored for every action, including the down, so the first move is measured from the
        // touch point.
        mLastX = event.getX();
        mLastY = event.getY();
        // Claims the event while a sticker is held. Otherwise the image view handles it, so a down
        // on empty space or on a fixed sticker is not kept.
        return mTouched != null || super.onTouchEvent(event);
    }
}
