package com.lw.module_device.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.commonsdk.weight.stickerview.Sticker;
import com.lw.commonsdk.weight.stickerview.StickerLayout;
import com.lw.module_device.R;
import com.lw.module_device.activity.kt.CustomDialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom watch-face editor fetches the package for its watch and places a chosen component. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialTest extends DialTestBase {
    @Test
    public void asksForPackageAndPlacesComponent() throws Exception {
        CustomDialActivity activity = start(CustomDialActivity.class, new Intent().putExtra("dial_id", 1001L));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("f2") != null, 60);
        assertTrue(mServer.requests.contains("POST /api/dial/custom/path"));

        Fragment components = activity.getSupportFragmentManager().findFragmentByTag("f2");
        RecyclerView list = components.requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // icon_10.png: a data field, 2 units

        StickerLayout dial = activity.findViewById(R.id.sticker_layout);
        boolean placed = false;
        for (Sticker s : dial.getAllSticker()) placed |= s.getType() == 10;
        assertTrue(placed);
        assertEquals("Space used 8/16", ((TextView) activity.findViewById(R.id.tv_space_occupied)).getText().toString());
    }
}
