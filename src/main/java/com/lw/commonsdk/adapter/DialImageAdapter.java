/*
 * Adapter that loads each watch face's plate URL into iv_dial of public_item_dial_image through
 * the app's generated Glide API, with the watchImage() options applied.
 */
package com.lw.commonsdk.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.R;
import com.lw.commonsdk.gen.WatchFaceEntity;
import com.lw.commonsdk.glide.GlideApp;

/** Watch-face thumbnails. */
public class DialImageAdapter extends BaseQuickAdapter<WatchFaceEntity, BaseViewHolder> {
    public DialImageAdapter() {
        super(R.layout.public_item_dial_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WatchFaceEntity item) {
        // Each bind starts a new Glide load into the same ImageView. A recycled row is therefore
        // replaced by the current item's picture.
        GlideApp.with(getContext()).load(item.getPlateUrl()).watchImage().into((ImageView) holder.getView(R.id.iv_dial));
    }
}
