/*
 * Binds each ContactsEntity to the shared row layout, showing its name, its number and a checkbox
 * that mirrors isChecked.
 */
package com.lw.module_device.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lw.commonsdk.entities.ContactsEntity;
import com.lw.module_device.R;

/** Contacts: name, number and whether chosen. */
public class ContactsAdapter extends BaseQuickAdapter<ContactsEntity, BaseViewHolder> {
    public ContactsAdapter() {
        super(R.layout.public_item_row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ContactsEntity item) {
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, item.getNumber())
                .setGone(R.id.tv_content, false)
                .setGone(R.id.cb_check, false);
        // No listener is set on the checkbox here, so a change of the chosen state has to go
        // through the item and a rebind.
        holder.<android.widget.CheckBox>getView(R.id.cb_check).setChecked(item.isChecked());
    }
}
