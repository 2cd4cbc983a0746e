/*
 * Builds the temperature charts and record lists for a day, week, month or year, and lets the user
 * enter or edit a manual reading. getTemperatureData gets the date range and the readings through
 * a private HomeContract.Presenter. It then derives max, min and a floored average, and sends the
 * view either the day's point series or one bucket per slot for longer ranges. setTemperatureData
 * shows a two-wheel picker, stores the chosen value in Celsius in the local database and posts
 * EventBus events so other screens reload.
 */
package com.lw.commonsdk.contracts;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.R;
import com.lw.commonsdk.dialog.CustomPopupWindow;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.event.SyncDataEvent;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.TemperatureEntity;
import com.lw.commonsdk.gen.TemperatureEntityDao;
import com.lw.commonsdk.models.ChartDataModel;
import com.lw.commonsdk.models.DataRecordModel;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.LinWearUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public interface TemperatureContract {

    class Presenter extends RequestContract.Presenter<View> {
        /**
         * Used only for its record queries; its own view is never set here.
         */
        private final HomeContract.Presenter mHome = new HomeContract.Presenter();

        /** The readings of the day (dateType C.DATE_DAY) or of the week/month/year that holds time. */
        public void getTemperatureData(int dateType, long time, int dataType) {
            // range[0] is the start and range[1] the end of the period that holds time.
            long[] range = HomeContract.Presenter.range(dateType, time);
            long start = range[0];
            // Number of chart slots: 12 months for a year, otherwise the day count DateUtil gives
            // between start and end.
            int count = dateType == C.DATE_YEAR ? 12 : (int) DateUtil.getDaysIntervalCycle(start, range[1]);
            // false selects the automatic readings; the same call with true below returns the
            // manual ones.
            List<DataRecordModel.Item> items = mHome.getRecords(dataType, start, range[1], false);
            List<Float> values = new ArrayList<>();
            List<Long> times = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            for (DataRecordModel.Item item : items) {
                // Item values are text, and a value that is not a number makes parseFloat throw.
                values.add(Float.parseFloat(item.getValue()));
                times.add(item.getTime());
                labels.add(DateUtil.format(item.getTime(), 6));
            }
            List<DataRecordModel> records = new ArrayList<>();
            // Record groups by type: 2 holds the manual readings, 1 all readings, and 3 the
            // max/min/average summary titled with the period start.
            records.add(new DataRecordModel(2, StringUtils.getString(R.string.public_manual_measurement), mHome.getRecords(dataType, start, range[1], true)));
            records.add(new DataRecordModel(1, StringUtils.getString(R.string.public_temp), items));
            List<DataRecordModel.Item> preview = new ArrayList<>();
            // Floored to one decimal, so an average of 36.57 becomes 36.5. Building the BigDecimal
            // from the printed text floors the digits shown rather than the binary value.
            float avg = values.isEmpty() ? 0 : new BigDecimal(String.valueOf(LinWearUtil.getFloatAvgNum(values))).setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
            // With no readings the summary group stays empty and the average is 0.
            if (!values.isEmpty()) {
                preview.add(new DataRecordModel.Item(null, start, StringUtils.getString(R.string.public_max), String.valueOf(LinWearUtil.getMaxNum(values))));
                preview.add(new DataRecordModel.Item(null, start, StringUtils.getString(R.string.public_min), String.valueOf(LinWearUtil.getMinNum(values))));
                preview.add(new DataRecordModel.Item(null, start, StringUtils.getString(R.string.public_avg), String.valueOf(avg)));
            }
            records.add(new DataRecordModel(3, DateUtil.format(start, 5), preview));
            // All the work above runs even without a view; only the delivery is skipped.
            if (mView == null) return;
            if (dateType == C.DATE_DAY) {
                // The today value is the last reading, in the order getRecords returned them.
                mView.renderTemperatureTodayData(values, labels, times, values.isEmpty() ? 0 : values.get(values.size() - 1), records, dateType);
                return;
            }
            List<ChartDataModel> slots = new ArrayList<>();
            // Slots with no readings stay as empty buckets, so the list always has count entries.
            for (int i = 0; i < count; i++) slots.add(new ChartDataModel());
            Calendar slot = Calendar.getInstance();
            for (int i = 0; i < items.size(); i++) {
                slot.setTimeInMillis(items.get(i).getTime());
                // The slot index is the calendar month for a year (January 0, March 2), otherwise
                // the day offset from start. Every reading must fall inside the range, or the
                // index runs past the list.
                int index = dateType == C.DATE_YEAR ? slot.get(Calendar.MONTH) : (int) DateUtil.getDaysIntervalCycle(start, items.get(i).getTime());
                slots.get(index).getList().add(values.get(i));
            }
            mView.renderTemperatureRangeData(slots, count, records, avg);
        }

        /** Picker for a manual reading (integer and decimal parts preselected), saved at time; id: the reading it replaces. */
        public void setTemperatureData(Activity activity, List<String> integerPart, List<String> decimalPart, int index1, int index2, Long id, long time) {
            android.view.View view = CustomPopupWindow.inflateView(activity, R.layout.public_popup_picker);
            NumberPicker integer = view.findViewById(R.id.np_integer);
            NumberPicker decimal = view.findViewById(R.id.np_decimal);
            integer.setDisplayedValues(integerPart.toArray(new String[0]));
            integer.setMaxValue(integerPart.size() - 1);
            integer.setValue(index1);
            decimal.setDisplayedValues(decimalPart.toArray(new String[0]));
            decimal.setMaxValue(decimalPart.size() - 1);
            decimal.setValue(index2);
            CustomPopupWindow window = CustomPopupWindow.builder().contentView(view).isHeightWrap(false).isWidthWrap(false).build();
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> window.dismiss());
            view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                window.dismiss();
                // The two picked strings are joined and then parsed, so the decimal entries must
                // carry the point: "36" and ".5" give 36.5, whereas "5" would give 365.
                float value = Float.parseFloat(integerPart.get(integer.getValue()) + decimalPart.get(decimal.getValue()));
                // Stored in Celsius. Fahrenheit input is converted and rounded to one decimal:
                // 100.0 becomes 68 / 1.8 = 37.78, then 37.8.
                float celsius = SharedPreferencesUtil.getInstance().isCentigradeUnit() ? value : Math.round((value - 32) / 1.8f * 10) / 10f;
                TemperatureEntityDao dao = DbManager.getDaoSession().getTemperatureEntityDao();
                // With an id, the existing row is loaded and overwritten in place; that row must
                // still exist, because load gives null for a missing one.
                TemperatureEntity entity = id == null ? new TemperatureEntity() : dao.load(id);
                entity.setTime(time);
                entity.setTemperature(celsius);
                entity.setIsManual(1);
                // insertOrReplace writes a new row or replaces the one with the same key.
                dao.insertOrReplace(entity);
                // The first event asks screens to refresh the manual temperature data; the second
                // reports a completed sync for the same data.
                EventBus.getDefault().post(new RefreshEvent(C.REFRESH_MANUALLY_DATA_TEMP, true));
                EventBus.getDefault().post(new SyncDataEvent(C.SYNC_DATA_SUCCESS, C.REFRESH_MANUALLY_DATA_TEMP));
            });
            window.show();
        }
    }

    interface View extends RequestContract.View {
        void renderTemperatureTodayData(List<Float> data, List<String> axisLabels, List<Long> timeData, float todayTemp, List<DataRecordModel> records, int currentDateType);

        void renderTemperatureRangeData(List<ChartDataModel> data, int count, List<DataRecordModel> records, float avgNum);
    }
}
