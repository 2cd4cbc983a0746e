/*
 * Renders medal classes as rows, each holding a nested three-column grid with its own
 * MedalAdapter. The grid and its adapter are made once per row view holder, and each bind only
 * swaps in the class's medals, so recycled rows reuse them.
 */
package com.lw.module_device.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.glide.GlideApp;
import com.lw.commonsdk.models.MedalModel;
import com.lw.module_device.R;

/** One row per medal class: its name and a grid of its medals, those not held yet dimmed. */
public class MedalClassAdapter extends BaseQuickAdapter<MedalModel, BaseViewHolder> {

    public MedalClassAdapter() {
        super(R.layout.user_item_medal_class);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder holder, int viewType) {
        RecyclerView medals = holder.getView(R.id.recycler_view);
        medals.setLayoutManager(new GridLayoutManager(getContext(), 3));
        medals.setAdapter(new MedalAdapter());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MedalModel item) {
        // The nested adapter is reached through the RecyclerView and cast back to the MedalAdapter
        // set when the holder was created.
        holder.setText(R.id.tv_title, item.getClassName());
        ((MedalAdapter) holder.<RecyclerView>getView(R.id.recycler_view).getAdapter()).setList(item.getMedals());
    }

    static class MedalAdapter extends BaseQuickAdapter<MedalEntity, BaseViewHolder> {
        MedalAdapter() {
            super(R.layout.user_item_medal);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MedalEntity item) {
            holder.setText(R.id.tv_flag, item.getName());
            // A createdAt above zero counts as held and shows fully opaque; zero or less shows at
            // 0.3 alpha. The alpha is set on each bind, so a recycled cell never keeps the
            // previous medal's value.
            holder.getView(R.id.iv_medal).setAlpha(item.getCreatedAt() > 0 ? 1f : 0.3f);
            GlideApp.with(getContext()).load(item.getPicUrl()).into(holder.<ImageView>getView(R.id.iv_medal));
        }
    }
}
