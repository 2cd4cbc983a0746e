/*
 * Shows a 24-hour picker and a remark field for the alarm given by the intent extras, with the
 * delete button hidden when adding. Keep writes the time and remark to the alarm table, tells the
 * watch through SdkManager, posts an AlarmEvent for the list and closes. Delete posts the event
 * first and then tells the watch.
 */
package com.lw.module_device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.event.AlarmEvent;
import com.lw.commonsdk.gen.AlarmEntity;
import com.lw.commonsdk.gen.AlarmEntityDao;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.module_device.R;
import com.lw.module_device.R2;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

import butterknife.BindView;

/** Adds or edits (or deletes) one alarm: the table, the watch, then an AlarmEvent to the list. */
public class AlarmSettingActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.time_picker)
    TimePicker mTimePicker;
    @BindView(R2.id.et_content)
    EditText mEtRemark;
    @BindView(R2.id.btn_keep)
    Button mBtnKeep;
    @BindView(R2.id.btn_delete)
    Button mBtnDelete;

    /**
     * id is a boxed Long and may be null for a new alarm. Java resolves this call to the
     * Serializable overload, which is why initialize reads the id back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, boolean isAdd, long time, Long id, int index, String remark) {
        return new Intent(context, AlarmSettingActivity.class)
                .putExtra(C.EXT_ADD_ALARM, isAdd)
                .putExtra(C.EXT_ALARM_TIME, time)
                .putExtra(C.EXT_ALARM_ID, id)
                .putExtra(C.EXT_ALARM_POSITION, index)
                .putExtra(C.EXT_ALARM_REMARK, remark);
    }

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_alarm_setting;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Without this extra the screen acts as add.
        boolean isAdd = getIntent().getBooleanExtra(C.EXT_ADD_ALARM, true);
        Long id = (Long) getIntent().getSerializableExtra(C.EXT_ALARM_ID);
        int index = getIntent().getIntExtra(C.EXT_ALARM_POSITION, 0);
        Calendar calendar = Calendar.getInstance();
        // Without a time it starts at now. Only the hour and minute come from the picker later;
        // the rest of this date is kept.
        calendar.setTimeInMillis(getIntent().getLongExtra(C.EXT_ALARM_TIME, System.currentTimeMillis()));
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(isAdd ? R.string.public_add_alarm : R.string.public_alarm_remind);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        mEtRemark.setText(getIntent().getStringExtra(C.EXT_ALARM_REMARK));
        mBtnDelete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        AlarmEntityDao dao = DbManager.getDaoSession().getAlarmEntityDao();
        mBtnKeep.setOnClickListener(v -> {
            calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
            long time = DateUtil.getAlarmTimeStamp2(calendar.getTimeInMillis());
            String remark = mEtRemark.getText().toString().trim();
            // A new alarm starts with a null id. An edit loads the stored row and changes only its
            // time and remark, so its on/off state is kept.
            AlarmEntity alarm = isAdd ? new AlarmEntity(null, time, true, remark) : dao.load(id);
            alarm.setTime(time);
            alarm.setRemark(remark);
            // With a null id the row is inserted and greenDAO sets the new id on the entity, so
            // the event below carries that id.
            dao.insertOrReplace(alarm);
            // Runs after the table write; the SDK is given the list position plus one.
            SdkManager.getInstance().updateAlarm(index + 1);
            // The open flag is taken from the entity and sent as 1 for on, 0 for off.
            EventBus.getDefault().post(new AlarmEvent(isAdd ? C.ALARM_NEW : C.ALARM_UPDATE, alarm.getId(), index, alarm.getOpen() ? 1 : 0));
            finish();
        });
        mBtnDelete.setOnClickListener(v -> {
            // The list deletes the row from the table, then the watch gets the rest.
            EventBus.getDefault().post(new AlarmEvent(C.ALARM_DELETE, id, index, 0));
            SdkManager.getInstance().updateAlarm(index + 1);
            finish();
        });
    }
}
