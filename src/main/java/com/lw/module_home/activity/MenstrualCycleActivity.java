package com.lw.module_home.activity;

import android.os.Bundle;

import com.lw.commonsdk.C;
import com.lw.module_home.R;

/** The period days of a month with their remarks; a day opens its remark. */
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
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }
}
