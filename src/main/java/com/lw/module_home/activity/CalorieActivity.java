/*
 * Lists calorie records a day at a time, each value followed by kcal.
 */
package com.lw.module_home.activity;

import com.lw.commonsdk.C;
import com.lw.module_home.R;

public class CalorieActivity extends BaseDataActivity {
    @Override
    protected int getTitleRes() {
        return R.string.public_calorie;
    }

    @Override
    protected int getDataType() {
        return C.DATA_CALORIE;
    }

    @Override
    protected String getUnit() {
        return "kcal";
    }
}
