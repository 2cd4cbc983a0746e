/*
 * Lists period-cycle records a month at a time and adds two actions to the base list screen. A row
 * opens MenstrualRemarksActivity for that record's id. The title action picks a date, hands it to
 * the presenter's markPeriodDay, moves mTime there and reloads.
 */
package com.lw.module_home.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.lw.commonsdk.C;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.module_home.R;

import java.util.Calendar;

/** The period days of a month with their remarks; a day opens its remark; the title's action marks or unmarks a day. */
public class MenstrualCycleActivity extends BaseDataActivity {
    @Override
    protected int getTitleRes() {
        return R.string.public_menstrual_cycle;
    }

    @Override
    protected int getDataType() {
        return C.DATA_PERIOD_CYCLE;
    }

    @Override
    protected int getDateType() {
        return C.DATE_MONTH;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(MenstrualRemarksActivity.newIntent(this, mAdapter.getItem(position).getId())));
        TextView mark = findViewById(R.id.tv_action);
        mark.setText(R.string.public_period_day);
        mark.setOnClickListener(v -> {
            // The picker opens on today's date.
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, (picker, year, month, day) -> {
                // DatePickerDialog and Calendar both count months from zero, so the month passes
                // through unchanged.
                c.set(year, month, day);
                mTime = DateUtil.getHourTime(c.getTimeInMillis(), 0);
                // The day is marked before load(), so the reload already includes the change.
                mRequestPresenter.markPeriodDay(mTime);
                load();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
    }
}
