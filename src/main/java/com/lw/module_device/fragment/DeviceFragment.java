/*
 * Shows the device screens as a plain list and opens the tapped one. onCreateView builds a
 * ListView in code and takes each row's label from the first column of ROWS. The second column of
 * the tapped row picks the route: an ARouter path when it starts with "/", otherwise an activity
 * class started by name.
 */
package com.lw.module_device.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lw.module_device.R;
import com.lw.module_device.activity.AlarmActivity;
import com.lw.module_device.activity.CallRemindActivity;
import com.lw.module_device.activity.CommunicationSettingsActivity;
import com.lw.module_device.activity.NotificationActivity;
import com.lw.module_device.activity.UserMedalGalleryActivity;
import com.lw.module_device.activity.kt.CustomDialActivity;

/** The device page of the main screen: a list that opens the watch's screens. */
public class DeviceFragment extends Fragment {
    /** The custom watch face the cloud sells (its id among the cloud's watch faces); the other screens ignore dial_id. */
    private static final long CUSTOM_DIAL_ID = 1004;
    /** Label, then an ARouter path or an activity class name. */
    private static final Object[][] ROWS = {
            {R.string.public_connect_device, "/device/DeviceConnect"},
            {R.string.public_watch_gallery, "/device/WatchGallery"},
            {R.string.public_custom_watch_face, CustomDialActivity.class.getName()},
            {R.string.public_alarm_remind, AlarmActivity.class.getName()},
            {R.string.public_call_remind, CallRemindActivity.class.getName()},
            {R.string.public_notification_remind, NotificationActivity.class.getName()},
            {R.string.public_communication_settings, CommunicationSettingsActivity.class.getName()},
            {R.string.public_my_medals, UserMedalGalleryActivity.class.getName()},
    };

    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout file is inflated; the whole view is a ListView created with the inflater's
        // context.
        ListView listView = new ListView(inflater.getContext());
        String[] labels = new String[ROWS.length];
        // Labels are read from their string resources when the view is created; the cast holds
        // because every first column is an R.string id.
        for (int i = 0; i < ROWS.length; i++) labels[i] = getString((Integer) ROWS[i][0]);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes ROWS directly, since the adapter holds one label per row in ROWS
            // order.
            String target = (String) ROWS[position][1];
            // Only the two "/device/..." rows take the ARouter branch. Any other value is a class
            // name that setClassName looks up in this app's package, and every such row gets
            // dial_id = CUSTOM_DIAL_ID, not only the custom face row.
            if (target.startsWith("/")) ARouter.getInstance().build(target).navigation();
            else startActivity(new Intent().setClassName(requireContext(), target).putExtra("dial_id", CUSTOM_DIAL_ID));
        });
        return listView;
    }
}
