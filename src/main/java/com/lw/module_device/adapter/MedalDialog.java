/*
 * Shows a dialog listing the names of the given medals, one per line, with the first medal's
 * picture. The ok button hands the whole list to the callback and dismisses the dialog.
 */
package com.lw.module_device.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.module_device.R;

import java.util.ArrayList;
import java.util.List;

/** Announces newly won medals; confirming reports them through renderMedalConfirm. */
public class MedalDialog extends Dialog {
    private final List<MedalEntity> mMedals;
    private Callback mCallback;

    public MedalDialog(Context context, List<MedalEntity> medals) {
        super(context);
        // The list is kept as given. onCreate reads element 0, so the list must not be empty.
        mMedals = medals;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_medal);
        List<String> names = new ArrayList<>();
        // Example: medals named A and B give the text "A\nB".
        for (MedalEntity medal : mMedals) names.add(medal.getName());
        ((TextView) findViewById(R.id.tv_flag)).setText(TextUtils.join("\n", names));
        GlideApp.with(getContext()).load(mMedals.get(0).getPicUrl()).into((ImageView) findViewById(R.id.iv_medal));
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // setCallback must have been called before ok is tapped, since the callback is used
            // without a null check.
            mCallback.renderMedalConfirm(mMedals);
            dismiss();
        });
    }
}
