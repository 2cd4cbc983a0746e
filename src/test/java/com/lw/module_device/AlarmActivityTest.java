/*
 * Adds one alarm through the list screen and the time-picker screen with a watch connected, then
 * checks that the list, the alarm table and the watch each hold exactly that alarm at 7:30.
 */
package com.lw.module_device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.commonsdk.gen.AlarmEntity;
import com.lw.commonsdk.gen.DbManager;
import com.lw.module_device.activity.AlarmActivity;
import com.lw.module_device.activity.AlarmSettingActivity;
import com.lw.module_device.adapter.AlarmAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest extends DeviceTestBase {
    @Test
    public void addedAlarmReachesListTableAndWatch() {
        connect();
        AlarmActivity list = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        idle(1);
        list.findViewById(R.id.btn_keep).performClick();
        idle(1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Keep on the list opens AlarmSettingActivity; its intent is passed on so the settings
        // screen gets whatever the list put in.
        assertEquals(AlarmSettingActivity.class.getName(), intent.getComponent().getClassName());

        AlarmSettingActivity setting = Robolectric.buildActivity(AlarmSettingActivity.class, intent).setup().get();
        TimePicker picker = setting.findViewById(R.id.time_picker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        setting.findViewById(R.id.btn_keep).performClick();
        idle(1);

        // The list activity is still alive, so its adapter must show the alarm saved from the
        // settings screen.
        AlarmAdapter adapter = (AlarmAdapter) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(1, adapter.getData().size());
        List<AlarmEntity> rows = DbManager.getDaoSession().getAlarmEntityDao().loadAll();
        assertEquals(1, rows.size());
        Calendar time = Calendar.getInstance();
        // The watch alarm time is in epoch milliseconds; Calendar reads it in the default time
        // zone, so its hour and minute must match the picker.
        time.setTimeInMillis(mWatch.getAlarms().get(0).time);
        assertEquals(1, mWatch.getAlarms().size());
        assertEquals(7, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
        // List and table hold the same time value.
        assertEquals(rows.get(0).getTime(), adapter.getItem(0).getTime());
    }
}
