/*
 * Drives the app's home page and its health screens under Robolectric, using rows written straight
 * into the shared database, a local CloudServer serving files from stubs/cloud/data, and the
 * shared FissionWatch and SdkManager singletons. Each test opens a screen with real intents,
 * clicks views, and then checks what the screen shows, which rows changed, which requests reached
 * the server, or what files the watch received. The helpers at the bottom form the working loop:
 * start builds an activity from an intent and runs the main looper, layout forces every
 * RecyclerView row into existence, and find and row locate a text and then the row that holds it.
 * Anything set on RxJavaPlugins, FissionWatch or the server in one test is undone in setUp or
 * tearDown, so each test starts from the same state.
 */
package com.lw.module_home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fission.wear.sdk.v2.FissionWatch;
import com.fission.wear.sdk.v2.bean.HardWareInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.blankj.utilcode.util.FileUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.gen.DaoSession;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.HeartDateEntity;
import com.lw.commonsdk.gen.MenstrualEntity;
import com.lw.commonsdk.gen.TemperatureEntity;
import com.lw.commonsdk.gen.WeightEntity;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.linwear.activity.LoginActivity;
import com.lw.linwear.activity.MainActivity;
import com.lw.module_home.activity.HeartRateActivity;
import com.lw.module_home.activity.ManuallyRecordActivity;
import com.lw.module_home.activity.ManuallyRecordDetailActivity;
import com.lw.module_home.activity.MenstrualCycleActivity;
import com.lw.module_home.activity.MenstrualRemarksActivity;
import com.lw.module_home.activity.TempActivity;
import com.lw.module_home.activity.kt.AGPSUpdateActivity;
import com.lw.module_home.fragment.TempFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The home page and its screens, started the way the app starts them, on rows in the database and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Session from DbManager, used to seed rows before a screen opens and to read rows back after
     * clicks.
     */
    private DaoSession mDb;
    /**
     * The base time for seeded rows, which are placed at offsets from it; for example, mDay + 8 *
     * 3600000L must show as 08:00, so the assertions expect it to be the current day at 00:00.
     */
    private final long mDay = DateUtil.getHourTime(System.currentTimeMillis(), 0);
    private CloudServer mServer;

    @Before
    public void setUp() throws Exception {
        mDb = DbManager.getDaoSession();
        // Serves answers from the files in stubs/cloud/data and records each request it handles,
        // which the tests check later.
        mServer = new CloudServer(0, new File("stubs/cloud/data"));
        // Points the app at this server so its weather, dial, sticker and AGPS requests are
        // answered locally.
        SharedPreferencesUtil.getInstance().setServerUrl(mServer.url());
        // FissionWatch is reached through getInstance, so the same object lives across tests;
        // resetting it keeps files and devices from one test out of the next.
        FissionWatch.getInstance().reset();
    }

    @After
    public void tearDown() {
        // Drops the scheduler and error handlers that some tests install on RxJavaPlugins, so
        // later tests run on the normal schedulers.
        RxJavaPlugins.reset();
        mServer.stop();
    }

    @Test
    public void homeShowsStoredCardsAndServerWeatherAndCardOpensItsScreen() throws Exception {
        // A heart-rate row one minute after mDay with value 72, which should appear both on its
        // home card and in HeartRateActivity's list.
        mDb.getHeartDateEntityDao().insert(new HeartDateEntity(null, mDay + 60000, 72, 0, 0, 0, "", "", "", 0, 0));
        mDb.getWeightEntityDao().insert(new WeightEntity(null, mDay + 60000, "65.5", 65.5f, "kg", 0, 0));
        // The EXT_BIND_DEVICE extra is passed the same way the app passes it when it opens the
        // home page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(C.EXT_BIND_DEVICE, true)).setup().get();
        // The weather answer comes back asynchronously, so the test waits for the temperature text
        // and only then reads the range, which is set from the same answer.
        await(() -> "21℃".equals(((TextView) main.findViewById(R.id.tv_temperature)).getText().toString()));
        assertEquals("25℃/15℃", ((TextView) main.findViewById(R.id.tv_temperature_range)).getText().toString());

        RecyclerView cards = layout(main.findViewById(R.id.item_recycler));
        assertTrue(find(cards, "65.5") != null);
        // The click goes to the row that holds the "72" text, not to the TextView itself, because
        // the card's click is handled at row level.
        row(cards, find(cards, "72")).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HeartRateActivity.class.getName(), next.getComponent().getClassName());
        // "72 bpm" has no trailing space, so find needs an exact match in the heart-rate screen's
        // list.
        assertTrue(find(layout(start(next).findViewById(R.id.recycler_view)), "72 bpm") != null);
    }

    @Test
    public void cardSortHidesACardAndTheHomePageFollows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView cards = layout(main.findViewById(R.id.item_recycler));
        // With no card settings stored, the heart-rate card starts out visible.
        assertTrue(find(cards, "Heart rate") != null);
        ((View) find(cards, "Edit cards").getParent()).performClick();
        // The card-sort screen is started from the intent the home page fired, as the app would
        // start it.
        Activity sort = start(shadowOf(main).getNextStartedActivity());
        // Clicking the card's name in the sort list hides that card.
        find(layout(sort.findViewById(R.id.recycler_view)), "Heart rate").performClick();
        idle();
        // The cards list is laid out again because the adapter changed; a hidden card has no row
        // left to find.
        assertTrue(find(layout(cards), "Heart rate") == null);
        // The choice is stored on the MainCardEntity row whose key is C.MAIN_HEART_RATE.
        assertTrue(mDb.getMainCardEntityDao().load((long) C.MAIN_HEART_RATE).getIsGoneCard());
    }

    @Test
    public void temperaturePagePlotsStoredReadingsAndFollowsTheDate() {
        // Two readings for the same day, at 08:00 and at 12:00.
        mDb.getTemperatureEntityDao().insert(new TemperatureEntity(null, mDay + 8 * 3600000L, 36.5f, 0, 0, 0, "", "", "", 0));
        // 37.1 is both the later and the higher reading, so the tv_temp assertion holds whichever
        // of the two the page shows.
        mDb.getTemperatureEntityDao().insert(new TemperatureEntity(null, mDay + 12 * 3600000L, 37.1f, 1, 0, 0, "", "", "", 0));
        TempActivity activity = (TempActivity) start(new Intent(RuntimeEnvironment.getApplication(), TempActivity.class));
        // The day page is picked out by its EXT_DATE_TYPE argument, because TempActivity holds
        // several TempFragment pages.
        RecyclerView list = dayList(activity);
        // One chart entry per stored reading.
        assertEquals(2, ((LineChart) list.findViewById(R.id.chart)).getData().getEntryCount());
        assertEquals("37.1", text(list, R.id.tv_temp));
        assertEquals("08:00", text(list, R.id.tv_start_time));
        assertEquals("12:00", text(list, R.id.tv_end_time));

        // Moving to the previous day leaves the page with no readings, so the list shows its
        // empty-state view.
        activity.findViewById(R.id.tv_previous).performClick();
        idle();
        assertEquals(View.VISIBLE, layout(list).findViewById(R.id.layout_state_empty).getVisibility());
    }

    @Test
    public void manualReadingOpensItsDetailAndDeleteRemovesIt() {
        // Only this reading is seeded, so it is the one row the manual-records list is expected to
        // hold.
        mDb.getTemperatureEntityDao().insert(new TemperatureEntity(null, mDay + 12 * 3600000L, 37.1f, 1, 0, 0, "", "", "", 0));
        TempActivity temp = (TempActivity) start(new Intent(RuntimeEnvironment.getApplication(), TempActivity.class));
        // tv_content sits inside the day list's header area and opens ManuallyRecordActivity.
        dayList(temp).findViewById(R.id.tv_content).performClick();
        Activity records = start(shadowOf(temp).getNextStartedActivity());
        assertEquals(ManuallyRecordActivity.class, records.getClass());

        RecyclerView list = layout(records.findViewById(R.id.recycler_view));
        // A trailing space makes find match by prefix, because the row's text has more after the
        // value.
        row(list, find(list, "37.1 ")).performClick();
        idle();
        // The detail is opened for a result, so the intent is kept to send the result back to the
        // list later.
        Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
        Activity detail = start(open);
        assertEquals(ManuallyRecordDetailActivity.class, detail.getClass());
        // The detail page adds the ℃ unit to the stored value.
        assertEquals("37.1℃", text(detail.getWindow().getDecorView(), R.id.tv_data));
        detail.findViewById(R.id.btn_delete).performClick();
        // Deleting finishes the detail with RESULT_OK, which is the signal the list reloads on.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Robolectric does not deliver results by itself, so the result is fed back to the list by
        // hand.
        shadowOf(records).receiveResult(open, Activity.RESULT_OK, null);
        // The row stays in the table and is marked with isDelete 1 instead of being removed, and
        // the reloaded list drops it.
        assertEquals(1, mDb.getTemperatureEntityDao().loadAll().get(0).getIsDelete());
        assertEquals(0, ((RecyclerView) records.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void periodDayRemarkIsSavedToItsRow() {
        // A fixed key of 5 lets the saved remark be read back by key; the row is a period day for
        // mDay with remark "abc".
        mDb.getMenstrualEntityDao().insert(new MenstrualEntity(5L, mDay, C.MENSTRUAL, "abc", 0));
        Activity cycle = start(new Intent(RuntimeEnvironment.getApplication(), MenstrualCycleActivity.class));
        RecyclerView list = layout(cycle.findViewById(R.id.recycler_view));
        // The row's text starts with the remark and continues, hence the prefix match.
        row(list, find(list, "abc ")).performClick();
        Activity remarks = start(shadowOf(cycle).getNextStartedActivity());
        assertEquals(MenstrualRemarksActivity.class, remarks.getClass());
        EditText field = remarks.findViewById(R.id.et_problem_description);
        assertEquals("abc", field.getText().toString());

        // Surrounding spaces check that the saved remark is trimmed, so "  hi  " must be stored as
        // "hi".
        field.setText("  hi  ");
        remarks.findViewById(R.id.btn_keep).performClick();
        idle();
        assertEquals("hi", mDb.getMenstrualEntityDao().load(5L).getRemarks());
        // Saving also closes the remarks screen.
        assertTrue(remarks.isFinishing());
    }

    @Test
    public void womanMarksAndUnmarksAPeriodDayAndTheHomeCardShowsIt() {
        // Adds an account to the server's user table whose sex field is "0"; logging in must copy
        // that sex into local preferences, which the wait below watches.
        mServer.users.put("eve", new ConcurrentHashMap<>(Map.of("password", "", "userId", "7", "name", "eve", "loginType", "2", "sex", "0")));
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_account)).setText("eve");
        login.findViewById(R.id.tv_login).performClick();
        await(() -> SharedPreferencesUtil.getInstance().getUserSex() == 0);
        // The watch reports the C.CONFIG_MENSTRUAL function as 1, which the home page needs before
        // it shows the period card.
        FissionWatch.getInstance().setInRange("C0:FF:EE:00:00:01", "W", new HardWareInfo(240, 280, 2).putFunction(C.CONFIG_MENSTRUAL, 1));
        SdkManager.getInstance().connectDevice("C0:FF:EE:00:00:01", true);
        // Marked as bound, so the home page treats the connected watch as the user's device.
        SharedPreferencesUtil.getInstance().setUnbind(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView cards = layout(main.findViewById(R.id.item_recycler));
        View card = row(cards, find(cards, "Menstrual cycle"));
        card.findViewById(R.id.iv_menstrual_visible).performClick();
        card.performClick();
        Activity cycle = start(shadowOf(main).getNextStartedActivity());
        pickToday(cycle);
        // A new mark is stored with isSync 0.
        assertEquals(0, mDb.getMenstrualEntityDao().loadAll().get(0).getIsSync());
        // The home card is updated in place, so laying out the same cards list again shows the
        // date formatted with DateUtil.format(mDay, 5).
        assertTrue(find(layout(cards), DateUtil.format(mDay, 5)) != null);
        // Picking the same day a second time removes the row.
        pickToday(cycle);
        assertEquals(0, mDb.getMenstrualEntityDao().count());

        // No longer a woman's account: her next mark takes the card off the home page, with no error on the way.
        SharedPreferencesUtil.getInstance().setUserSex(1);
        // Clears the log so that only lines from the next pick are checked.
        ShadowLog.clear();
        pickToday(cycle);
        assertTrue(find(layout(cards), "Menstrual cycle") == null);
        // Every EventBus log line must be below ERROR level; item.msg is shown if one is not.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) assertTrue(item.msg, item.type < Log.ERROR);
    }

    @Test
    public void agpsUpdateDownloadsTheFileAndSendsItToTheWatch() throws Exception {
        FissionWatch watch = FissionWatch.getInstance();
        // Opens the screen through its ARouter path after connecting the watch.
        Activity agps = openAgpsUpdate();
        assertEquals(AGPSUpdateActivity.class, agps.getClass());

        // Every text the status shows, so a progress step is seen however far the clock moves between two looks.
        List<String> shown = new ArrayList<>();
        ((TextView) agps.findViewById(R.id.tv_sync_gps)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        // progress_bar doubles as the start button.
        agps.findViewById(R.id.progress_bar).performClick();
        // Waits until the downloaded file has reached the watch.
        await(() -> !watch.getFiles().isEmpty());
        // A real clock could move past the 40 step between two checks, so the watcher's history is
        // searched rather than the current text.
        assertTrue(shown.contains(agps.getString(R.string.public_synchronous, 40)));
        // Runs the posts left after the transfer so that the completed text is set.
        idle();
        assertEquals(agps.getString(R.string.public_complete), text(agps.getWindow().getDecorView(), R.id.tv_sync_gps));
        assertEquals(C.SYNC_A_GPS, watch.getFiles().get(0).type);
        // The watch must receive exactly the bytes the server served.
        assertArrayEquals(Files.readAllBytes(new File("stubs/cloud/data/files/agps.dat").toPath()), (byte[]) watch.getFiles().get(0).content);
        assertTrue(mServer.requests.contains("GET /api/agps"));
        // After completion, the same button closes the screen.
        agps.findViewById(R.id.progress_bar).performClick();
        assertTrue(agps.isFinishing());
    }

    @Test
    public void agpsUpdateThatHearsNothingFor40SecondsOffersARetry() {
        // All computation-scheduler work, including the 40-second timeout, runs on this
        // TestScheduler, so the timeout fires only when the test moves the clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        FissionWatch watch = FissionWatch.getInstance();
        Activity agps = openAgpsUpdate();
        // With no listener, no reply from the watch reaches the app.
        watch.setListener(null); // the watch stops answering
        try {
            agps.findViewById(R.id.progress_bar).performClick();
            // The clock is moved only after the latest dialog has closed, so the timeout is
            // measured from the transfer.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            clock.advanceTimeBy(40, TimeUnit.SECONDS);
            idle();
        } finally {
            // Put back in a finally block, since the watch instance is shared and later tests need
            // its replies.
            watch.setListener(SdkManager.getInstance());
        }
        // After the timeout the status reads retry, and both buttons become usable again.
        assertEquals(agps.getString(R.string.public_retry), text(agps.getWindow().getDecorView(), R.id.tv_sync_gps));
        assertTrue(agps.findViewById(R.id.progress_bar).isEnabled());
        assertTrue(agps.findViewById(R.id.iv_back).isEnabled());
    }

    @Test
    public void oneEmptyWatchFaceCategoryLeavesTheHomePageUp() throws Exception {
        // The served data is copied to a temporary folder so that one file can be replaced without
        // touching stubs/cloud/data.
        File data = Files.createTempDirectory("cloud").toFile();
        FileUtils.copy(new File("stubs/cloud/data"), data);
        // One watch-face category with an empty plates list and no dials at all.
        Files.write(new File(data, "dials.json").toPath(), "{\"classify\": [{\"id\": 1, \"name\": \"Popular\", \"plates\": []}], \"dials\": []}".getBytes());
        mServer.stop();
        // The server is restarted on the changed folder, and the app is pointed at its new url.
        mServer = new CloudServer(0, data);
        SharedPreferencesUtil.getInstance().setServerUrl(mServer.url());
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors that no subscriber handles are collected here instead of being thrown.
        RxJavaPlugins.setErrorHandler(errors::add);
        // io work runs on the calling thread, so the dial request and any error finish within
        // setup and idle.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Shows that the category request was really made, so the empty error list means
        // something.
        assertTrue(mServer.requests.contains("POST /api/dial/classify"));
        assertEquals(new ArrayList<>(), errors);
    }

    @Test
    public void aConnectedWatchWithoutAgpsShowsTheUpdateRowUntilTheFileReachesIt() {
        // Unlike the period test, no functions are set in the hardware info, and the home page
        // must offer the AGPS row.
        FissionWatch.getInstance().setInRange("C0:FF:EE:00:00:01", "LW Watch", new HardWareInfo(240, 280, 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The watch connects after the home page is up, so the row has to appear on the connection
        // event.
        SdkManager.getInstance().connectDevice("C0:FF:EE:00:00:01", true);
        idle();
        View row = main.findViewById(R.id.view_gps);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The update screen is started through the application context, so the next intent is
        // taken from the application's shadow.
        start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).findViewById(R.id.progress_bar).performClick();
        // The row hides only once the file has reached the watch.
        await(() -> row.getVisibility() == View.GONE);
        assertEquals(C.SYNC_A_GPS, FissionWatch.getInstance().getFiles().get(0).type);
    }

    @Test
    public void heartRateScreenOpensItsManualReadingsWhoseDetailDeletesOne() {
        // A heart reading with 1 in the same place as the temperature reading the manual list
        // shows.
        mDb.getHeartDateEntityDao().insert(new HeartDateEntity(null, mDay + 60000, 72, 1, 0, 0, "", "", "", 0, 0));
        Activity heart = start(new Intent(RuntimeEnvironment.getApplication(), HeartRateActivity.class));
        heart.findViewById(R.id.tv_manual).performClick();
        Activity records = start(shadowOf(heart).getNextStartedActivity());
        RecyclerView list = layout(records.findViewById(R.id.recycler_view));
        // The row's text is longer than "72", hence the trailing space for a prefix match.
        row(list, find(list, "72 ")).performClick();
        idle();
        Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
        Activity detail = start(open);
        // Heart values are shown without a unit, unlike temperature.
        assertEquals("72", text(detail.getWindow().getDecorView(), R.id.tv_data));
        detail.findViewById(R.id.btn_delete).performClick();
        // Forwards whatever result code the detail set, so the delete is counted only if the
        // detail reported success.
        shadowOf(records).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertEquals(1, mDb.getHeartDateEntityDao().loadAll().get(0).getIsDelete());
    }

    @Test
    public void temperatureForTomorrowIsRefused() {
        // The page opens on today, and one step forward is tomorrow.
        TempActivity temp = (TempActivity) start(new Intent(RuntimeEnvironment.getApplication(), TempActivity.class));
        temp.findViewById(R.id.tv_next).performClick();
        idle();
        ((View) dayList(temp).getParent()).findViewById(R.id.btn_add_temp).performClick();
        // The refusal is shown in a PopupWindow, not a dialog, so it is taken from the
        // application's shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(temp.getString(R.string.public_weight_un_recordable), text(popup, R.id.tv_message));
    }

    private static Activity start(Intent intent) {
        try {
            // The class is resolved from the intent's component, so an intent fired by the app can
            // be started as is, extras included.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets work the activity posted during creation run before the caller looks at its
            // views.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // Turns a bad class name into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Connects the watch stand-in and opens the AGPS update by its route. */
    private static Activity openAgpsUpdate() {
        FissionWatch.getInstance().setInRange("C0:FF:EE:00:00:01", "LW Watch", new HardWareInfo(240, 280, 2));
        SdkManager.getInstance().connectDevice("C0:FF:EE:00:00:01", true);
        idle();
        // The screen is reached the way the app reaches it, through the ARouter route; the route
        // starts the activity through the application, whose shadow then holds the intent.
        ARouter.getInstance().build("/home/GpsUpdate").navigation();
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Marks or unmarks today in the period screen's date picker. */
    private static void pickToday(Activity cycle) {
        // tv_action opens a DatePickerDialog already set to today, and the positive button
        // confirms that date.
        cycle.findViewById(R.id.tv_action).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the database write and the posted UI updates that the confirmation starts.
        idle();
    }

    /** The list of the day page (TempFragment for date type 0), laid out. */
    private static RecyclerView dayList(TempActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // requireArguments throws for a fragment without arguments; every TempFragment here is
            // created with EXT_DATE_TYPE.
            if (f instanceof TempFragment && f.requireArguments().getInt(C.EXT_DATE_TYPE) == C.DATE_DAY) {
                return layout(f.requireView().findViewById(R.id.rcl_temp));
            }
        }
        // Fails the test if TempActivity has not added a day page.
        throw new AssertionError("no day page");
    }

    private static void idle() {
        // Runs what is due on the main looper plus anything posted up to one second ahead on its
        // clock, which covers short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Requests run on real io threads; answers come back through the main looper. */
    private static void await(BooleanSupplier done) {
        // Waits for the condition while requests finish on other threads.
        com.lw.linwear.Await.until(done);
    }

    /** Lays out every row so all of them exist as views. */
    private static RecyclerView layout(RecyclerView list) {
        // A 1080 by 20000 exact size makes every row fit, so RecyclerView binds all of them rather
        // than only the ones a screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first shown TextView whose text starts with text (exactly text when it ends without a space). */
    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden cards
        // and empty views count as absent.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String s = ((TextView) view).getText().toString();
            // "72 " matches "72 bpm" but not "720", and "72" matches only "72".
            if (text.endsWith(" ") ? s.startsWith(text) : s.equals(text)) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, so the first match in layout order wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that holds view. */
    private static View row(RecyclerView list, View view) {
        while (view.getParent() != list) view = (View) view.getParent();
        // The direct child of list that holds view; the loop climbs parents and expects view to
        // sit inside list.
        return view;
    }
}
