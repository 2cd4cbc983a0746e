/*
 * Lists C.DATA_BO records a day at a time with % after each value; the manual-readings button
 * shows for this type.
 */
package com.lw.module_home.activity;

import com.lw.commonsdk.C;
import com.lw.module_home.R;

public class SpoActivity extends BaseDataActivity {
    @Override
    protected int getTitleRes() {
        return R.string.public_spo;
    }

    @Override
    protected int getDataType() {
        return C.DATA_BO;
    }

    @Override
    protected String getUnit() {
        return "%";
    }
}
