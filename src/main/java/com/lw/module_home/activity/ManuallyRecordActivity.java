/*
 * Reuses the data-list screen with isManual() true. Data type, span type and start time come from
 * the intent; a missing extra falls back to temperature, one day or the current time. mOpened
 * remembers the record whose detail is open, and onActivityResult deletes exactly that record on
 * an OK result.
 */
package com.lw.module_home.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lw.commonsdk.C;
import com.lw.commonsdk.models.DataRecordModel;
import com.lw.module_home.R;

/**
 * The manual measurements of one data type (extra data_type) over the span (date_type) from manually_start_time.
 * A record opens its detail; the detail's OK result deletes it.
 */
public class ManuallyRecordActivity extends BaseDataActivity {
    private DataRecordModel.Item mOpened;

    @Override
    protected int getTitleRes() {
        return R.string.public_manual_measurement;
    }

    @Override
    protected int getDataType() {
        return getIntent().getIntExtra(C.EXT_DATA_TYPE, C.DATA_TEMPERATURE);
    }

    @Override
    protected int getDateType() {
        return getIntent().getIntExtra(C.EXT_DATE_TYPE, C.DATE_DAY);
    }

    @Override
    protected boolean isManual() {
        return true;
    }

    @Override
    protected long getStartTime() {
        return getIntent().getLongExtra(C.EXT_MANUALLY_START_TIME, System.currentTimeMillis());
    }

    @Override
    protected String getUnit() {
        // Only blood pressure gets a unit here; every other type shows none.
        return getDataType() == C.DATA_BP ? "mmHg" : "";
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mOpened = mAdapter.getItem(position);
            // Request code 1 is the code onActivityResult checks.
            startActivityForResult(new Intent(this, ManuallyRecordDetailActivity.class)
                    .putExtra(C.EXT_MANUALLY_TIME, mOpened.getTime())
                    .putExtra(C.EXT_DATA_TYPE, getDataType())
                    .putExtra(C.EXT_DATA_NUMBER, mOpened.getValue()), 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mOpened is null when this instance opened no record, for example after the activity was
        // recreated; then nothing is deleted.
        if (requestCode == 1 && resultCode == RESULT_OK && mOpened != null) {
            mRequestPresenter.deleteRecord(getDataType(), mOpened.getId());
            // onRestart's load has already run before this result arrives, so this second load is
            // what removes the deleted row.
            load();
        }
    }
}
