/*
 * Binds each figure of a sport in progress to a sport_item_gps row. The content and unit come
 * straight from the model, and the row title is picked from TITLES using the model's id.
 */
package com.lw.module_sport.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.models.SportDetailsModel;
import com.lw.module_sport.R;

/** The live figures of a sport in progress (ids 0 time, 1 kcal, 2 pace, 3 heart rate, 4 speed, 5 steps). */
public class GpsSportAdapter extends BaseQuickAdapter<SportDetailsModel, BaseViewHolder> {
    /**
     * Indexed by SportDetailsModel id, so this order must match the ids in the class comment. An
     * id outside 0–5 throws ArrayIndexOutOfBoundsException in convert.
     */
    private static final int[] TITLES = {R.string.public_time, R.string.public_calories, R.string.public_avg_pace,
            R.string.public_heart_rate, R.string.public_speed, R.string.public_steps};

    public GpsSportAdapter() {
        super(R.layout.sport_item_gps);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SportDetailsModel item) {
        holder.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_unit, item.getUnit())
                .setText(R.id.tv_name, TITLES[item.getId()]);
    }
}
