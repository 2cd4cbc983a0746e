/*
 * Binds each WatchFaceEntity's plate picture into a dial-shaped image view, and its goods name
 * into a label that is hidden when the recommend flag set at construction is true.
 */
package com.lw.module_device.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.gen.WatchFaceEntity;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.weight.DIalShapeImageView;
import com.lw.module_device.R;

/** Watch faces with their names; recommendations (recommend true) show the picture only. */
public class DialListAdapter extends BaseQuickAdapter<WatchFaceEntity, BaseViewHolder> {
    private final boolean mRecommend;

    public DialListAdapter(boolean recommend) {
        super(R.layout.device_item_dial);
        mRecommend = recommend;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WatchFaceEntity item) {
        GlideApp.with(getContext()).load(item.getPlateUrl()).watchImage().into((DIalShapeImageView) holder.getView(R.id.iv_dial));
        holder.setText(R.id.tv_name, item.getGoodsName());
        // Set on every bind from the flag fixed at construction. In a recommend list the name text
        // is still filled but hidden.
        holder.getView(R.id.tv_name).setVisibility(mRecommend ? View.GONE : View.VISIBLE);
    }
}
