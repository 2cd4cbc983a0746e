/*
 * Binds each figure of a finished sport record to a sport_item_details row. Icon and title come
 * from two per-instance arrays indexed by the model's id; content and unit come from the model.
 * changeItemContent rewrites one entry of both arrays. Because convert reads the arrays only when
 * a row is bound, rows already on screen keep their old icon and title until they are bound again.
 */
package com.lw.module_sport.adapter;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.models.SportDetailsModel;
import com.lw.module_sport.R;

/** The figures of a sport record (ids 0 duration, 1 kcal, 2 pace, 3 steps, 4 cadence, 5 stride, 6 heart rate). */
public class SportDetailsAdapter extends BaseQuickAdapter<SportDetailsModel, BaseViewHolder> {
    /**
     * Seven entries, one for each id 0–6. They all start with the same drawable until
     * changeItemContent swaps one of them.
     */
    private final int[] mIcons = {R.drawable.sport_shape_details_icon, R.drawable.sport_shape_details_icon,
            R.drawable.sport_shape_details_icon, R.drawable.sport_shape_details_icon, R.drawable.sport_shape_details_icon,
            R.drawable.sport_shape_details_icon, R.drawable.sport_shape_details_icon};
    /**
     * Per-instance rather than static, so a swap made on one adapter leaves the titles of other
     * adapters unchanged.
     */
    private final int[] mTitles = {R.string.public_duration, R.string.public_calories, R.string.public_avg_pace,
            R.string.public_steps, R.string.public_avg_cadence, R.string.public_stride, R.string.public_avg_heart_rate};

    public SportDetailsAdapter() {
        super(R.layout.sport_item_details);
    }

    /** Shows the row itemId with another icon and title (e.g. speed in place of pace). */
    public void changeItemContent(int itemId, @DrawableRes int icon, @StringRes int title) {
        // itemId must be 0–6; any other value throws ArrayIndexOutOfBoundsException.
        mIcons[itemId] = icon;
        mTitles[itemId] = title;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SportDetailsModel item) {
        // The model's id picks both the icon and the title, so ids must stay within the seven
        // array slots.
        holder.setImageResource(R.id.iv_icon, mIcons[item.getId()])
                .setText(R.id.tv_name, mTitles[item.getId()])
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_unit, item.getUnit());
    }
}
