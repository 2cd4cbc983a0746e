/*
 * Binds BloodPressureLevelEntity rows to the home_item_bp_level layout. Each row's level name
 * comes from a string array, and header rows are shown in bold.
 */
package com.lw.module_home.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.module_home.R;
import com.lw.module_home.entity.BloodPressureLevelEntity;

/** The blood-pressure level table: level, systolic, diastolic. */
public class BloodPressureLevelAdapter extends BaseQuickAdapter<BloodPressureLevelEntity, BaseViewHolder> {
    public BloodPressureLevelAdapter() {
        super(R.layout.home_item_bp_level);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BloodPressureLevelEntity item) {
        String[] levels = getContext().getResources().getStringArray(R.array.home_bp_levels);
        // getLevel() indexes home_bp_levels directly, so every level must lie inside the array's
        // bounds. For example, level 0 shows the array's first entry.
        holder.setText(R.id.tv_level, levels[item.getLevel()])
                .setText(R.id.tv_systolic, item.getSystolic())
                .setText(R.id.tv_diastolic, item.getDiastolic());
        Typeface face = item.isHeader() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        // The typeface is set on all three cells on every bind. A recycled view that last held a
        // header row would otherwise stay bold.
        for (int id : new int[]{R.id.tv_level, R.id.tv_systolic, R.id.tv_diastolic}) ((TextView) holder.getView(id)).setTypeface(face);
    }
}
