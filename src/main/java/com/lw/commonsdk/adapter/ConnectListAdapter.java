/*
 * Adapter that fills each public_item_row with a pairing option's name from getWatchType() and its
 * icon from getIcon().
 */
package com.lw.commonsdk.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.R;
import com.lw.commonsdk.models.DeviceModel;

/** The ways to pair a watch: icon and name. */
public class ConnectListAdapter extends BaseQuickAdapter<DeviceModel, BaseViewHolder> {
    public ConnectListAdapter() {
        super(R.layout.public_item_row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceModel item) {
        // getIcon() is cast to Integer and used as a drawable resource id, so an item whose icon
        // is not an Integer throws ClassCastException when bound. setGone(false) shows the icon
        // view.
        holder.setText(R.id.tv_name, item.getWatchType())
                .setGone(R.id.iv_icon, false)
                .setImageResource(R.id.iv_icon, (Integer) item.getIcon());
    }
}
