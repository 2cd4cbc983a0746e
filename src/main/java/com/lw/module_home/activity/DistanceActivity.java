/*
 * Lists distance records a day at a time; the unit comes from the saved preference and is read
 * again for each row shown.
 */
package com.lw.module_home.activity;

import com.lw.commonsdk.C;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_home.R;

public class DistanceActivity extends BaseDataActivity {
    @Override
    protected int getTitleRes() {
        return R.string.public_distance;
    }

    @Override
    protected int getDataType() {
        return C.DATA_DISTANCE;
    }

    @Override
    protected String getUnit() {
        return SharedPreferencesUtil.getInstance().getLabelDistance();
    }
}
