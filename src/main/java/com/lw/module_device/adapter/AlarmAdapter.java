/*
 * Binds each AlarmEntity to the shared row layout, showing its time, remark and switch, and
 * reports switch taps through an optional listener.
 */
package com.lw.module_device.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.gen.AlarmEntity;
import com.lw.commonsdk.weight.SwitchButton;
import com.lw.module_device.R;

/** Alarms: time, remark and an on/off switch. */
public class AlarmAdapter extends BaseQuickAdapter<AlarmEntity, BaseViewHolder> {
    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(int position, View view);
    }

    private OnSwitchCheckedChangeListener mListener;

    public AlarmAdapter() {
        super(R.layout.public_item_row);
    }

    public void setOnSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AlarmEntity item) {
        // The time is formatted as 24-hour HH:mm. setGone(..., false) shows the remark and switch
        // views of the shared row.
        holder.setText(R.id.tv_name, TimeUtils.millis2String(item.getTime(), "HH:mm"))
                .setText(R.id.tv_content, item.getRemark())
                .setGone(R.id.tv_content, false)
                .setGone(R.id.sw_switch, false);
        SwitchButton switchButton = holder.getView(R.id.sw_switch);
        switchButton.setChecked(item.getOpen());
        // A click listener rather than a checked-change one, so the setChecked above reports
        // nothing during binding. The position is looked up at tap time, and a tap with no
        // listener set is ignored.
        switchButton.setOnClickListener(v -> {
            if (mListener != null) mListener.onCheckedChanged(getItemPosition(item), v);
        });
    }
}
