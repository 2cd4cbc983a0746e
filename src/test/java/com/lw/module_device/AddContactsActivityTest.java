/*
 * Checks the contact picker against a ContentProvider registered under the contacts authority: the
 * ten-contact cap, saving a selection to the connected watch, and matching a saved contact whose
 * number has no spaces to a phone entry that has them. Saved selections live in the double cache
 * under "frequent_contacts", which each test clears first.
 */
package com.lw.module_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lw.commonsdk.entities.ContactsEntities;
import com.lw.commonsdk.entities.ContactsEntity;
import com.lw.module_device.activity.AddContactsActivity;
import com.lw.module_device.activity.FrequentContactsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddContactsActivityTest extends DeviceTestBase {
    /** The phone's contacts: 11 people. */
    public static class Contacts extends ContentProvider {
        /**
         * Answers every query with the same 11 rows of name then number, "Person i" and "555 01"
         * followed by i, so Person 1 has "555 011" and Person 10 "555 0110"; selection, arguments
         * and sort are ignored, and MatrixCursor rejects a row whose length differs from the
         * projection, so callers must ask for exactly two columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < 11; i++) cursor.addRow(new Object[]{"Person " + i, "555 01" + i});
            return cursor;
        }

        /**
         * Returning true reports the provider as loaded; it needs no setup.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void forgetSavedContacts() {
        // The cache outlives a single test, so a selection saved by one test would otherwise show
        // as checked in the next.
        CacheDoubleUtils.getInstance().remove("frequent_contacts");
    }

    @Test
    public void eleventhContactIsRefused() {
        // The provider and the READ_CONTACTS grant must be in place before setup, when the
        // activity reads the contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddContactsActivity activity = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(11, adapter.getData().size());
        // Clicks go straight to the adapter's listener with a null view, so only the position
        // matters; eleven clicks try to select every row.
        for (int i = 0; i < 11; i++) adapter.getOnItemClickListener().onItemClick(adapter, null, i);

        // Index 10 is the eleventh click and stays unchecked, while the counter stops at 10 of 10.
        assertFalse(((ContactsEntity) adapter.getData().get(10)).isChecked());
        assertEquals("10/10", ((TextView) activity.findViewById(R.id.tv_action)).getText().toString());
    }

    @Test
    public void firstSaveSendsTheChosenContactsToTheWatch() {
        connect();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // FrequentContactsActivity is set up before the picker and destroyed only after Keep is
        // clicked, so it is alive while the selection is saved.
        ActivityController<FrequentContactsActivity> frequent = Robolectric.buildActivity(FrequentContactsActivity.class).setup();
        AddContactsActivity activity = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        for (int i = 0; i < 2; i++) adapter.getOnItemClickListener().onItemClick(adapter, null, i);
        activity.findViewById(R.id.btn_keep).performClick();
        frequent.destroy();

        assertTrue(activity.isFinishing());
        // Person 1's number "555 011" reaches the watch's contacts setting with its space removed.
        assertEquals("555011", ((Map<?, ?>) mWatch.getSetting("contacts")).get("Person 1"));
    }

    @Test
    public void uncheckingASavedContactWrittenWithoutSpacesDropsIt() {
        // The saved "555010" is the phone's "555 010" without spaces; the picker must still show
        // that row checked.
        ContactsEntity saved = new ContactsEntity("Person 0", "555010");
        saved.setChecked(true);
        List<ContactsEntity> list = new ArrayList<>();
        list.add(saved);
        ContactsEntities entities = new ContactsEntities();
        entities.setContactsEntities(list);
        CacheDoubleUtils.getInstance().put("frequent_contacts", entities);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddContactsActivity activity = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        assertTrue(((ContactsEntity) adapter.getData().get(0)).isChecked());
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        activity.findViewById(R.id.btn_keep).performClick();

        ContactsEntities kept = (ContactsEntities) CacheDoubleUtils.getInstance().getSerializable("frequent_contacts");
        // Unchecking it and keeping leaves the saved list empty rather than keeping the spaceless
        // copy.
        assertEquals(0, kept.getContactsEntities().size());
    }
}
