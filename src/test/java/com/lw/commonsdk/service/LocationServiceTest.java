/*
 * Tests LocationService under Robolectric in two ways. The first grants the fine-location
 * permission, starts the service and hands one fix by hand to the callback the service registered.
 * It then checks that exactly one LocationEvent with the same coordinates reaches EventBus. The
 * second installs ShadowLocationServices, which turns the fused client into a proxy that keeps the
 * LocationRequest passed to requestLocationUpdates, and checks that request's interval. Each test
 * destroys its service at the end.
 */
package com.lw.commonsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.lw.commonsdk.event.LocationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /**
     * Events from the default bus, kept in order of arrival; a new list for each test.
     */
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
        // The permission is granted before the service is built, so it is already in place at
        // create and startCommand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Registered here and not in a @Before, so only this test collects events.
        EventBus.getDefault().register(this);
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        // The fused location client delivers fixes to the callback the service registered.
        service.get().mLocationCallback.onLocationResult(LocationResult.create(List.of(fix)));

        // One fix in the result must give exactly one event, not one for each registered path.
        assertEquals(1, mEvents.size());
        assertEquals(22.54, mEvents.get(0).getLocation().getLatitude(), 0);
        assertEquals(113.95, mEvents.get(0).getLocation().getLongitude(), 0);
        // Fixes that reach the service through the fused client's callback are marked with
        // isGoogle true.
        assertTrue(mEvents.get(0).isGoogle());
        // Destroying the service ends its lifecycle, so nothing it registered carries into the
        // next test.
        service.destroy();
    }

    @Test
    @Config(shadows = ShadowLocationServices.class, instrumentedPackages = "com.google.android.gms.location.LocationServices")
    public void asksForAFixEveryTwoSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);

        // 2000 ms is the interval of the request the shadow caught. If the service never called
        // requestLocationUpdates, sRequest stays null and this line throws NullPointerException.
        assertEquals(2000L, ShadowLocationServices.sRequest.getIntervalMillis());
        service.destroy();
    }

    /** Without Play services here, the fused client keeps the request the service makes of it. */
    @Implements(value = LocationServices.class, isInAndroidSdk = false)
    public static class ShadowLocationServices {
        /**
         * Written by the proxy and read by the test; each requestLocationUpdates call overwrites
         * it.
         */
        static LocationRequest sRequest;

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            // Proxy.newProxyInstance accepts only interfaces, so this relies on
            // FusedLocationProviderClient being one.
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        // The LocationRequest is taken from the first argument of
                        // requestLocationUpdates; calls to any other method are ignored.
                        if (method.getName().equals("requestLocationUpdates")) sRequest = (LocationRequest) args[0];
                        // Every method answers null whatever its declared type. A method with a
                        // primitive return type would make the proxy throw.
                        return null;
                    });
        }
    }
}
