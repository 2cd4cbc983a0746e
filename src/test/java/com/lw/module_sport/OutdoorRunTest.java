/*
 * Hosts the sport page fragment in a bare FragmentActivity under Robolectric, with location
 * permissions granted, the GPS provider enabled and the authorize flag set. The tests then follow
 * a phone-tracked sport from its start, through SportGpsActivity, to storage, the summary screen
 * and SportMapActivity. Robolectric only records each launch, so the tests read the intent back
 * with getNextStartedActivity and build the next screen from it by hand. GPS fixes and sport or
 * connection status reach the screens as EventBus posts, and looper time is advanced explicitly
 * wherever a screen updates on a clock.
 */
package com.lw.module_sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.fission.wear.sdk.v2.FissionWatch;
import com.lw.commonsdk.C;
import com.lw.commonsdk.event.ConnectedStateEvent;
import com.lw.commonsdk.event.LocationEvent;
import com.lw.commonsdk.event.SportRealTimeStatusEvent;
import com.lw.commonsdk.gen.DbManager;
import com.lw.commonsdk.gen.LatLngEntityDao;
import com.lw.commonsdk.gen.SportEntity;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_sport.activities.SportDataSaveActivity;
import com.lw.module_sport.activities.SportGpsActivity;
import com.lw.module_sport.activities.SportMapActivity;
import com.lw.module_sport.fragment.SportFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The sport page (OutdoorRunFragment under its run/walk/ride tabs) and the GPS screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorRunTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<FragmentActivity> mHost;
    /**
     * Built only by the tests that open the GPS screen; it stays null otherwise, which tearDown
     * checks before destroying it.
     */
    private ActivityController<SportGpsActivity> mGps;

    @Before
    public void setUp() {
        // The watch SDK singleton and the "gps_sport" cache entry are static state that outlives a
        // single test, so each test starts from a reset watch and no cached entry.
        FissionWatch.getInstance().reset();
        CacheDoubleUtils.getInstance().remove("gps_sport");
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SharedPreferencesUtil.getInstance().setAuthorize(true);
        mHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously to the activity's root content view, so
        // its views can be found as soon as the transaction returns.
        mHost.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SportFragment()).commitNow();
        idle();
    }

    @After
    public void tearDown() {
        if (mGps != null) mGps.destroy();
        // Destroying the controllers takes each screen to the end of its lifecycle before the next
        // test builds new ones.
        mHost.destroy();
    }

    /**
     * The main looper is paused under Robolectric, so posted work runs only when a test idles it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextGpsScreen() {
        // getNextStartedActivity consumes the launch it returns, so each call sees the next one;
        // when nothing was started it gives null and the following line throws.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SportGpsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void startOnWalkTabOpensGpsScreenWithSportEntity() {
        ((ViewGroup) mHost.get().findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The second tab is the walk tab, as the type asserted below shows.
        mHost.get().findViewById(R.id.iv_start_sport).performClick();
        idle();
        // With no fix received yet, starting opens a weak-signal popup; its OK button confirms,
        // and only then is the GPS screen launched.
        View popup = shadowOf(mApp).getLatestPopupWindow().getContentView();
        assertEquals(mApp.getString(R.string.public_gps_signal_weak_not_track), ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        popup.findViewById(R.id.tv_ok).performClick();
        idle();
        // No watch answers, so the sport is the phone's own (source 10).
        SportEntity entity = nextGpsScreen().getParcelableExtra(C.EXT_SPORT_ENTITY);
        assertEquals(C.SPORT_WALK, entity.getType());
        assertEquals(C.SPORT_STATUS_START, entity.getSportState());
        assertEquals(C.DATA_SOURCE_PHONE, entity.getSportSource());
    }

    @Test
    public void stopStoresTheSportAndItsPoints() {
        // Posting this status event is enough for the page to launch the GPS screen without the
        // start button.
        EventBus.getDefault().post(new SportRealTimeStatusEvent(8));
        idle();
        Intent intent = nextGpsScreen();
        // The stored sport is later loaded by the id of the entity handed to the GPS screen.
        long id = intent.<SportEntity>getParcelableExtra(C.EXT_SPORT_ENTITY).getId();
        mGps = Robolectric.buildActivity(SportGpsActivity.class, intent).setup();
        EventBus.getDefault().post(location(0));
        // The two fixes are 0.0001° of latitude apart on one meridian, about 11.1 m (111,195 m per
        // degree × 0.0001). That shows as 0.01 km and is stored below as 11.
        EventBus.getDefault().post(location(0.0001));
        idle();
        assertEquals("0.01", ((TextView) mGps.get().findViewById(R.id.tv_distance)).getText().toString());
        mGps.get().findViewById(R.id.btn_stop).performClick();
        idle();

        SportEntity stored = DbManager.getDaoSession().getSportEntityDao().load(id);
        // The stored sport's time must equal its id.
        assertEquals(Long.valueOf(id), stored.getTime());
        assertEquals(11, stored.getSmallDistance());
        assertEquals(1, DbManager.getDaoSession().getLatLngEntityDao().queryBuilder().where(LatLngEntityDao.Properties.LId.eq(id)).count());
        // Stopping launches the summary screen, which is built here from its intent so its
        // distance can be read.
        Intent summary = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SportDataSaveActivity.class.getName(), summary.getComponent().getClassName());
        ActivityController<SportDataSaveActivity> save = Robolectric.buildActivity(SportDataSaveActivity.class, summary).setup();
        assertEquals("0.01", ((TextView) save.get().findViewById(R.id.tv_distance)).getText().toString());
        // isFinishing confirms that stop also closed the GPS screen.
        assertTrue(mGps.get().isFinishing());
        save.destroy();
    }

    @Test
    public void mapScreenFollowsTheSportUntilItEnds() {
        EventBus.getDefault().post(new SportRealTimeStatusEvent(8));
        idle();
        mGps = Robolectric.buildActivity(SportGpsActivity.class, nextGpsScreen()).setup();
        // The map button launches SportMapActivity; its title is the outdoor-run string because
        // the page was left on its first tab.
        mGps.get().findViewById(R.id.btn_map).performClick();
        idle();
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(SportMapActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SportMapActivity> map = Robolectric.buildActivity(SportMapActivity.class, intent).setup();
        assertEquals(mApp.getString(R.string.public_outdoor_run), ((TextView) map.get().findViewById(R.id.tv_title)).getText().toString());
        EventBus.getDefault().post(location(0));
        EventBus.getDefault().post(location(0.0001));
        // Advancing looper time by 2 seconds runs the delayed tasks due in that span as well as
        // the posted ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The map never becomes ready here: no subscriber may have thrown on the fixes.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) assertTrue(item.msg, item.type < Log.ERROR);
        // The map screen totals the same two fixes to 0.01 km even though its map never became
        // ready.
        assertEquals("0.01", ((TextView) map.get().findViewById(R.id.tv_distance)).getText().toString());
        EventBus.getDefault().post(new SportRealTimeStatusEvent(C.SPORT_STATUS_END));
        // There is no idle between the post and the assert, so the screen must finish inside the
        // post itself. EventBus delivers at once when the post is made on the main thread to
        // POSTING or MAIN subscribers.
        assertTrue(map.get().isFinishing());
        map.destroy();
    }

    @Test
    public void mapScreenStopsTheClockWhenTheWatchIsLost() {
        // A device-sourced sport in resume state is built by hand, so the map screen runs without
        // the page or the GPS screen before it.
        SportEntity sport = new SportEntity();
        sport.setId(1L);
        sport.setType(C.SPORT_RUNNING);
        sport.setSportState(C.SPORT_STATUS_RESUME);
        sport.setSportSource(C.DATA_SOURCE_DEVICE);
        ActivityController<SportMapActivity> map = Robolectric.buildActivity(SportMapActivity.class,
                new Intent(mApp, SportMapActivity.class).putExtra(C.EXT_SPORT_ENTITY, sport)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        EventBus.getDefault().post(new ConnectedStateEvent(2));
        RecyclerView figures = map.get().findViewById(R.id.recycler_view);
        // The second figure row is read before and after 3 more seconds of looper time; equal text
        // means it stopped updating after the connection event.
        String shown = ((TextView) figures.getChildAt(1).findViewById(R.id.tv_content)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, ((TextView) figures.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        map.destroy();
    }

    /**
     * Builds a GPS-provider fix at the given latitude on longitude 0, wrapped as the LocationEvent
     * the screens subscribe to.
     */
    private static LocationEvent location(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(0);
        LocationEvent event = new LocationEvent();
        event.setLocation(location);
        return event;
    }
}
