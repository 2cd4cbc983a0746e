/*
 * Lists heart rate records a day at a time with bpm after each value; the manual-readings button
 * shows for this type.
 */
package com.lw.module_home.activity;

import com.lw.commonsdk.C;
import com.lw.module_home.R;

public class HeartRateActivity extends BaseDataActivity {
    @Override
    protected int getTitleRes() {
        return R.string.public_pulse;
    }

    @Override
    protected int getDataType() {
        return C.DATA_HEART_RATE;
    }

    @Override
    protected String getUnit() {
        return "bpm";
    }
}
