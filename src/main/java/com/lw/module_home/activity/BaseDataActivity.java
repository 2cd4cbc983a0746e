/*
 * Subclasses choose the data type, title and unit, and may change the span, start time or manual
 * flag. initialize wires back, previous, next and the manual-reading button, sets mTime from
 * getStartTime() and calls load(). mTime is shared state: any instant inside the shown span, and
 * each change to it is followed by load(), which asks the presenter for that span's records and
 * replaces the list.
 */
package com.lw.module_home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.HomeContract;
import com.lw.commonsdk.models.DataRecordModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.module_home.R;
import com.lw.module_home.R2;

import java.util.Arrays;

import butterknife.BindView;

/**
 * One kind of record from the database over a day (or the span getDateType() says): the date with previous/next,
 * then a row per record (value with its unit, time). The home page's data screens are this with their type.
 */
public abstract class BaseDataActivity extends BaseRequestActivity<HomeContract.Presenter> implements HomeContract.View {
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_date)
    TextView mTvDate;
    @BindView(R2.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    protected long mTime;
    protected final BaseQuickAdapter<DataRecordModel.Item, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<DataRecordModel.Item, BaseViewHolder>(android.R.layout.simple_list_item_2) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, DataRecordModel.Item item) {
                    // getUnit() runs on every bind, so a unit taken from settings is current at
                    // each refresh.
                    holder.setText(android.R.id.text1, item.getValue() + " " + getUnit())
                            .setText(android.R.id.text2, DateUtil.format(item.getTime(), 10) + "  " + item.getName());
                }
            };

    protected abstract int getTitleRes();

    /** C.DATA_* */
    protected abstract int getDataType();

    protected String getUnit() {
        return "";
    }

    /** C.DATE_* */
    protected int getDateType() {
        return C.DATE_DAY;
    }

    protected boolean isManual() {
        return false;
    }

    protected long getStartTime() {
        // Default start time; ManuallyRecordActivity takes its start time from the intent instead.
        return mRequestPresenter.getLastRecordTime(getDataType());
    }

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.home_activity_data;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mTvTitle.setText(getTitleRes());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_previous).setOnClickListener(v -> {
            // Steps back one span: one millisecond before the current span's start lies in the
            // previous span, and range's first value for that instant is the previous span's
            // start. For a day span starting at 00:00, the time goes to 23:59:59.999 of the day
            // before and then to that day's 00:00.
            mTime = HomeContract.Presenter.range(getDateType(), HomeContract.Presenter.range(getDateType(), mTime)[0] - 1)[0];
            load();
        });
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            // The second value range gives for the current span becomes the new time.
            mTime = HomeContract.Presenter.range(getDateType(), mTime)[1];
            load();
        });
        mRecyclerView.setAdapter(mAdapter);
        // Heart rate, SpO2, blood pressure and stress list their manual readings as temperature does.
        if (!isManual() && Arrays.asList(C.DATA_HEART_RATE, C.DATA_BO, C.DATA_BP, C.DATA_STRESS).contains(getDataType())) {
            findViewById(R.id.tv_manual).setVisibility(View.VISIBLE);
        }
        // Passes the shown time, data type and span type, so the manual list opens on the same
        // span.
        findViewById(R.id.tv_manual).setOnClickListener(v -> startActivity(new Intent(this, ManuallyRecordActivity.class)
                .putExtra(C.EXT_MANUALLY_START_TIME, mTime).putExtra(C.EXT_DATA_TYPE, getDataType()).putExtra(C.EXT_DATE_TYPE, getDateType())));
        // mTime must be set before the first load, which reads it through range.
        mTime = getStartTime();
        load();
    }

    /** Back from a screen that may have changed the records: a deleted manual reading, a period day's remark. */
    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }

    protected void load() {
        // The date label and the query both come from this one range, so they always cover the
        // same span.
        long[] range = HomeContract.Presenter.range(getDateType(), mTime);
        mTvDate.setText(DateUtil.format(range[0], 5));
        // getRecords returns the list directly, so the rows are replaced in one step and the empty
        // label follows the new list.
        mAdapter.setList(mRequestPresenter.getRecords(getDataType(), range[0], range[1], isManual()));
        mTvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
