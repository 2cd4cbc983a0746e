/*
 * Binds each DataRecordModel.Item into the platform two-line list item, with the value on the
 * first line and the name on the second.
 */
package com.lw.module_home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.models.DataRecordModel;

/** The preview grid: a value over its name (highest, lowest, average). */
public class DataPreviewAdapter extends BaseQuickAdapter<DataRecordModel.Item, BaseViewHolder> {
    public DataPreviewAdapter() {
        // android.R.layout.simple_list_item_2 supplies the text1 and text2 views that convert
        // fills.
        super(android.R.layout.simple_list_item_2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataRecordModel.Item item) {
        holder.setText(android.R.id.text1, item.getValue()).setText(android.R.id.text2, item.getName());
    }
}
