package com.lw.commonsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationResult;
import com.lw.commonsdk.event.LocationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private final List<LocationEvent> mEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(LocationEvent event) {
        mEvents.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void postsALocationEventForEachFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EventBus.getDefault().register(this);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        // The fused location client delivers fixes to the callback the service registered.
        service.get().mLocationCallback.onLocationResult(LocationResult.create(List.of(fix)));

        assertEquals(1, mEvents.size());
        assertEquals(22.54, mEvents.get(0).getLocation().getLatitude(), 0);
        assertEquals(113.95, mEvents.get(0).getLocation().getLongitude(), 0);
        assertTrue(mEvents.get(0).isGoogle());
        service.destroy();
    }
}
