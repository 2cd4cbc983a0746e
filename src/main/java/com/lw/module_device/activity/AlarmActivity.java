/*
 * Shows the alarm list and keeps it in step with the local database and the connected device
 * through the SDK. Setup fixes the alarm limit by SDK type, wires the add button and the row
 * switch, then asks the SDK for alarms. The rows are filled when renderAlarmDate is called.
 * AlarmEvent messages on the main thread add, replace, remove or re-sync rows, each time loading
 * the entity from the DAO by the event's ID. Switch toggles write to the database before telling
 * the SDK which alarm changed.
 */
package com.lw.module_device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.RequestContract;
import com.lw.commonsdk.contracts.views.NetworkStatusRequestView;
import com.lw.commonsdk.event.AlarmEvent;
import com.lw.commonsdk.gen.AlarmEntity;
import com.lw.commonsdk.gen.AlarmEntityDao;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.adapter.AlarmAdapter;
import com.lw.module_device.contract.AlarmContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends BaseRequestActivity<AlarmContract.Presenter> implements AlarmContract.View,
        OnItemClickListener {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.iv_action)
    ImageView mIvAction;

    @BindView(R2.id.btn_keep)
    Button mAddAlarm;

    private AlarmAdapter mAlarmAdapter;
    /**
     * Number of alarms the add button allows; set once in initialize.
     */
    private int mAlarmMaxNum;
    /**
     * Row of the last clicked alarm. ALARM_UPDATE writes the reloaded entity back into this row,
     * so it depends on that click having opened the edit.
     */
    private int mPosition;
    private DividerItemDecoration mDividerItemDecoration;
    private AlarmEntityDao mAlarmEntityDao;

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_alarm;
    }

    @Override
    protected RequestContract.View createRequestView() {
        // The request view is built on this layout, so the activity's layout must contain
        // network_state_layout.
        mNetworkStateLayout =  findViewById(R.id.network_state_layout);
        return new NetworkStatusRequestView(mNetworkStateLayout);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(view -> this.onBackPressed());
        mTvTitle.setText(R.string.public_alarm_remind);
        // Two SDK types are capped at 3 alarms. Any other type uses the count the SDK reports for
        // its alarm config.
        switch (SharedPreferencesUtil.getInstance().getSdkType()) {
            case C.YCY_SDK:
            case C.MOY_SDK:
                mAlarmMaxNum = 3;
                break;
            default:
                mAlarmMaxNum = SdkManager.getInstance().getConfigCount(C.CONFIG_ALARM_COUNT);
                break;
        }
        mAddAlarm.setText(R.string.public_add_alarm);
        mAddAlarm.setOnClickListener(view -> {
            // The row count serves both as the limit check and as the new alarm's index. E.g. with
            // a limit of 3, two alarms open the settings screen at index 2, while three show the
            // toast formatted with the limit.
            int alarmNum = mAlarmAdapter.getData().size();
            if (alarmNum < mAlarmMaxNum) {
                startActivity(AlarmSettingActivity.newIntent(this, true, System.currentTimeMillis(), null, alarmNum, ""));
            } else {
                ToastUtils.showShort(getString(R.string.public_up_to_five_alarm_clocks), mAlarmMaxNum);
            }
        });
        mAlarmEntityDao = DbManager.getDaoSession().getAlarmEntityDao();
        mDividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.public_shape_recycle_item_divider));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mAlarmAdapter = new AlarmAdapter();
        mAlarmAdapter.setOnItemClickListener(this);
        mAlarmAdapter.setOnSwitchCheckedChangeListener((position, view) -> {
            AlarmEntity alarmEntity = mAlarmAdapter.getItem(position);
            //日期时间戳清除
            long curTimeDayMs = alarmEntity.getTime() + (long) DateUtil.getDaysInterval(alarmEntity.getTime(), System.currentTimeMillis()) * 24 * 60 * 60 * 1000;
            alarmEntity.setTime(DateUtil.getAlarmTimeStamp2(curTimeDayMs));
            alarmEntity.setOpen(!alarmEntity.getOpen());
            LogUtils.d(alarmEntity.getOpen());
            // The database is written before the SDK is told, and the SDK takes a 1-based index,
            // so row 0 is alarm 1.
            mAlarmEntityDao.update(alarmEntity);
            SdkManager.getInstance().updateAlarm(position + 1);
        });
        mRecyclerView.setAdapter(mAlarmAdapter);
        // Only starts the fetch; rows appear when renderAlarmDate runs, e.g. after
        // ALARM_NOTIFY_DATA asks the presenter for data.
        SdkManager.getInstance().getAlarmEntities();
    }

    @Override
    public void empty(CharSequence charSequence) {
        super.empty(charSequence);
        // The adapter is cleared too, so the add button's count check sees zero alarms.
        mAlarmAdapter.setList(new ArrayList<>());
    }

    @Override
    public void renderAlarmDate(List<AlarmEntity> alarmEntities) {
        LogUtils.d("回调闹钟数据：" + alarmEntities.size());
        mAlarmAdapter.setList(alarmEntities);
    }

    @Override
    protected boolean useEventBus() {
        // Required for onEvent to receive AlarmEvent posts.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        mPosition = position;
        AlarmEntity alarmEntity = mAlarmAdapter.getItem(position);
        // Passes this alarm's time, ID, row and remark so the settings screen edits it. The add
        // button passes a null ID instead.
        startActivity(AlarmSettingActivity.newIntent(this, false, alarmEntity.getTime(),
                alarmEntity.getId(), position, alarmEntity.getRemark()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmEvent event) {
        switch (event.getState()) {
            case C.ALARM_NEW:
                complete();
                // New alarms are loaded by the event's ID and appended after the loading state
                // ends.
                mAlarmAdapter.addData(mAlarmEntityDao.load(event.getId()));
                break;
            case C.ALARM_UPDATE:
                mAlarmAdapter.setData(mPosition, mAlarmEntityDao.load(event.getId()));
                break;
            case C.ALARM_DELETE:
                // The entity is loaded for the adapter before its database row is deleted.
                // Deleting the last one shows the empty message.
                mAlarmAdapter.remove(mAlarmEntityDao.load(event.getId()));
                mAlarmEntityDao.deleteByKey(event.getId());
                if (mAlarmAdapter.getData().size() == 0) {
                    empty(getString(R.string.public_not_setting_alarm));
                }
                break;
            case C.ALARM_NOTIFY_DATA:
                mRequestPresenter.getAlarmData(this);
                break;
            case C.ALARM_NOTIFY:
                LogUtils.d("通知闹钟变更" + event.getPosition());
                // ALARM_NOTIFY brings its own row position and open flag; 1 means open, and any
                // other value means closed.
                AlarmEntity alarmEntity = mAlarmAdapter.getItem(event.getPosition());
                //日期时间戳清除
                alarmEntity.setTime(DateUtil.getAlarmTimeStamp2(alarmEntity.getTime()));
                if (event.getOpen() == 1) {
                    alarmEntity.setOpen(true);
                } else {
                    alarmEntity.setOpen(false);
                }
                mAlarmAdapter.setData(event.getPosition(), mAlarmEntityDao.load(alarmEntity.getId()));
                complete();
                // Persists the normalized time and the event's open flag for this alarm.
                mAlarmEntityDao.update(alarmEntity);
                break;
            default:
                break;
        }
    }
}
