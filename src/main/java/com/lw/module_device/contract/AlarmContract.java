/*
 * Reads every stored AlarmEntity and tells the view either that none exist, with a localized
 * message, or that loading is complete, passing the list.
 */
package com.lw.module_device.contract;

import android.content.Context;

import com.lw.commonsdk.contracts.RequestContract;
import com.lw.commonsdk.gen.AlarmEntity;
import com.lw.commonsdk.gen.DbManager;
import com.lw.module_device.R;

import java.util.List;

public interface AlarmContract {

    class Presenter extends RequestContract.Presenter<View> {
        /** The alarms of the alarm table (the watch's, as last read). */
        public void getAlarmData(Context context) {
            // The query runs synchronously on the calling thread, and nothing is fetched from the
            // watch here.
            List<AlarmEntity> list = DbManager.getDaoSession().getAlarmEntityDao().loadAll();
            if (list.isEmpty()) {
                mView.empty(context.getString(R.string.public_not_setting_alarm));
            } else {
                mView.complete();
                mView.renderAlarmDate(list);
            }
        }
    }

    interface View extends RequestContract.View {
        void renderAlarmDate(List<AlarmEntity> alarmEntities);
    }
}
