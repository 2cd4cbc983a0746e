/*
 * Keeps one Fragment per tab in mPages, with the list index equal to the tab position. showPage
 * switches pages: it adds the chosen page on first use and otherwise only shows and hides. Each
 * page is added under the tag "page" plus its index. After recreation, addPage finds the restored
 * fragment by that tag and reuses it, and onSaveInstanceState stores the selected tab so the same
 * page comes back.
 */
package com.lw.linwear.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.lw.linwear.R;
import com.lw.module_home.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a page switcher (bottom tabs over fl_main). Pages are added in onCreate with addPage, in tab
 * order; each page keeps its state while another is shown. The pages read this activity's intent (bind_device).
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends AppCompatActivity {
    private final List<Fragment> mPages = new ArrayList<>();
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabLayout = findViewById(R.id.tab_main);
        // pages, in tab order (the home page first)
        addPage(R.string.public_healthy, HomeFragment.class);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        addPage(R.string.public_sport, com.lw.module_sport.fragment.SportFragment.class);
        addPage(R.string.public_device, com.lw.module_device.fragment.DeviceFragment.class);
        // Shows index 0 the first time; after recreation it shows the tab saved under "page".
        showPage(savedInstanceState == null ? 0 : savedInstanceState.getInt("page"));
    }

    private void addPage(int title, Class<? extends Fragment> page) {
        // The tag uses the page's index before it is added to the list, which matches the tag
        // showPage gives it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("page" + mPages.size());
        try {
            // Each page class needs a no-argument constructor; a reflection failure becomes an
            // IllegalStateException.
            mPages.add(fragment != null ? fragment : page.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // With false, adding a tab does not select it, so no page is shown until showPage runs.
        mTabLayout.addTab(mTabLayout.newTab().setText(title), false);
    }

    private void showPage(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mPages.size(); i++) {
            Fragment page = mPages.get(i);
            // With three pages and index 1, page 0 is hidden if it was added, page 1 is shown or
            // added, and page 2 is left alone if it was never added.
            if (i == index) {
                if (page.isAdded()) transaction.show(page);
                else transaction.add(R.id.fl_main, page, "page" + i);
            } else if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        // Commits at once, so isAdded is already current when the next call loops over the pages.
        transaction.commitNow();
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        // select fires onTabSelected, which calls showPage again; by then the tab is selected, so
        // the second call stops here.
        if (tab != null && !tab.isSelected()) tab.select();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", mTabLayout.getSelectedTabPosition());
    }
}
