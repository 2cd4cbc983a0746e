/*
 * Renders each DataRecordModel as a titled block whose body joins its items into newline-separated
 * lines. The body is hidden when there are no items. Taps on the body of type-2 sections are
 * forwarded to a CustomClickListener set by the host.
 */
package com.lw.module_home.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.interfaces.CustomClickListener;
import com.lw.commonsdk.models.DataRecordModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.module_home.R;

import java.util.ArrayList;
import java.util.List;

/** Sections of records under a data chart: the title, then one line per record (time, value). */
public class DataRecordAdapter extends BaseQuickAdapter<DataRecordModel, BaseViewHolder> {
    private CustomClickListener mCustomClickListener;

    public DataRecordAdapter() {
        super(R.layout.home_item_data_record);
    }

    /** Called with the position when the records of a manual-measurement section (type 2) are tapped. */
    public void setCustomClickListener(CustomClickListener listener) {
        mCustomClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataRecordModel item) {
        List<String> lines = new ArrayList<>();
        for (DataRecordModel.Item row : item.getEntityList()) {
            // Each line is the time in DateUtil format 10, then three spaces, then the name, a
            // space and the value.
            lines.add(DateUtil.format(row.getTime(), 10) + "   " + row.getName() + " " + row.getValue());
        }
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, TextUtils.join("\n", lines))
                .setGone(R.id.tv_content, lines.isEmpty());
        // The click listener is replaced on every bind, so a recycled view always checks the
        // current item's type. The position is read at tap time and passed as a string. With no
        // listener set, taps are ignored.
        holder.getView(R.id.tv_content).setOnClickListener(v -> {
            if (item.getType() == 2 && mCustomClickListener != null) {
                mCustomClickListener.onCustomItemClick(String.valueOf(holder.getLayoutPosition()));
            }
        });
    }
}
