/*
 * Callback for SegmentTabLayout: onTabSelect for a newly chosen segment, onTabReselect for a tap
 * on the current one.
 */
package com.lw.commonsdk.weight.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
