/*
 * Lists DataRecordModel.Item entries in the platform two-line layout. The item's value is on top,
 * and its time, formatted with DateUtil pattern 5, is below.
 */
package com.lw.module_home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.models.DataRecordModel;
import com.lw.commonsdk.utils.DateUtil;

/** Nights of sleep: the day and its sleep time. */
public class SleepAdapter extends BaseQuickAdapter<DataRecordModel.Item, BaseViewHolder> {
    public SleepAdapter() {
        super(android.R.layout.simple_list_item_2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataRecordModel.Item item) {
        holder.setText(android.R.id.text1, item.getValue()).setText(android.R.id.text2, DateUtil.format(item.getTime(), 5));
    }
}
