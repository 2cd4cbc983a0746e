/*
 * Adapter that shows each found watch in public_item_row: its name, then a second line with its
 * MAC address and signal.
 */
package com.lw.commonsdk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.R;
import com.lw.commonsdk.models.DeviceModel;

/** Watches found by a search: name, address and signal. */
public class DeviceListAdapter extends BaseQuickAdapter<DeviceModel, BaseViewHolder> {
    public DeviceListAdapter() {
        super(R.layout.public_item_row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceModel item) {
        // The address and signal are joined by two spaces plus a unit, so a signal of -60 shows as
        // "<address>  -60 dBm". tv_content is made visible on every bind.
        holder.setText(R.id.tv_name, item.getWatchType())
                .setText(R.id.tv_content, item.getMacAddress() + "  " + item.getSignal() + " dBm")
                .setGone(R.id.tv_content, false);
    }
}
