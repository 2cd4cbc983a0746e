/*
 * Implements the request view contract with a single Dialog: loading() shows it and every ending
 * callback dismisses it, with offline() also showing a short no-network toast.
 */
package com.lw.commonsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lw.commonsdk.R;
import com.lw.commonsdk.contracts.RequestContract;

/** Shows a request as a modal loading dialog with a message; closed when the request ends. */
public class DialogRequestStatusView implements RequestContract.View {
    private final Dialog mDialog;

    public DialogRequestStatusView(Context context, String message) {
        mDialog = new Dialog(context);
        // The title feature must be requested before setContentView, which follows.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.public_dialog_request_status);
        // Touches outside do not close it, though the back key can still cancel it.
        mDialog.setCanceledOnTouchOutside(false);
        if (mDialog.getWindow() != null) mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage = mDialog.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        // An empty or null message hides the text view, so only the rest of the layout shows.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loading() {
        // Repeated loading() calls while the dialog is already up do nothing instead of showing it
        // again.
        if (!mDialog.isShowing()) mDialog.show();
    }

    @Override
    public void complete() {
        mDialog.dismiss();
    }

    @Override
    public void empty(CharSequence msg) {
        mDialog.dismiss();
    }

    @Override
    public void offline() {
        mDialog.dismiss();
        ToastUtils.showShort(R.string.public_not_network);
    }

    @Override
    public void failure(Throwable e) {
        mDialog.dismiss();
    }
}
