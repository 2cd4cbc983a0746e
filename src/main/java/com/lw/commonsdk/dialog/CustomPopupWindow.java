/*
 * Wraps a PopupWindow around a given content view. A Builder collects the settings; build() hands
 * them to the PopupWindow constructor and then runs the optional listener once on the content
 * view. Callers then use show() to center it over the hosting activity, which is found from the
 * content view's context, or show(anchor, x, y) to place it against a view.
 */
package com.lw.commonsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * A popup built from a content view. Not wrapped, it covers the whole window and shows() over
 * the activity that inflated its content; wrapped, it is shown next to an anchor.
 */
public class CustomPopupWindow extends PopupWindow {

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    private CustomPopupWindow(Builder builder) {
        // A true wrap flag gives WRAP_CONTENT and false gives MATCH_PARENT; the last argument
        // makes the window focusable.
        super(builder.mContentView,
                builder.mWidthWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.mHeightWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.mFocus);
        setOutsideTouchable(builder.mOutsideTouch);
        // A missing drawable becomes a transparent ColorDrawable, so the window never has a null
        // background.
        setBackgroundDrawable(builder.mBackground != null ? builder.mBackground : new ColorDrawable(Color.TRANSPARENT));
        // Runs after the window settings, on the view the window now holds.
        if (builder.mListener != null) builder.mListener.initPopupView(getContentView());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static View inflateView(Context context, @LayoutRes int layoutId) {
        // With a null root, the layout attributes of the inflated root are dropped; the popup's
        // size comes from the Builder's wrap flags instead.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Shows the popup in the centre of the window of the activity its content was inflated with. */
    public void show() {
        Context context = getContentView().getContext();
        // Unwraps context wrappers, such as a themed context, until it reaches an Activity or a
        // context that is not a wrapper.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Throws ClassCastException when no Activity was reached, for example for a view inflated
        // with the application context.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void show(View anchor, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * Defaults are focusable, outside touches enabled, both sizes wrapped and no background.
     * contentView has no default and must be set before build, since show() reads its context.
     */
    public static class Builder {
        private View mContentView;
        private CustomPopupWindowListener mListener;
        private boolean mFocus = true;
        private boolean mOutsideTouch = true;
        private Drawable mBackground;
        private boolean mHeightWrap = true;
        private boolean mWidthWrap = true;

        public Builder contentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        /** Called once with the content view when the popup is built, to fill it and set its clicks. */
        public Builder customListener(CustomPopupWindowListener listener) {
            mListener = listener;
            return this;
        }

        public Builder isFocus(boolean focus) {
            mFocus = focus;
            return this;
        }

        public Builder isOutsideTouch(boolean outsideTouch) {
            mOutsideTouch = outsideTouch;
            return this;
        }

        public Builder backgroundDrawable(Drawable background) {
            mBackground = background;
            return this;
        }

        public Builder isHeightWrap(boolean heightWrap) {
            mHeightWrap = heightWrap;
            return this;
        }

        public Builder isWidthWrap(boolean widthWrap) {
            mWidthWrap = widthWrap;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
