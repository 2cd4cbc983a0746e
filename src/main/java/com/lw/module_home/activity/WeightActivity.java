/*
 * Supplies the weight screen's title, data type and unit to BaseDataActivity, reading the unit
 * from the stored weight label each time it is asked.
 */
package com.lw.module_home.activity;

import com.lw.commonsdk.C;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_home.R;

public class WeightActivity extends BaseDataActivity {
    @Override
    protected int getTitleRes() {
        return R.string.public_weight;
    }

    @Override
    protected int getDataType() {
        return C.DATA_WEIGHT;
    }

    @Override
    protected String getUnit() {
        return SharedPreferencesUtil.getInstance().getLabelWeight();
    }
}
