/*
 * Reads sport records from the local greenDAO database into SportModel objects for the list,
 * detail and latest-record screens. It also drives the live GPS workout screen: its initial figure
 * rows, a one-second elapsed-time counter and a satellite-based signal level. Every database read
 * goes through toModel, which adds the record's detail heart rates and converts distance, pace and
 * speed to the unit chosen in settings. The counter and the GNSS callback are presenter state:
 * startCountdown and gpsSignal each cancel their previous instance first, and only dispose and
 * removeGpsStatusListener stop them.
 */
package com.lw.commonsdk.contracts;

import android.annotation.SuppressLint;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.StringUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.R;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.SportDetailsEntity;
import com.lw.commonsdk.gen.SportDetailsEntityDao;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.gen.SportEntityDao;
import com.lw.commonsdk.models.SportDetailsModel;
import com.lw.commonsdk.models.SportModel;
import com.lw.commonsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** Sport records (from the local database, where syncs and the GPS screen store them), the GPS timer and signal. */
public interface SportContract {
    /**
     * Records per page; a page shorter than this ends paging.
     */
    int PAGE_SIZE = 20;

    class Presenter extends RequestContract.Presenter<View> {
        /**
         * The interval started by startCountdown; null until the first start.
         */
        private Disposable mDisposable;
        /**
         * Seconds counted so far; only startCountdown changes it, so it survives dispose() and a
         * restart resumes from it.
         */
        private long mTicks;
        /**
         * The registered GNSS callback, kept so it can be unregistered; null when none is
         * registered.
         */
        private GnssStatus.Callback mGnssCallback;

        /** One page of the sport records of a type, newest first (only those before time, if time > 0). */
        public void getSportData(boolean isRefresh, int page, int type, long time) {
            SportEntityDao dao = DbManager.getDaoSession().getSportEntityDao();
            // Leaves out records whose SportState is 2 and, when time > 0, keeps only older ones.
            // Offset and limit pick the page: page 2 skips 40 rows and returns rows 41–60 at most.
            List<SportEntity> entities = dao.queryBuilder().where(SportEntityDao.Properties.Type.eq(type),
                    SportEntityDao.Properties.SportState.notEq(2), SportEntityDao.Properties.Time.lt(time > 0 ? time : Long.MAX_VALUE))
                    .orderDesc(SportEntityDao.Properties.Time).offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
            List<SportModel> models = new ArrayList<>();
            for (SportEntity entity : entities) models.add(toModel(entity));
            mView.renderSportData(models, isRefresh);
            // A short page marks the end. When the last page holds exactly 20 records,
            // renderNoMore comes only with the next, empty page.
            if (models.size() < PAGE_SIZE) mView.renderNoMore();
            mView.onSuccess();
        }

        public void getSportDetailsData(long sportId) {
            // Loaded by primary key; a missing id gives the empty state with a blank message.
            SportEntity entity = DbManager.getDaoSession().getSportEntityDao().load(sportId);
            if (entity == null) {
                mView.empty("");
            } else {
                mView.renderSportDetailsData(toModel(entity));
            }
        }

        public void getSportLast() {
            // The newest record of any type, again skipping SportState 2; the view gets null when
            // there is none.
            List<SportEntity> last = DbManager.getDaoSession().getSportEntityDao().queryBuilder()
                    .where(SportEntityDao.Properties.SportState.notEq(2)).orderDesc(SportEntityDao.Properties.Time).limit(1).list();
            mView.renderSportLast(last.isEmpty() ? null : toModel(last.get(0)));
        }

        /** The figure rows of a sport in progress: time, kcal, pace (speed when cycling), heart rate from a watch, steps. */
        public void startSport(boolean isDevice, int sportType) {
            // Row order is time, then calories, then speed for cycling or pace and steps for other
            // types, then heart rate only for a watch-driven sport. Units follow the distance
            // label setting, and any value but "km" gives miles.
            List<SportDetailsModel> rows = new ArrayList<>();
            rows.add(new SportDetailsModel(C.GPS_SPORT_TIME, "00:00:00"));
            rows.add(new SportDetailsModel(C.GPS_SPORT_CALORIES, "0", "kcal"));
            boolean km = StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance());
            if (sportType == C.SPORT_CYCLING) {
                rows.add(new SportDetailsModel(C.GPS_SPORT_SPEED, "0", km ? "km/h" : "mi/h"));
            } else {
                rows.add(new SportDetailsModel(C.GPS_SPORT_AVG_PACE, "0'00''", km ? "/km" : "/mi"));
                rows.add(new SportDetailsModel(C.GPS_SPORT_STEPS, "0"));
            }
            if (isDevice) rows.add(new SportDetailsModel(C.GPS_SPORT_HEART_RATE, "--", "bpm"));
            mView.renderGpsData(rows);
        }

        /** Ticks every second; the count goes on from where dispose() stopped it. */
        public void startCountdown() {
            // Cancels a running interval first so two never tick at once.
            dispose();
            // Each tick renders the count and then adds one, so on a fresh presenter the first
            // tick, one second in, shows 0.
            mDisposable = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(i -> mView.renderGpsTime(mTicks++));
        }

        public void dispose() {
            // Leaves mDisposable set; disposing it a second time does nothing.
            if (mDisposable != null) mDisposable.dispose();
        }

