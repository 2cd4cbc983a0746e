/*
 * Shows each MainCardEntity as a home card. The title is picked from TITLES by card id, and the
 * time is formatted only when it is positive. Only the menstrual-cycle card shows a visibility
 * toggle, and taps on it reach the adapter's child-click listener.
 */
package com.lw.module_home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.C;
import com.lw.commonsdk.gen.MainCardEntity;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.module_home.R;

/** The home page's health cards: title, latest value with its unit and time. The period card can hide its value. */
public class CardAdapter extends BaseQuickAdapter<MainCardEntity, BaseViewHolder> {
    /** Card titles by card id minus one. */
    public static final int[] TITLES = {R.string.public_sport, R.string.public_pulse, R.string.public_sleep, R.string.public_weight,
            R.string.public_spo, R.string.public_blood_pressure, R.string.public_menstrual_cycle, R.string.public_temp, R.string.public_pressure};

    public CardAdapter() {
        super(R.layout.home_item_card);
        // Registers the toggle so that taps on it go to the child-click listener rather than the
        // item click.
        addChildClickViewIds(R.id.iv_menstrual_visible);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MainCardEntity item) {
        boolean menstrual = item.getId() == C.MAIN_MENSTRUAL_CYCLE;
        // Card ids start at 1, so id 1 maps to TITLES[0] (sport) and id 9 to TITLES[8]. An id
        // outside 1..9 throws ArrayIndexOutOfBoundsException. The value is masked as "***" only
        // for the menstrual card with isGone set.
        holder.setText(R.id.tv_card_title, TITLES[item.getId().intValue() - 1])
                .setText(R.id.tv_card_data, menstrual && item.getIsGone() ? "***" : item.getData())
                .setText(R.id.tv_card_unit, item.getUnit())
                .setText(R.id.tv_card_time, item.getTime() > 0 ? DateUtil.format(item.getTime(), 1) : "")
                .setGone(R.id.iv_menstrual_visible, !menstrual);
    }
}
