/*
 * Fills each sport-history row from a SportModel and shows the distance in the unit the user
 * saved. When the saved label is "km" the distance is shown as stored; any other label scales it
 * by 0.62137 (miles per kilometre). The result is cut to two decimals by one formatter that every
 * row shares.
 */
package com.lw.module_sport.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_sport.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** The rows of the sport history: icon, name, date, distance and duration. */
public class SportAdapter extends BaseQuickAdapter<SportModel, BaseViewHolder> {

    /**
     * Locale.US symbols keep the decimal separator a dot whatever the device locale.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public SportAdapter() {
        super(R.layout.sport_item_history);
        // FLOOR truncates instead of rounding, so 3.10685 shows as 3.10 and never as 3.11.
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SportModel item) {
        // The label is read again for every row, so a changed unit shows as soon as rows are bound
        // again.
        String label = SharedPreferencesUtil.getInstance().getLabelDistance();
        // Going through the value's decimal string keeps its printed value as the double. For a
        // float, 5.1f becomes 5.1 and not 5.0999999….
        double data = new BigDecimal(String.valueOf(item.getDistance())).doubleValue();
        // Example with any label other than "km" and a distance of 5.0: 5.0 × 0.62137 = 3.10685,
        // which FLOOR turns into "3.10" followed by the label.
        holder.setImageResource(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_name, item.getSportName())
                .setText(R.id.tv_time, DateUtil.format(item.getTime(), 10))
                .setText(R.id.tv_distance, mDecimalFormat.format(StringUtils.equals("km", label) ? data : data * 0.62137) + " " + label)
                .setText(R.id.tv_duration, DateUtil.getHourMinuteSecond3(item.getDuration()));
    }
}
