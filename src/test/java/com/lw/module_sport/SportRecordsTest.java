/*
 * Fills the greenDAO sport tables directly, then opens the sport history through its ARouter path
 * and the details screen through its newInstance intent, and checks what their lists show. The
 * tall h1000dp qualifier gives the RecyclerViews room to lay out every row that a test counts as a
 * child view. The start helper turns the intent of a launch, which Robolectric only records, into
 * a built activity that is kept in mScreen for tearDown.
 */
package com.lw.module_sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lw.commonsdk.C;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.SportDetailsEntity;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.module_sport.activities.SportDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The sport history (the home page's last-sport card) and a record's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SportRecordsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> mScreen;

    @After
    public void tearDown() {
        if (mScreen != null) mScreen.destroy();
    }

    /**
     * Stores one sport row whose id also serves as its time, with calories fixed at 300.7, km as
     * the distance and the other figures as given.
     */
    private static void store(long id, int type, float km, int duration, int steps, int pace) {
        SportEntity sport = new SportEntity();
        sport.setId(id);
        sport.setTime(id);
        sport.setType(type);
        sport.setDistance(km);
        sport.setCalories(300.7f);
        sport.setDuration(duration);
        sport.setSteps(steps);
        sport.setMetricPace(pace);
        DbManager.getDaoSession().getSportEntityDao().insert(sport);
    }

    /**
     * Builds and sets up the activity the intent names, then idles the looper; an unknown class
     * name fails the test as an AssertionError.
     */
    private Activity start(Intent intent) {
        try {
            mScreen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return mScreen.get();
    }

    @Test
    public void historyListsStoredRunsAndTapOpensDetails() {
        store(1_000_000L, 1, 3f, 1200, 4000, 400);
        store(2_000_000L, 1, 5f, 1800, 6000, 360);
        // Two type-1 runs and one type-2 record are stored; opened without a type, the history
        // shows 2 rows, so the type-2 record is left out.
        store(3_000_000L, 2, 20f, 3600, 0, 0);
        ARouter.getInstance().build("/sport/SportsRecord").navigation();
        Activity history = start(shadowOf(mApp).getNextStartedActivity());

        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(2, list.getChildCount());
        // Rows come newest first: the 5 km run at time 2,000,000 precedes the 3 km run at
        // 1,000,000.
        assertEquals("5.00 km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("3.00 km", ((TextView) list.getChildAt(1).findViewById(R.id.tv_distance)).getText().toString());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SportDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping a row passes that record's id under C.SPORT_ID.
        assertEquals(2_000_000L, details.getLongExtra(C.SPORT_ID, 0));
    }

    @Test
    public void historyLoadsMorePastTheFirstTwentyAndFloorsDistances() {
        // Stores 22 type-2 records, all 10 km except the newest, which is 0.169 km at time
        // 22,000,000.
        for (int i = 1; i <= 22; i++) store(i * 1_000_000L, 2, i == 22 ? 0.169f : 10f, 3600, 0, 0);
        ARouter.getInstance().build("/sport/SportsRecord").withInt(C.SPORT_TYPE, 2).navigation();
        Activity history = start(shadowOf(mApp).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // The first page holds 20 of the 22 records.
        assertEquals(20, list.getAdapter().getItemCount());
        // 0.169 km shows as "0.16", cut to two decimals rather than rounded to 0.17.
        assertEquals("0.16 km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());

        ((SmartRefreshLayout) history.findViewById(R.id.smart_refresh)).autoLoadMore();
        // Five seconds of looper time give load-more, and any delayed step in it, time to append
        // the remaining 2 records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void dataTabShowsTheRecordsFigures() {
        store(2_000_000L, 1, 5f, 1800, 6000, 360);
        for (int rate : new int[]{120, 130}) {
            // Two detail rows with rates 120 and 130 are stored for the same sport id.
            DbManager.getDaoSession().getSportDetailsEntityDao().insert(new SportDetailsEntity(null, 2_000_000L, 0, 0, 60_000, rate, 0, 0, 0));
        }
        Activity details = start(SportDetailsActivity.newInstance(mApp, 1, 2_000_000L));

        assertEquals(mApp.getString(R.string.public_outdoor_run), ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = details.findViewById(R.id.recyclerView);
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        // Each figure follows from the stored record. 1800 s shows as 00:30:00, 300.7 kcal is cut
        // to 300, and 360 s per km shows as 6'00''. The 6000 steps over 30 minutes give 200, and
        // 5000 m over 6000 steps is about 0.83 m, shown as 83. The rate average is (120 + 130) / 2
        // = 125.
        assertEquals(List.of("00:30:00", "300", "6'00''", "6000", "200", "83", "125"), rows);
    }
}
