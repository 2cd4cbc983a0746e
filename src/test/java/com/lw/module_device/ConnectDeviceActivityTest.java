/*
 * Drives the device search screen end to end under Robolectric. It grants location and Bluetooth
 * permissions, turns location and the adapter on, opens ConnectDeviceActivity and clicks the
 * second row of its first list. It then feeds two BLE scan results into every registered scan
 * callback. It checks that the result list puts the stronger signal first, and that tapping the
 * top row stores that device's address and starts BindDeviceActivity with its name. RxJava's io
 * scheduler is replaced for the test and reset afterwards.
 */
package com.lw.module_device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.commonsdk.C;
import com.lw.commonsdk.adapter.DeviceListAdapter;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_device.activity.BindDeviceActivity;
import com.lw.module_device.activity.ConnectDeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceActivityTest extends DeviceTestBase {
    @After
    public void tearDown() {
        // Plugin handlers are static and shared by the JVM, so without this reset later tests
        // would keep running io work on the calling thread.
        RxJavaPlugins.reset();
    }

    @Test
    public void searchListsStrongerWatchFirstAndTapBindsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The trampoline runs io-scheduled work on the calling thread instead of a pool, so that
        // work finishes inside the looper idles below.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        ConnectDeviceActivity activity = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        // One second of main looper time lets the work posted during setup run before any view is
        // read.
        idle(1);
        RecyclerView methods = activity.findViewById(R.id.recycler_view);
        // Clicks the second row of the screen's recycler list; the scan this leads to is what the
        // await below waits for.
        methods.getChildAt(1).performClick();
        idle(1);
        // the scan starts and answers on RxAndroidBle's own threads
        await(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // W2 is advertised second but at -40 dBm against W1's -80, so only a list sorted by signal
        // strength puts W2 first; arrival order alone would put W1 first.
        advertise(adapter, "W1", "AA:00:00:00:00:01", -80);
        advertise(adapter, "W2", "BB:00:00:00:00:02", -40);
        // The result list is read from a private field of the activity rather than found by view
        // id.
        RecyclerView found = popupList(activity);
        DeviceListAdapter list = (DeviceListAdapter) found.getAdapter();
        // Results arrive off the main thread, so the test polls until both entries are in the
        // adapter.
        await(() -> list.getData().size() == 2);
        assertEquals("W2", list.getItem(0).getWatchType());
        assertEquals("W1", list.getItem(1).getWatchType());
        found.getChildAt(0).performClick();
        idle(1);

        // The stored address belongs to the stronger device, not to the first one advertised.
        assertEquals("BB:00:00:00:00:02", SharedPreferencesUtil.getInstance().getBluetoothAddress());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("W2", next.getStringExtra(C.EXT_WATCH_NAME));
    }

    /**
     * A thin wrapper over the shared Await.until helper.
     */
    private static void await(java.util.function.BooleanSupplier condition) {
        com.lw.linwear.Await.until(condition);
    }

    private static RecyclerView popupList(ConnectDeviceActivity activity) {
        // Reads the private field mDeviceRecyclerView by reflection, so renaming that field breaks
        // this test at runtime, not at compile time.
        return ReflectionHelpers.getField(activity, "mDeviceRecyclerView");
    }

    /**
     * Builds one scan result and hands it straight to every callback now registered on the shadow
     * LE scanner, as if the radio had reported it. The record holds one advertising structure: a
     * length byte counting the type byte plus the name, the complete local name type 0x09, then
     * the name bytes. For "W1" that is {3, 0x09, 'W', '1'}.
     */
    private static void advertise(BluetoothAdapter adapter, String name, String mac, int rssi) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        // Uses the platform default charset, which gives one byte per character for the ASCII
        // names used here.
        byte[] n = name.getBytes();
        byte[] bytes = new byte[n.length + 2];
        bytes[0] = (byte) (n.length + 1);
        bytes[1] = 0x09;
        System.arraycopy(n, 0, bytes, 2, n.length);
        // ScanRecord.parseFromBytes is not part of the public API, so it is called by reflection.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, bytes));
        // The rssi argument is the signal strength the list should sort on; the timestamp is only
        // the current nano clock.
        ScanResult result = new ScanResult(device, record, rssi, System.nanoTime());
        // Each registered callback gets the result, so a callback registered twice would see it
        // twice.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }
}
