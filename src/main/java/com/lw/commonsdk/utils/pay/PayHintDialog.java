/*
 * Base class for the payment message dialogs. It inflates a shared layout, exposes its title and
 * message views for subclasses to fill, and sends button taps to an optional Callback. Subclasses
 * choose in the constructor whether a Cancel button exists.
 */
package com.lw.commonsdk.utils.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lw.commonsdk.R;
import com.lw.commonsdk.interfaces.Callback;

/** A payment message with OK (onDialogConfirm) and, when cancelable, Cancel (onDialogCancel); both close it. */
abstract class PayHintDialog extends Dialog {
    protected final TextView mTvTitle, mTvMessage;
    private Callback mCallback;

    PayHintDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_hint_popup);
        Window window = getWindow();
        // The transparent full-screen window lets the layout draw its own backdrop and card.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Back and outside taps never close the dialog, even when cancelable is true. That flag
        // only adds the Cancel button, so the dialog closes only through the buttons.
        setCancelable(false);
        mTvTitle = findViewById(R.id.tv_title);
        mTvMessage = findViewById(R.id.tv_message);
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the callback can open the next
            // screen or dialog.
            dismiss();
            if (mCallback != null) mCallback.onDialogConfirm();
        });
        if (cancelable) {
            // The divider is shown together with Cancel, so a single OK button appears without
            // one.
            findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
            View cancel = findViewById(R.id.tv_cancel);
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(v -> {
                dismiss();
                if (mCallback != null) mCallback.onDialogCancel();
            });
        }
    }

    /**
     * Optional. Without a callback, the buttons only close the dialog.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