        /** Reports the GPS level: -1 no GPS, 0 no fix, 1 weak (under 4 satellites in the fix), 2 good. */
        @SuppressLint("MissingPermission")
        public void gpsSignal(LocationManager locationManager) {
            // Drops any earlier callback so only one stays registered.
            removeGpsStatusListener(locationManager);
            // With no GPS provider on the device the level is -1 and nothing is registered.
            if (locationManager.getProvider(LocationManager.GPS_PROVIDER) == null) {
                mView.renderGpsSignal(-1);
                return;
            }
            // Shown until the first satellite report arrives.
            mView.renderGpsSignal(0);
            mGnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    int used = 0;
                    // Counts the satellites used in the current fix: 4 or more gives 2, 1 to 3
                    // gives 1 (3 used gives 1), none gives 0.
                    for (int i = 0; i < status.getSatelliteCount(); i++) if (status.usedInFix(i)) used++;
                    mView.renderGpsSignal(used >= 4 ? 2 : used > 0 ? 1 : 0);
                }

                @Override
                public void onStopped() {
                    // When the GNSS engine stops, the level falls back to no fix.
                    mView.renderGpsSignal(0);
                }
            };
            // The main-looper handler makes the callbacks, and so the view calls, run on the main
            // thread.
            locationManager.registerGnssStatusCallback(mGnssCallback, new Handler(Looper.getMainLooper()));
        }

        public void removeGpsStatusListener(LocationManager locationManager) {
            // Can be called with a null manager or when nothing is registered; the field is
            // cleared either way.
            if (locationManager != null && mGnssCallback != null) locationManager.unregisterGnssStatusCallback(mGnssCallback);
            mGnssCallback = null;
        }

        private SportModel toModel(SportEntity e) {
            // Costs one extra query per record: it collects the heart rates of the detail rows
            // whose TId equals the record id, skipping zeros.
            List<Integer> heartRates = new ArrayList<>();
            for (SportDetailsEntity d : DbManager.getDaoSession().getSportDetailsEntityDao().queryBuilder()
                    .where(SportDetailsEntityDao.Properties.TId.eq(e.getId())).list()) {
                if (d.getHeartRate() > 0) heartRates.add(d.getHeartRate());
            }
            boolean km = StringUtils.equals("km", SharedPreferencesUtil.getInstance().getLabelDistance());
            // Distance is stored in km, and 0.62137 converts it to miles. The converted value
            // feeds only pace and speed below; the model gets the stored km distance.
            float distance = km ? e.getDistance() : e.getDistance() * 0.62137f;
            int pace = km ? e.getMetricPace() : e.getImperialPace();
            // Without a stored pace, pace is duration per unit of distance: 1800 over 5 km gives
            // 360, i.e. 6'00'' per km.
            if (pace == 0 && distance > 0) pace = (int) (e.getDuration() / distance);
            // Dividing duration by 3600 treats it as seconds and gives speed per hour: 10 km in
            // 3600 gives 10 km/h. Zero duration gives 0.
            float speed = e.getDuration() > 0 ? distance / (e.getDuration() / 3600f) : 0;
            // Falls back to the id when the record has no time.
            long time = e.getTime() != null ? e.getTime() : e.getId();
            return new SportModel(e.getId(), e.getType(), StringUtils.getString(sportName(e.getType())), sportIcon(e.getType()), time,
                    e.getDuration(), e.getDistance(), e.getCalories(), e.getSteps(), 0, e.getHeartRate(), pace, speed,
                    e.getSportSource(), heartRates);
        }

        /**
         * The older and the outdoor type constant of a sport share one name; any other type gets
         * the generic one.
         */
        private static int sportName(int type) {
            switch (type) {
                case C.SPORT_RUNNING:
                case C.SPORT_OUTDOOR_RUN:
                    return R.string.public_outdoor_run;
                case C.SPORT_CYCLING:
                case C.SPORT_OUTDOOR_CYCLE:
                    return R.string.public_outdoor_cycle;
                case C.SPORT_WALK:
                case C.SPORT_OUTDOOR_WALK:
                    return R.string.public_walk;
                default:
                    return R.string.public_sport;
            }
        }

        /**
         * Grouped the same way as sportName, so name and icon always match.
         */
        private static int sportIcon(int type) {
            switch (type) {
                case C.SPORT_RUNNING:
                case C.SPORT_OUTDOOR_RUN:
                    return R.drawable.sport_ic_run;
                case C.SPORT_CYCLING:
                case C.SPORT_OUTDOOR_CYCLE:
                    return R.drawable.sport_ic_cycle;
                case C.SPORT_WALK:
                case C.SPORT_OUTDOOR_WALK:
                    return R.drawable.sport_ic_walk;
                default:
                    return R.drawable.sport_ic_other;
            }
        }
    }

    interface View extends RequestContract.View {
        default void renderSportData(List<SportModel> sportInfo, boolean isRefresh) {
        }

        default void renderNoMore() {
        }

        default void renderGpsSignal(int level) {
        }

        default void renderGpsData(List<SportDetailsModel> models) {
        }

        default void renderGpsTime(long time) {
        }

        default void renderSportDetailsData(SportModel model) {
        }

        default void renderSportLast(SportModel model) {
        }
    }
}
