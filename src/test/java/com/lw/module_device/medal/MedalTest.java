/*
 * Tests the medal screens over an in-process CloudServer whose URL is stored before each test and
 * which is stopped afterwards. The gallery test seeds medal 17 and checks the class list, the
 * header's newest medal and obtain time, the announcement dialog, the server's shown record, and
 * the detail a header page opens. The share test goes from detail to share card and checks the
 * share intent and the save toast. The last test uploads step and sport records and checks that
 * checkMedal leaves exactly medals 1 and 17 held.
 */
package com.lw.module_device.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lw.commonsdk.C;
import com.lw.commonsdk.data.RemoteDataStore;
import com.lw.commonsdk.gen.MedalEntity;
import com.lw.commonsdk.utils.DateUtil;
import com.lw.commonsdk.utils.MedalManagerUtils;
import com.lw.commonsdk.utils.SharedPreferencesUtil;
import com.lw.module_device.R;
import com.lw.module_device.activity.UserMedalDetailActivity;
import com.lw.module_device.activity.UserMedalGalleryActivity;
import com.lw.module_device.activity.UserMedalShareActivity;
import com.lw.module_device.adapter.MedalClassAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The medals gallery and share card over the cloud server stand-in, which awards medals from uploaded records. */
@RunWith(RobolectricTestRunner.class)
public class MedalTest {
    private CloudServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new CloudServer(0, new File("stubs/cloud/data"));
        SharedPreferencesUtil.getInstance().setServerUrl(mServer.url());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void galleryShowsHeldMedalsAndAnnouncesNewOnes() throws Exception {
        // Puts medal 17 among the server's held medals before the screen loads; picUrl is empty,
        // and createdAt is in seconds, as the formatting below shows.
        mServer.medals.put(17L, Map.of("id", 17L, "name", "5K", "intro", "x", "picUrl", "", "createdAt", 1700000000L));
        UserMedalGalleryActivity gallery = Robolectric.setupActivity(UserMedalGalleryActivity.class);
        MedalClassAdapter adapter = (MedalClassAdapter) ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter();
        // Both must hold before the checks: a dialog exists, and the adapter has three classes.
        await(() -> ShadowDialog.getLatestDialog() != null && adapter.getData().size() == 3);

        assertEquals("Running", adapter.getData().get(1).getClassName());
        // In class 1, the medal at index 1 carries the seeded createdAt, while the medal at index
        // 0 has 0.
        assertEquals(1700000000L, adapter.getData().get(1).getMedals().get(1).getCreatedAt());
        assertEquals(0L, adapter.getData().get(1).getMedals().get(0).getCreatedAt());
        assertEquals("5K", text(adapter.getHeaderLayout().findViewById(R.id.tv_flag)));
        // The expected text formats 1700000000 seconds times 1000, that is 1700000000000 ms, with
        // the same DateUtil call the screen is checked against, so the test does not depend on
        // locale or time zone wording.
        assertEquals(gallery.getString(R.string.public_medal_obtain_time, DateUtil.format(1700000000000L, 5)),
                text(adapter.getHeaderLayout().findViewById(R.id.tv_time)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("5K", text(dialog.findViewById(R.id.tv_flag)));
        assertTrue(mServer.medalsShown.contains(17L));

        ViewPager pager = adapter.getHeaderLayout().findViewById(R.id.view_pager);
        ((android.view.View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(UserMedalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the medal as a Serializable extra under C.EXT_MEDAL_BEAN.
        assertEquals("5K", ((MedalEntity) detail.getSerializableExtra(C.EXT_MEDAL_BEAN)).getName());
    }

    @Test
    public void detailOpensShareCardThatSavesAndShares() {
        // The medal is built locally, so this test needs no server data.
        MedalEntity medal = new MedalEntity(17L, "5K", "Ran 5 km in one run.", "", 1700000000L);
        UserMedalDetailActivity detail = Robolectric.buildActivity(UserMedalDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserMedalDetailActivity.class).putExtra(C.EXT_MEDAL_BEAN, medal)).setup().get();
        detail.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share card is built from the intent the detail screen started.
        UserMedalShareActivity card = Robolectric.buildActivity(UserMedalShareActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        assertEquals("5K", text(card.findViewById(R.id.mTvFlag)));
        assertEquals("Ran 5 km in one run.", text(card.findViewById(R.id.mTvIntro)));
        // Same time formatting as in the gallery, but placed into the reached time string.
        assertEquals(card.getString(R.string.public_medal_reached_time, DateUtil.format(1700000000000L, 5)), text(card.findViewById(R.id.mTvTime)));
        // Installs com.facebook.katana with its ApplicationInfo filled in, since the share intent
        // checked below is expected to name that package.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(card.getPackageManager()).installPackage(facebook);
        card.findViewById(R.id.mIvShare1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The real share intent is nested in the started intent's EXTRA_INTENT, where a chooser
        // intent carries it.
        Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", share.getPackage());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
        // Registers a provider under the MediaStore authority, taken from the share module's
        // tests, so the save has a media store to insert into.
        org.robolectric.Robolectric.setupContentProvider(com.lw.module_share.PosterPreviewActivityTest.AlbumProvider.class, android.provider.MediaStore.AUTHORITY);
        // Reports external storage as mounted before the save.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Bytes written for media image row 1 go into an in-memory stream.
        shadowOf(card.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new java.io.ByteArrayOutputStream());
        card.findViewById(R.id.mIvSavePath).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The save is seen only through the public_saved toast text.
        assertEquals(card.getString(R.string.public_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkMedalAwardsTheMedalsWhoseGoalsTheUploadsReach() throws Exception {
        // The two step records add up to 600 + 500 = 1100 steps.
        upload("step", "{\"recordTime\":1,\"step\":600},{\"recordTime\":2,\"step\":500}");
        // Two sport records, of types 1 and 2, with distances 600000 and 900000.
        upload("sport", "{\"recordTime\":3,\"sportType\":1,\"distance\":600000},{\"recordTime\":4,\"sportType\":2,\"distance\":900000}");

        MedalManagerUtils.checkMedal();
        // The test polls until the server holds at least two medals before it reads the list.
        await(() -> mServer.medals.size() >= 2);

        Set<Long> held = new HashSet<>();
        for (MedalEntity medal : RemoteDataStore.getInstance().getMineMedalList().blockingFirst().getData()) held.add(medal.getId());
        // The set must be exactly {1, 17}; any extra medal fails the check.
        assertEquals(Set.of(1L, 17L), held);
    }

    /**
     * Wraps the records in a dataList JSON array, posts them, and blocks until the first response
     * arrives.
     */
    private static void upload(String type, String records) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"dataList\":[" + records + "]}");
        // Any type other than step goes to the sport upload.
        if ("step".equals(type)) RemoteDataStore.getInstance().uploadStep(body).blockingFirst();
        else RemoteDataStore.getInstance().uploadSport(body).blockingFirst();
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    private static void await(BooleanSupplier done) {
        com.lw.linwear.Await.until(done);
    }
}
