/*
 * Pager adapter that keeps fragments and their tab titles in two parallel lists, which addTab()
 * fills in step. getItem, getCount and getPageTitle each read the same position, and the count
 * comes from the fragment list.
 */
package com.lw.commonsdk.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of fragments with their tab titles. */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Only addTab() adds to these lists, so index i of mTitles is always the title of fragment i.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public SimpleFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void addTab(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
        // This lets an attached ViewPager pick up the new count and title.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be below getCount(); a larger one throws IndexOutOfBoundsException.
        return mTitles.get(position);
    }
}
