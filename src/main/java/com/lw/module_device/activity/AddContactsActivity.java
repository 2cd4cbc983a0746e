/*
 * Lets the user pick up to ten frequent contacts from the phone's contacts and saves the picks to
 * a disk-and-memory cache. Setup reads the cached list and seeds the selection from its checked
 * entries. It then loads contacts through the presenter once READ_CONTACTS is granted, and results
 * return through renderContactsList or renderQueryContactsList. Clicks toggle an entry and keep
 * three pieces of state in step: the checked counter, the selected list and the checked flags in
 * the query list. The save button writes the selection back under the same key, posts a refresh
 * event and closes.
 */
package com.lw.module_device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lw.commonsdk.C;
import com.lw.commonsdk.base.BaseRequestActivity;
import com.lw.commonsdk.contracts.DeviceContract;
import com.lw.commonsdk.entities.ContactsEntities;
import com.lw.commonsdk.entities.ContactsEntity;
import com.lw.commonsdk.event.RefreshEvent;
import com.lw.commonsdk.interfaces.Callback;
import com.lw.commonsdk.utils.PermissionUtilSetting;
import com.lw.module_device.R;
import com.lw.module_device.R2;
import com.lw.module_device.adapter.ContactsAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddContactsActivity extends BaseRequestActivity<DeviceContract.Presenter> implements DeviceContract.View
        , OnItemClickListener {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;

    @BindView(R2.id.btn_keep)
    Button mButton;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.et_search)
    EditText mEtSearch;

    @BindView(R2.id.tv_action)
    TextView mTvAction;

    private ContactsAdapter mContactsAdapter;

    /**
     * Count of selected contacts, shown as "N/10". renderContactsList replaces it, and each
     * accepted click changes it by one.
     */
    private int mCheckedNum;
    /**
     * Contacts currently selected; only this list is written to the cache on save.
     */
    private List<ContactsEntity> mContactsEntityList;
    /**
     * List handed to the presenter on every load and search. Clicks copy checked flags onto its
     * entries.
     */
    private List<ContactsEntity> mQueryContactsEntityList;
    private ContactsEntities mContactsEntities;
    private RxPermissions mRxPermissions;
    /**
     * Entry from the selected list that matched the last unselected contact; it is what gets
     * removed.
     */
    private ContactsEntity mContactsEntity;
    private DividerItemDecoration mDividerItemDecoration;

    @Override
    protected int getTitleLayoutRes() {
        return R.layout.public_layout_title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.device_activity_add_contacts;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(view -> onBackPressed());
        mTvTitle.setText(R.string.public_contacts);
        // Counter label starts at zero until renderContactsList supplies the real count.
        mTvAction.setText("0/10");
        mContactsAdapter = new ContactsAdapter();
        mContactsEntities = new ContactsEntities();
        mContactsEntityList = new ArrayList<>();
        mRxPermissions = new RxPermissions(this);
        mDividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mRecyclerView.getContext()
                , R.drawable.public_shape_recycle_item_divider));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mRecyclerView.setAdapter(mContactsAdapter);
        // The cached object is only read here. The save button writes into the field's new
        // instance created above.
        ContactsEntities cachedContactsEntities = (ContactsEntities) CacheDoubleUtils.getInstance().getSerializable("frequent_contacts");
        mQueryContactsEntityList = cachedContactsEntities != null ? cachedContactsEntities.getContactsEntities() : new ArrayList<>();
        mContactsAdapter.setOnItemClickListener(this);
        // Only cached entries flagged checked start as selected, so saving with no clicks writes
        // back the same contacts.
        for (ContactsEntity contactsEntity : mQueryContactsEntityList) {
            if(contactsEntity.isChecked()){
                mContactsEntityList.add(contactsEntity);
            }
        }
        // Loading waits for READ_CONTACTS. On denial the empty state is shown, along with a dialog
        // whose confirm opens the app's settings page. The error consumer does nothing.
        mRxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(granted -> {
            if(granted){
                mRequestPresenter.getContactsList(mQueryContactsEntityList,this);
            }else{
                empty(getString(R.string.public_not_data));
                showPermissionsTipDialog(new int[]{5}, new Callback() {
                    @Override
                    public void onDialogConfirm() {
                        PermissionUtilSetting.openAppDetailSetting(AddContactsActivity.this);
                    }
                });
            }
        }, throwable -> {
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text runs a search over the query list, and its results go to
                // renderQueryContactsList. Clearing the box reloads the full list through
                // renderContactsList.
                if(!StringUtils.isEmpty(s)){
                    mRequestPresenter.queryContacts(mQueryContactsEntityList,AddContactsActivity.this,s.toString());
                }else{
                    mRequestPresenter.getContactsList(mQueryContactsEntityList,AddContactsActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mButton.setOnClickListener(view -> {
            // The selection goes into the fresh holder and is cached under the key initialize
            // reads. The refresh event is posted before leaving.
            mContactsEntities.setContactsEntities(mContactsEntityList);
            CacheDoubleUtils.getInstance().put("frequent_contacts",mContactsEntities);
            EventBus.getDefault().post(new RefreshEvent(C.REFRESH_FREQUENT_CONTACTS,true));
            onBackPressed();
        });
    }

    @Override
    public void renderContactsList(List<ContactsEntity> contactsList) {
        // Later clicks update flags on these objects. The count is taken from the last element,
        // and an empty result keeps the previous count.
        mQueryContactsEntityList = contactsList;
        if(contactsList.size() > 0){
            mCheckedNum = contactsList.get(contactsList.size() - 1).getCheckedNum();
        }
        // With the title views gone, both the label and the adapter update are skipped.
        if (mTvAction != null) {
            mTvAction.setText(mCheckedNum + "/10");
            mContactsAdapter.setList(contactsList);
        }
    }

    @Override
    public void renderQueryContactsList(List<ContactsEntity> contactsList) {
        // Search results replace only the adapter rows, not the query list or the count. A toggle
        // on a result still reaches the query list through the name-and-number loop in
        // onItemClick.
        mContactsAdapter.setList(contactsList);
    }

    @Override
    public void empty(CharSequence charSequence) {
        super.empty(charSequence);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Read from the adapter's current rows, which may be search results rather than the full
        // list.
        ContactsEntity clickedContactsEntity = (ContactsEntity) adapter.getData().get(position);
        // Unchecking is always allowed. Checking is refused once the count reaches 10, e.g. with
        // ten selected an eleventh click only shows a toast and changes nothing.
        if (clickedContactsEntity.isChecked()) {
            mCheckedNum--;
            clickedContactsEntity.setChecked(!clickedContactsEntity.isChecked());
            mContactsAdapter.setData(position, clickedContactsEntity);
            mTvAction.setText(mCheckedNum + "/10");
            // The selected copy may be a different instance, so it is found by name and by
            // number with spaces removed, as the list marks it.
            for (ContactsEntity temp : mContactsEntityList) {
                if (StringUtils.equals(temp.getName(), clickedContactsEntity.getName()) && StringUtils.equals(temp.getNumber().replace(" ", ""), clickedContactsEntity.getNumber().replace(" ", ""))) {
                    mContactsEntity = temp;
                }
            }
            // Removal is by the matched instance, not by the clicked row's object.
            mContactsEntityList.remove(mContactsEntity);
        } else {
            if (mCheckedNum >= 10) {
                ToastUtils.showLong(R.string.public_add_10_contacts);
            } else {
                mCheckedNum++;
                clickedContactsEntity.setChecked(!clickedContactsEntity.isChecked());
                mContactsAdapter.setData(position, clickedContactsEntity);
                mTvAction.setText(mCheckedNum + "/10");
                mContactsEntityList.add(clickedContactsEntity);
            }
        }
        // Copies the new checked state to every query-list entry with the same name and the same
        // number once spaces are removed, e.g. "12 34" matches "1234". A toggle made in search
        // results is then kept when the full list is shown again.
        for (ContactsEntity contactsEntity : mQueryContactsEntityList) {
            if (StringUtils.equals(contactsEntity.getName(), clickedContactsEntity.getName()) && StringUtils.equals( contactsEntity.getNumber().replace(" ", ""), clickedContactsEntity.getNumber().replace(" ", ""))) {
                contactsEntity.setChecked(clickedContactsEntity.isChecked());
            }
        }
    }

}
