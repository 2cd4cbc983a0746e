/*
 * Launches the app from its manifest launcher entry and follows each activity a screen starts
 * until MainActivity appears, printing the visible views of every screen on the way. start()
 * builds and fully sets up one activity, lets five seconds of main-looper time pass, then dumps
 * its view tree through print().
 */
package com.lw.linwear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lw.linwear.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app the way a launcher does: the manifest's MAIN/LAUNCHER activity, then each screen it opens,
 * printing what every screen shows. Also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void launcherReachesMainActivity() throws Exception {
        // Limiting the query to the app's own package keeps launcher activities of other installed
        // packages out of the count.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        // The resolved activity becomes an explicit component because start() reads the class name
        // from it.
        launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);

        Activity screen = start(launch);
        Intent next;
        // getNextStartedActivity() consumes each intent, so every screen is followed once; the
        // loop stops at MainActivity or at the first screen that starts nothing, and in that
        // second case the class check below fails.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = start(next);
            if (screen instanceof MainActivity) break;
        }
        assertNotNull(screen);
        assertEquals(MainActivity.class, screen.getClass());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Delayed main-thread posts of up to five seconds run here, so a screen that opens the
        // next one after a delay has done so before the chain is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only views with an id or text are printed, and children get one more indent only under a
        // view with an id: a visible LinearLayout #root holding a TextView reading Hi prints "
        // LinearLayout #root" then "    TextView "Hi"". A hidden view returns before the
        // recursion, so its whole subtree is skipped.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (!id.isEmpty() || view instanceof TextView) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
