/*
 * A single callback for a custom item click, given its position as text.
 */
package com.lw.commonsdk.interfaces;

public interface CustomClickListener {
    void onCustomItemClick(String position);
}
