/*
 * Exercises CustomDialActivity against the in-process cloud server and the connected watch that
 * DialTestBase sets up. Each test starts the activity with a dial_id extra, then pumps io threads,
 * the test clock and the main looper through await until a fragment or view appears. The tests
 * cover fetching the component package and placing a sticker, reaching the editor from the main
 * screen's device tab, cropping an album picture into the background model, and the space badge
 * animation settling.
 */
package com.lw.module_device.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lw.commonsdk.weight.stickerview.Sticker;
import com.lw.commonsdk.weight.stickerview.StickerLayout;
import com.lw.linwear.activity.MainActivity;
import com.lw.module_device.R;
import com.lw.module_device.activity.kt.CustomDialActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The custom watch-face editor: the Device page opens the face the cloud sells; it fetches the package for its watch,
 * places a chosen component and crops a picked picture into the background.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDialTest extends DialTestBase {
    @Test
    public void asksForPackageAndPlacesComponent() throws Exception {
        CustomDialActivity activity = start(CustomDialActivity.class, new Intent().putExtra("dial_id", 1001L));
        // Allows up to 60 rounds for the fragment tagged f2 to attach; its presence is taken as
        // the package having arrived.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("f2") != null, 60);
        // The server records each request as method plus path, so this string checks that the
        // package path was requested with POST.
        assertTrue(mServer.requests.contains("POST /api/dial/custom/path"));

        Fragment components = activity.getSupportFragmentManager().findFragmentByTag("f2");
        RecyclerView list = components.requireView().findViewById(R.id.recycler_view);
        // Measuring and laying out the list by hand makes it bind view holders, so
        // findViewHolderForAdapterPosition(0) returns one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // icon_10.png: a data field, 2 units

        StickerLayout dial = activity.findViewById(R.id.sticker_layout);
        boolean placed = false;
        // Searches every sticker for type 10, the type of the component just tapped.
        for (Sticker s : dial.getAllSticker()) placed |= s.getType() == 10;
        assertTrue(placed);
        // The whole badge string is compared, so a change to its wording fails this check as
        // surely as a wrong count.
        assertEquals("Space used 8/16", ((TextView) activity.findViewById(R.id.tv_space_occupied)).getText().toString());
    }

    @Test
    public void deviceRowOpensTheFaceTheCloudSells() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        ListView rows = (ListView) main.getSupportFragmentManager().findFragmentByTag("page2").requireView();
        // performItemClick with a null view fires the list's item click listener for position 2
        // with id 2.
        rows.performItemClick(null, 2, 2);
        // The intent the main screen started is replayed through start, which retargets it to
        // CustomDialActivity.
        CustomDialActivity activity = start(CustomDialActivity.class, shadowOf(main).getNextStartedActivity());
        TextView button = activity.findViewById(R.id.tv_sync_dial);
        await(() -> button.getText().length() > 0, 40);

        assertEquals("Buy", button.getText().toString());
        assertTrue(mServer.requests.contains("POST /api/dial/detail"));
    }

    @Test
    public void albumPictureIsCroppedIntoTheBackground() throws Exception {
        CustomDialActivity activity = start(CustomDialActivity.class, new Intent().putExtra("dial_id", 1004L));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null, 60);
        // Tapping the album entry should start an activity for a result; the test answers that
        // request itself.
        activity.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.tv_album).performClick();
        File picture = new File(activity.getCacheDir(), "photo.png");
        // A blank 300 x 200 PNG is written with java.awt ImageIO, which is available because these
        // tests run on the JVM.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        ShadowActivity screen = shadowOf(activity);
        // Returns RESULT_OK with the file's Uri to the intent the activity started, as a picker
        // would.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The crop screen runs (on AndroidX); its cut itself needs real graphics, so its result is a picture of the cut's size.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        start(UCropActivity.class, crop);
        // UCrop keeps its output Uri in the crop intent; the test writes the cropped picture to
        // that path itself.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // 171 x 200 differs from the 300 x 200 source, so the width check below proves the
        // background came from the crop output and not from the original picture.
        ImageIO.write(new BufferedImage(171, 200, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        // Keeps the old bitmap reference so the assertion can tell that a new bitmap was assigned.
        Bitmap before = activity.getCustomModel().backgroundImage;
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        assertNotSame(before, activity.getCustomModel().backgroundImage);
        assertEquals(171, activity.getCustomModel().backgroundImage.getWidth());
    }

    @Test
    public void spaceBadgeSlidesBackAndStops() throws Exception {
        CustomDialActivity activity = start(CustomDialActivity.class, new Intent().putExtra("dial_id", 1001L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the opening three seconds, counts running ValueAnimators through a hidden static
        // method; this count is the baseline.
        int running = ReflectionHelpers.callStaticMethod(ValueAnimator.class, "getCurrentAnimationsCount");
        // setSpaceNum(0, 2) changes the badge numbers, which starts the slide animation under
        // test.
        activity.setSpaceNum(0, 2);
        // A slide back that restarted itself would never let this return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // An equal count means the slide finished and left nothing new running.
        assertEquals(running, (int) ReflectionHelpers.callStaticMethod(ValueAnimator.class, "getCurrentAnimationsCount"));
    }
}
