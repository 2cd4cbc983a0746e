/*
 * Serializable holder of a contact list, starting empty.
 */
package com.lw.commonsdk.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The frequent contacts, cached under "frequent_contacts". */
public class ContactsEntities implements Serializable {
    private List<ContactsEntity> contactsEntities = new ArrayList<>();

    public List<ContactsEntity> getContactsEntities() {
        return contactsEntities;
    }

    public void setContactsEntities(List<ContactsEntity> contactsEntities) {
        // Stores a copy, so later changes to the caller's list are not seen here; a null argument
        // throws NullPointerException.
        this.contactsEntities = new ArrayList<>(contactsEntities);
    }
}
