package com.lw.module_sport.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_sport.R;

import java.util.Locale;

/** The rows of the sport history: icon, name, date, distance and duration. */
public class SportAdapter extends BaseQuickAdapter<SportModel, BaseViewHolder> {

    public SportAdapter() {
        super(R.layout.sport_item_history);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SportModel item) {
        String label = SharedPreferencesUtil.getInstance().getLabelDistance();
        float distance = StringUtils.equals("km", label) ? item.getDistance() : item.getDistance() * 0.62137f;
        holder.setImageResource(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_name, item.getSportName())
                .setText(R.id.tv_time, DateUtil.format(item.getTime(), 10))
                .setText(R.id.tv_distance, String.format(Locale.US, "%.2f %s", distance, label))
                .setText(R.id.tv_duration, DateUtil.getHourMinuteSecond3(item.getDuration()));
    }
}
