/*
 * Lists the contacts stored under the cache key frequent_contacts, both on start and each time a
 * RefreshEvent of the contacts type arrives. On that event it also sends the same list to the
 * watch as a map from name to number.
 */
package com.lw.module_device.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseActivity;
import com.lw.commonsdk.entities.ContactsEntities;
import com.lw.commonsdk.entities.ContactsEntity;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.sdk.SdkManager;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.adapter.ContactsAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/** The frequent contacts saved for the watch; the button picks them (AddContactsActivity). */
public class FrequentContactsActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_keep)
    Button mBtnKeep;
    private final ContactsAdapter mContactsAdapter = new ContactsAdapter();

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_frequent_contacts;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mTvTitle.setText(R.string.public_frequent_contacts);
        mBtnKeep.setText(R.string.public_contacts);
        mBtnKeep.setOnClickListener(v -> startActivity(AddContactsActivity.class));
        mRecyclerView.setAdapter(mContactsAdapter);
        mContactsAdapter.setList(savedContacts());
    }

    private List<ContactsEntity> savedContacts() {
        // CacheDoubleUtils may return this from memory or from disk; the result is null when
        // nothing was stored.
        ContactsEntities saved = (ContactsEntities) CacheDoubleUtils.getInstance().getSerializable("frequent_contacts");
        // If nothing is stored the result is an empty list, never null.
        return saved == null ? new ArrayList<>() : saved.getContactsEntities();
    }

    /** 22: the choice was saved; the list and the watch get it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Every other refresh type is ignored.
        if (event.getType() != C.REFRESH_FREQUENT_CONTACTS) return;
        List<ContactsEntity> list = savedContacts();
        mContactsAdapter.setList(list);
        // LinkedHashMap keeps the list's order. If two contacts share a name, the entry keeps the
        // first one's place and the last one's number.
        Map<String, String> contacts = new LinkedHashMap<>();
        // Spaces are removed from the number, so "123 456 789" becomes "123456789".
        for (ContactsEntity c : list) contacts.put(c.getName(), c.getNumber().replace(" ", ""));
        SdkManager.getInstance().setContacts(contacts);
    }
}
