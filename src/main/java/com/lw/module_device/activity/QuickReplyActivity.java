/*
 * Loads one QuickReplyData object and binds it to a switch and a list of reply texts. The switch
 * listener and the edit dialog both change that same object and save it whole through
 * QuickReplyRepository, so each save also carries the other's latest state.
 */
package com.lw.module_device.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.quick_reply.QuickReplyData;
import com.lw.commonsdk.quick_reply.QuickReplyRepository;
import com.lw.commonsdk.weight.SwitchButton;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.adapter.QuickReplyAdapter;

import butterknife.BindView;

/** Quick replies on or off, and their texts; a tapped reply is edited in a dialog. */
public class QuickReplyActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.sw_switch)
    SwitchButton mSwSwitch;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_quick_reply;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.public_quick_reply);
        QuickReplyData data = QuickReplyRepository.getQuickReplyData(this);
        QuickReplyAdapter adapter = new QuickReplyAdapter();
        adapter.setList(data.getList());
        mRecyclerView.setAdapter(adapter);
        mSwSwitch.setChecked(data.isQuickReplySwitch());
        mSwSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            data.setQuickReplySwitch(isChecked);
            QuickReplyRepository.setQuickReplyData(data);
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            // A new EditText for each tap, pre-filled with the current text of the tapped reply.
            EditText editText = new EditText(this);
            editText.setText(adapter.getItem(position).getData());
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.public_auto_reply, adapter.getItem(position).getId()))
                    .setView(editText)
                    .setNegativeButton(R.string.public_cancel, null)
                    .setPositiveButton(R.string.public_sure, (d, w) -> {
                        String text = editText.getText().toString().trim();
                        // Input that is empty after trimming, or longer than 90 bytes in the
                        // default charset (UTF-8 on Android), is dropped without a message and the
                        // dialog closes. Example: 30 three-byte characters make 90 bytes and pass;
                        // 31 make 93 and are rejected.
                        if (StringUtils.isEmpty(text) || text.getBytes().length > 90) return;
                        adapter.getItem(position).setData(text);
                        adapter.notifyItemChanged(position);
                        // The adapter's list now holds the edit, so it is written back into the
                        // shared object before saving.
                        data.setList(adapter.getData());
                        QuickReplyRepository.setQuickReplyData(data);
                    })
                    .show();
        });
    }
}
