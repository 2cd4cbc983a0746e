/*
 * Serializable contact with a name and number fixed at construction, plus a checked flag and count
 * for selection lists.
 */
package com.lw.commonsdk.entities;

import java.io.Serializable;

public class ContactsEntity implements Serializable {
    private String name;
    private String number;
    private boolean checked;
    /** How many of the list are checked (set on the list's last entry). */
    private int checkedNum;

    /**
     * Only name and number are set here; checked starts false and checkedNum starts at 0.
     */
    public ContactsEntity(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }
}
