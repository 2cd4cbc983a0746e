/*
 * Binds each QuickReplyModel's reply text into the name field of the shared row layout, leaving
 * the rest of the row as the layout defines it.
 */
package com.lw.module_device.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.quick_reply.QuickReplyModel;
import com.lw.module_device.R;

public class QuickReplyAdapter extends BaseQuickAdapter<QuickReplyModel, BaseViewHolder> {
    public QuickReplyAdapter() {
        super(R.layout.public_item_row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, QuickReplyModel item) {
        holder.setText(R.id.tv_name, item.getData());
    }
}
