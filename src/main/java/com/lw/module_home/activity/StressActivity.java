/*
 * Lists stress records a day at a time with no unit; the manual-readings button shows for this
 * type.
 */
package com.lw.module_home.activity;

import com.lw.commonsdk.C;
import com.lw.module_home.R;

public class StressActivity extends BaseDataActivity {
    @Override
    protected int getTitleRes() {
        return R.string.public_pressure;
    }

    @Override
    protected int getDataType() {
        return C.DATA_STRESS;
    }
}
