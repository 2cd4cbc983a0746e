/*
 * Lists sport records a day at a time, with no unit after the values.
 */
package com.lw.module_home.activity;

import com.lw.commonsdk.C;
import com.lw.module_home.R;

public class MotionActivity extends BaseDataActivity {
    @Override
    protected int getTitleRes() {
        return R.string.public_sport;
    }

    @Override
    protected int getDataType() {
        return C.DATA_SPORT;
    }
}
