/*
 * Covers the binding screen for a watch named W2: a watch in range at the saved address binds,
 * announces the new device over EventBus and leads to the background tip, and two
 * restart-Bluetooth events leave no hint popup open after one OK.
 */
package com.lw.module_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.Button;
import android.widget.TextView;

import com.lw.commonsdk.C;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.linwear.activity.BackgroundProcessTipActivity;
import com.lw.module_device.activity.BindDeviceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindDeviceActivityTest extends DeviceTestBase {
    /**
     * Types of the RefreshEvents received while this test is registered with EventBus.
     */
    private final List<Integer> mRefresh = new ArrayList<>();

    @Subscribe
    public void onEvent(RefreshEvent event) {
        mRefresh.add(event.getType());
    }

    @Test
    public void watchThatConnectsShowsSuccessAndStartLeadsToBackgroundTip() {
        SharedPreferencesUtil.getInstance().setBluetoothAddress(MAC);
        mWatch.setInRange(MAC, "W2", null);
        // Registered only around setup and the first idle, so only events from the binding are
        // collected; EventBus.getDefault() is shared by the whole process, so staying registered
        // would let this instance receive later tests' events.
        EventBus.getDefault().register(this);
        BindDeviceActivity activity = Robolectric.buildActivity(BindDeviceActivity.class,
                new Intent().putExtra(C.EXT_WATCH_NAME, "W2")).setup().get();
        idle(1);
        EventBus.getDefault().unregister(this);

        assertEquals(activity.getString(R.string.public_binding_success), ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
        Button button = activity.findViewById(R.id.button);
        assertEquals(activity.getString(R.string.public_start_experience), button.getText().toString());
        assertTrue(mRefresh.contains(C.REFRESH_ADD_DEVICE));
        // Binding also saves the address as the last bound one.
        assertEquals(MAC, SharedPreferencesUtil.getInstance().getLastBluetoothAddress());

        // The button, labelled start experience after success, goes on to
        // BackgroundProcessTipActivity.
        button.performClick();
        idle(1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BackgroundProcessTipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void secondRestartHintReplacesTheFirst() {
        BindDeviceActivity activity = Robolectric.buildActivity(BindDeviceActivity.class,
                new Intent().putExtra(C.EXT_WATCH_NAME, "W2")).setup().get();
        // Both hint events are posted with connect state 2.
        SharedPreferencesUtil.getInstance().setConnectState(2);
        EventBus.getDefault().post(new RefreshEvent(C.REFRESH_RESTART_BLUETOOTH, true));
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EventBus.getDefault().post(new RefreshEvent(C.REFRESH_RESTART_BLUETOOTH, true));
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the second popup's OK is clicked; the checks below also require the first one
        // closed, so it must not survive being replaced.
        second.getContentView().findViewById(R.id.tv_ok).performClick();

        assertFalse(second.isShowing());
        assertFalse(first.isShowing());
        activity.finish();
    }
}
