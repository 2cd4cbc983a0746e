/*
 * Computes what the home screen and its record pages show, using the local database. It produces
 * today's step totals, the newest value of each metric for the summary cards, and record lists for
 * a day, week, month or year. One query helper filters a table to a half-open time range, skips
 * rows flagged deleted where the table has that flag, and returns either all rows oldest first or
 * only the newest row. records maps those rows to display items. The presenter also holds the
 * weather requests and the greeting timer, both cancelled by weatherDisposable. Deletions and
 * period marks are posted on the event bus so other screens reload.
 */
package com.lw.commonsdk.contracts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.R;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.entities.WeatherEntity;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.event.SyncDataEvent;
import com.lw.commonsdk.gen.BloodOxygenEntity;
import com.lw.commonsdk.gen.BloodOxygenEntityDao;
import com.lw.commonsdk.gen.BloodPressureEntity;
import com.lw.commonsdk.gen.BloodPressureEntityDao;
import com.lw.commonsdk.gen.DaoSession;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.HeartDateEntity;
import com.lw.commonsdk.gen.HeartDateEntityDao;
import com.lw.commonsdk.gen.MainCardEntity;
import com.lw.commonsdk.gen.MainCardEntityDao;
import com.lw.commonsdk.gen.MenstrualEntity;
import com.lw.commonsdk.gen.MenstrualEntityDao;
import com.lw.commonsdk.gen.SleepEntity;
import com.lw.commonsdk.gen.SleepEntityDao;
import com.lw.commonsdk.gen.SleepStateEntity;
import com.lw.commonsdk.gen.SleepStateEntityDao;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.gen.SportEntityDao;
import com.lw.commonsdk.gen.StepEntity;
import com.lw.commonsdk.gen.StepEntityDao;
import com.lw.commonsdk.gen.StressEntity;
import com.lw.commonsdk.gen.StressEntityDao;
import com.lw.commonsdk.gen.TemperatureEntity;
import com.lw.commonsdk.gen.TemperatureEntityDao;
import com.lw.commonsdk.gen.WeightEntity;
import com.lw.commonsdk.gen.WeightEntityDao;
import com.lw.commonsdk.models.DataRecordModel;
import com.lw.commonsdk.models.StepsModel;
import com.lw.commonsdk.rx.DefaultDisposableObserver;
import com.lw.commonsdk.rx.Transformer;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public interface HomeContract {

    class Presenter extends RequestContract.Presenter<View> {
        /**
         * One day in milliseconds, used as the length of today's step window.
         */
        private static final long DAY = 24 * 60 * 60 * 1000L;
        /**
         * Every weather request is added here so that weatherDisposable can cancel all pending
         * ones at once. clear() leaves the container usable for later requests.
         */
        private final CompositeDisposable mWeather = new CompositeDisposable();
        private Disposable mDownTime;

        /** Today's steps, distance (km) and calories from the step records. */
        public void getStepsData(int from, long now, int dataType) {
            // The window starts at hour 0 of now's day, as given by DateUtil.getHourTime, and
            // spans DAY milliseconds with the end excluded.
            long start = DateUtil.getHourTime(now, 0);
            List<StepsModel> steps = new ArrayList<>();
            int step = 0;
            float distance = 0, calorie = 0;
            // Rows are summed in time order: steps as an int, distance and calories as floats.
            // With no rows, all three stay zero and the list is empty.
            for (StepEntity e : DbManager.getDaoSession().getStepEntityDao().queryBuilder()
                    .where(StepEntityDao.Properties.Time.ge(start), StepEntityDao.Properties.Time.lt(start + DAY)).orderAsc(StepEntityDao.Properties.Time).list()) {
                steps.add(new StepsModel(e.getTime(), e.getStep()));
                step += e.getStep();
                distance += e.getDistance();
                calorie += e.getCalories();
            }
            // The null check lets this run while no view is attached. The records argument is
            // always an empty list.
            if (mView != null) mView.renderTodayStepsData(steps, step, distance, calorie, new ArrayList<>());
        }

        public void getMainHeartRateData(MainCardEntityDao dao) {
            renderCard(dao, C.MAIN_HEART_RATE, C.DATA_HEART_RATE, "bpm");
        }

        public void getMainSleepData(MainCardEntityDao dao) {
            renderCard(dao, C.MAIN_SLEEP, C.DATA_SLEEP, "");
        }

        public void getMainSpoData(MainCardEntityDao dao) {
            renderCard(dao, C.MAIN_SPO, C.DATA_BO, "%");
        }

        public void getMainWeightData(MainCardEntityDao dao) {
            renderCard(dao, C.MAIN_WEIGHT, C.DATA_WEIGHT, SharedPreferencesUtil.getInstance().getLabelWeight());
        }

        public void getMainTemperatureData(MainCardEntityDao dao) {
            // The label follows the current setting, and the value from records is already
            // converted by temperature(), so the card's value and unit agree.
            renderCard(dao, C.MAIN_TEMPERATURE, C.DATA_TEMPERATURE, SharedPreferencesUtil.getInstance().isCentigradeUnit() ? "℃" : "℉");
        }

        public void getMainBpData(MainCardEntityDao dao) {
            renderCard(dao, C.MAIN_BLOOD_PRESSURE, C.DATA_BP, "mmHg");
        }

        public void getMainStressData(MainCardEntityDao dao) {
            renderCard(dao, C.MAIN_STRESS, C.DATA_STRESS, "");
        }

        /** The menstrual card shows the day of the last period. */
        public void getMenstrualState(MainCardEntityDao dao) {
            renderCard(dao, C.MAIN_MENSTRUAL_CYCLE, C.DATA_PERIOD_CYCLE, "");
        }

        private void renderCard(MainCardEntityDao dao, int cardId, int dataType, String unit) {
            // The newest non-deleted record of the type over all time fills the card. If the card
            // row is missing or there is no record, nothing is written and the view is not called.
            List<DataRecordModel.Item> last = records(dataType, 0, Long.MAX_VALUE, false, true);
            MainCardEntity card = dao.load((long) cardId);
            if (card == null || last.isEmpty()) return;
            DataRecordModel.Item item = last.get(0);
            card.setTime(item.getTime());
            // For the period card, the record's day is shown as a date in DateUtil format 5
            // instead of the record's value, which holds its remark.
            card.setData(dataType == C.DATA_PERIOD_CYCLE ? DateUtil.format(item.getTime(), 5) : item.getValue());
            card.setUnit(unit);
            // The card row is saved before the view is told, so a later reload shows the same
            // values.
            dao.update(card);
            if (mView != null) mView.renderMainData(card, cardId);
        }

        /** {start, end} of the day, week, month or year (C.DATE_*) that holds time. */
        public static long[] range(int dateType, long time) {
            // Example: with Monday as the locale's first day and time on a Wednesday, the week
            // range runs from Monday 00:00 to the next Monday 00:00. A month runs from day 1 to
            // day 1 of the next month, and a year from 1 January to the next 1 January. Any other
            // dateType gives that day to the next day.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(DateUtil.getHourTime(time, 0));
            int field = Calendar.DAY_OF_YEAR, count = 1;
            if (dateType == C.DATE_WEEK) {
                c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                // If moving to the first day of the week lands after time, the start steps back
                // one week so the range still contains time.
                if (c.getTimeInMillis() > time) c.add(Calendar.DAY_OF_YEAR, -7);
                count = 7;
            } else if (dateType == C.DATE_MONTH) {
                c.set(Calendar.DAY_OF_MONTH, 1);
                field = Calendar.MONTH;
            } else if (dateType == C.DATE_YEAR) {
                c.set(Calendar.DAY_OF_YEAR, 1);
                field = Calendar.YEAR;
            }
            long start = c.getTimeInMillis();
            // Calendar.add carries over month and year ends, so the end falls at the same clock
            // time one day, week, month or year after the start.
            c.add(field, count);
            return new long[]{start, c.getTimeInMillis()};
        }

        /** The records of a data type (C.DATA_*) from start to end (exclusive), oldest first; manual: manual ones only. */
        public List<DataRecordModel.Item> getRecords(int dataType, long start, long end, boolean manual) {
            return records(dataType, start, end, manual, false);
        }

        /** Time of the newest record of the type, now when there is none. */
        public long getLastRecordTime(int dataType) {
            List<DataRecordModel.Item> last = records(dataType, 0, Long.MAX_VALUE, false, true);
            // With no records, the current time is returned, so callers open on today.
            return last.isEmpty() ? System.currentTimeMillis() : last.get(0).getTime();
        }

        /** Marks a record deleted (the sync reports it) and tells the screens to reload. */
        public void deleteRecord(int dataType, long id) {
            DaoSession db = DbManager.getDaoSession();
            int refresh;
            // The row is only flagged isDelete = 1, not removed, and query then hides it. Any type
            // other than the four named here is handled as temperature.
            switch (dataType) {
                case C.DATA_HEART_RATE: {
                    HeartDateEntity e = db.getHeartDateEntityDao().load(id);
                    e.setIsDelete(1);
                    db.getHeartDateEntityDao().update(e);
                    refresh = C.REFRESH_MANUALLY_DATA_HEART;
                    break;
                }
                case C.DATA_BO: {
                    BloodOxygenEntity e = db.getBloodOxygenEntityDao().load(id);
                    e.setIsDelete(1);
                    db.getBloodOxygenEntityDao().update(e);
                    refresh = C.REFRESH_MANUALLY_DATA_SPO;
                    break;
                }
                case C.DATA_BP: {
                    BloodPressureEntity e = db.getBloodPressureEntityDao().load(id);
                    e.setIsDelete(1);
                    db.getBloodPressureEntityDao().update(e);
                    refresh = C.REFRESH_MANUALLY_DATA_BP;
                    break;
                }
                case C.DATA_STRESS: {
                    StressEntity e = db.getStressEntityDao().load(id);
                    e.setIsDelete(1);
                    db.getStressEntityDao().update(e);
                    refresh = C.REFRESH_MANUALLY_DATA_PRESSURE;
                    break;
                }
                default: {
                    TemperatureEntity e = db.getTemperatureEntityDao().load(id);
                    e.setIsDelete(1);
                    db.getTemperatureEntityDao().update(e);
                    refresh = C.REFRESH_MANUALLY_DATA_TEMP;
                }
            }
            // Two events are posted with the same refresh code: a RefreshEvent for the screens
            // showing this type, and a SyncDataEvent with SYNC_DATA_SUCCESS.
            EventBus.getDefault().post(new RefreshEvent(refresh, true));
            EventBus.getDefault().post(new SyncDataEvent(C.SYNC_DATA_SUCCESS, refresh));
        }

        /** Marks the day (its start) a period day, or unmarks it if it is one; the home card follows. */
        public void markPeriodDay(long day) {
            MenstrualEntityDao dao = DbManager.getDaoSession().getMenstrualEntityDao();
            // The match is by exact time equality, so day must be the same start-of-day value that
            // is stored. If several rows match, all of them are removed.
            List<MenstrualEntity> marked = dao.queryBuilder().where(MenstrualEntityDao.Properties.Time.eq(day),
                    MenstrualEntityDao.Properties.Type.eq(C.MENSTRUAL)).list();
            // A null id lets greenDAO assign the key on insert, and the new row's remark is empty.
            if (marked.isEmpty()) dao.insert(new MenstrualEntity(null, day, C.MENSTRUAL, "", 0));
            else dao.deleteInTx(marked);
            EventBus.getDefault().post(new RefreshEvent(C.REFRESH_MENSTRUAL, true));
        }

        private List<DataRecordModel.Item> records(int dataType, long start, long end, boolean manual, boolean latest) {
            // Each branch maps rows to items of id, time, subtitle and value text. An unknown
            // dataType returns an empty list, and latest yields at most one item.
            DaoSession db = DbManager.getDaoSession();
            List<DataRecordModel.Item> items = new ArrayList<>();
            switch (dataType) {
                case C.DATA_HEART_RATE:
                    // The IsManual property is passed only when manual is set, and query then adds
                    // an IsManual = 1 condition.
                    for (HeartDateEntity e : query(db.getHeartDateEntityDao(), HeartDateEntityDao.Properties.Time, HeartDateEntityDao.Properties.IsDelete,
                            manual ? HeartDateEntityDao.Properties.IsManual : null, start, end, latest))
                        items.add(new DataRecordModel.Item(e.getId(), e.getTime(), "", String.valueOf(e.getHeartDateNum())));
                    break;
                case C.DATA_BO:
                    for (BloodOxygenEntity e : query(db.getBloodOxygenEntityDao(), BloodOxygenEntityDao.Properties.Time, BloodOxygenEntityDao.Properties.IsDelete,
                            manual ? BloodOxygenEntityDao.Properties.IsManual : null, start, end, latest))
                        items.add(new DataRecordModel.Item(e.getId(), e.getTime(), "", String.valueOf(e.getOxygen())));
                    break;
                case C.DATA_BP:
                    // The value text joins the two readings with a slash: getSb() 120 and getDb()
                    // 80 give "120/80".
                    for (BloodPressureEntity e : query(db.getBloodPressureEntityDao(), BloodPressureEntityDao.Properties.Time, BloodPressureEntityDao.Properties.IsDelete,
                            manual ? BloodPressureEntityDao.Properties.IsManual : null, start, end, latest))
                        items.add(new DataRecordModel.Item(e.getId(), e.getTime(), "", e.getSb() + "/" + e.getDb()));
                    break;
                case C.DATA_STRESS:
                    for (StressEntity e : query(db.getStressEntityDao(), StressEntityDao.Properties.Time, StressEntityDao.Properties.IsDelete,
                            manual ? StressEntityDao.Properties.IsManual : null, start, end, latest))
                        items.add(new DataRecordModel.Item(e.getId(), e.getTime(), "", String.valueOf(e.getStress())));
                    break;
                case C.DATA_TEMPERATURE:
                    for (TemperatureEntity e : query(db.getTemperatureEntityDao(), TemperatureEntityDao.Properties.Time, TemperatureEntityDao.Properties.IsDelete,
                            manual ? TemperatureEntityDao.Properties.IsManual : null, start, end, latest))
                        items.add(new DataRecordModel.Item(e.getId(), e.getTime(), "", temperature(e.getTemperature())));
                    break;
                case C.DATA_WEIGHT:
                    // Weight is never filtered by the manual flag, and its stored value string is
                    // shown unchanged.
                    for (WeightEntity e : query(db.getWeightEntityDao(), WeightEntityDao.Properties.Time, WeightEntityDao.Properties.IsDelete, null, start, end, latest))
                        items.add(new DataRecordModel.Item(e.getId(), e.getTime(), "", e.getDataValue()));
                    break;
                case C.DATA_STEP:
                case C.DATA_CALORIE:
                case C.DATA_DISTANCE:
                    // Step rows have no delete or manual filter, and one row serves three types.
                    // The item id is the row's time, not its key. With a label other than "km",
                    // distance is multiplied by 0.62137, so 5 km shows as "3.11". Calories are
                    // truncated to an int.
                    for (StepEntity e : query(db.getStepEntityDao(), StepEntityDao.Properties.Time, null, null, start, end, latest)) {
                        float km = e.getDistance();
                        String value = dataType == C.DATA_STEP ? String.valueOf(e.getStep()) : dataType == C.DATA_CALORIE ? String.valueOf((int) e.getCalories())
                                : String.format(Locale.US, "%.2f", "km".equals(SharedPreferencesUtil.getInstance().getLabelDistance()) ? km : km * 0.62137f);
                        items.add(new DataRecordModel.Item(e.getTime(), e.getTime(), "", value));
                    }
                    break;
                case C.DATA_SLEEP:
                    // Each session sums only its deep and light stages, in whole minutes per
                    // stage, since integer division drops each stage's seconds. A total of 450
                    // minutes shows as "7h30min". Every session costs one more query for its
                    // stages.
                    for (SleepEntity e : query(db.getSleepEntityDao(), SleepEntityDao.Properties.Time, null, null, start, end, latest)) {
                        long minutes = 0;
                        for (SleepStateEntity s : db.getSleepStateEntityDao().queryBuilder().where(SleepStateEntityDao.Properties.SId.eq(e.getId())).list()) {
                            if (s.getState() == C.SLEEP_DEEP || s.getState() == C.SLEEP_LIGHT) minutes += (s.getEndTime() - s.getStartTime()) / 60000;
                        }
                        items.add(new DataRecordModel.Item(e.getId(), e.getTime(), "", minutes / 60 + "h" + minutes % 60 + "min"));
                    }
                    break;
                case C.DATA_SPORT:
                    // For example, 3.456 km and 210.7 kcal show as "3.46 km  210 kcal", with the
                    // duration as the subtitle.
                    for (SportEntity e : query(db.getSportEntityDao(), SportEntityDao.Properties.Time, null, null, start, end, latest))
                        items.add(new DataRecordModel.Item(e.getId(), e.getTime(), DateUtil.getOnSecond(e.getDuration()),
                                String.format(Locale.US, "%.2f km  %d kcal", e.getDistance(), (int) e.getCalories())));
                    break;
                case C.DATA_PERIOD_CYCLE:
                    // Only MENSTRUAL rows become items. With latest, the single newest row of any
                    // type is chosen before this check, so the result is empty when that row has
                    // another type.
                    for (MenstrualEntity e : query(db.getMenstrualEntityDao(), MenstrualEntityDao.Properties.Time, null, null, start, end, latest)) {
                        if (e.getType() == C.MENSTRUAL) items.add(new DataRecordModel.Item(e.getId(), e.getTime(), "", StringUtils.isEmpty(e.getRemarks()) ? "" : e.getRemarks()));
                    }
                    break;
            }
            return items;
        }

        /** A stored Celsius value in the unit of the setting, one decimal. */
        public static String temperature(float celsius) {
            // Locale.US keeps a dot as the decimal separator. In Fahrenheit, 36.5 becomes 36.5 ×
            // 1.8 + 32 = "97.7".
            return String.format(Locale.US, "%.1f", SharedPreferencesUtil.getInstance().isCentigradeUnit() ? celsius : celsius * 1.8f + 32);
        }

        private static <T> List<T> query(AbstractDao<T, ?> dao, Property time, Property delete, Property manual, long start, long end, boolean latest) {
            // The range is half-open, from start to end with end excluded. A null delete or manual
            // property skips that condition, and latest sorts newest first and keeps one row.
            QueryBuilder<T> qb = dao.queryBuilder().where(time.ge(start), time.lt(end));
            if (delete != null) qb.where(delete.eq(0));
            if (manual != null) qb.where(manual.eq(1));
            return latest ? qb.orderDesc(time).limit(1).list() : qb.orderAsc(time).list();
        }

        /** The greeting now and the time until it changes (5, 12 and 18 o'clock). */
        public void getNowTime() {
            long now = System.currentTimeMillis();
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            // Hours 5 to 11 are morning, 12 to 17 afternoon, and all others, including 0 to 4,
            // evening.
            int greeting = hour >= 5 && hour < 12 ? R.string.public_good_morning : hour >= 12 && hour < 18 ? R.string.public_good_afternoon : R.string.public_good_evening;
            // After 18 o'clock the next change is given as hour 29, that is 24 + 5.
            int next = hour < 5 ? 5 : hour < 12 ? 12 : hour < 18 ? 18 : 29;
            // The second argument is the time in milliseconds until the next change: at 10:30 it
            // is 1.5 h, or 5,400,000 ms.
            if (mView != null) mView.renderGreetings(StringUtils.getString(greeting), DateUtil.getHourTime(now, next) - now);
        }

        /** The greeting again after delay ms. */
        public void downTime(long delay, boolean changed) {
            // Disposing the previous timer keeps at most one pending. Errors are ignored.
            if (mDownTime != null) mDownTime.dispose();
            // The timer fires once. getNowTime renders the greeting and its new delay, and a
            // further update needs another downTime call.
            mDownTime = Flowable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> getNowTime(), e -> {
                    });
        }

        /** Today's steps in the notification. */
        public void refreshNotification() {
            Context context = Utils.getApp();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26 on. Creating a channel with an id that already
            // exists leaves that channel as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel("steps", StringUtils.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            // The fixed id 1 makes each call replace the same notification, and setOnlyAlertOnce
            // keeps the updates silent. The step count is read from shared preferences, not from
            // the database.
            NotificationManagerCompat.from(context).notify(1, new NotificationCompat.Builder(context, "steps")
                    .setSmallIcon(R.drawable.ic_logo).setOnlyAlertOnce(true)
                    .setContentTitle(StringUtils.getString(R.string.public_today_steps, SharedPreferencesUtil.getInstance().getNowStep())).build());
        }

        /** The weather from the server; changed: also sent to the watch. */
        public void getWeather(boolean changed) {
            // Each call adds one more disposable, and the composite grows until weatherDisposable
            // clears it.
            mWeather.add(RemoteDataStore.getInstance().getWeather().compose(Transformer.schedulersTransformer())
                    .subscribeWith(new DefaultDisposableObserver<WeatherEntity>() {
                        @Override
                        public void onDataSuccess(WeatherEntity w) {
                            if (mView != null) mView.renderWeather(w.getCity(), R.drawable.public_ic_weather, w.getWeather(),
                                    w.getTemperature(), w.getTemp_high(), w.getTemp_low(), changed);
                            // The weather goes to the watch only when changed is set. The screen
                            // is updated either way if a view is attached.
                            if (changed) SdkManager.getInstance().setWeather(w.getTemperature(), w.getTemp_high(), w.getTemp_low(), w.getCode(), w.getCity(), w.getForecast());
                        }

                        @Override
                        public void onDataFault(String msg) {
                        }
                    }));
        }

        public void weatherDisposable() {
            // clear() disposes the requests and empties the composite. mDownTime is disposed but
            // kept, so a later downTime disposes it again without effect.
            mWeather.clear();
            if (mDownTime != null) mDownTime.dispose();
        }
    }

    /**
     * Every render callback has an empty default, so a view overrides only the ones it shows.
     */
    interface View extends RequestContract.View {
        default void renderGreetings(String time, long downTime) {
        }

        default void renderWeather(String location, int icon, String weather, int temperature, int highTemperature, int lowTemperature, boolean changed) {
        }

        default void renderTodayStepsData(List<StepsModel> stepsModelList, int step, float distance, float calorie, List<DataRecordModel> records) {
        }

        default void renderMainData(MainCardEntity entity, int cardId) {
        }
    }
}
