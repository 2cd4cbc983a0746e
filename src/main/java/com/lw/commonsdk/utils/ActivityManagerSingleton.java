/*
 * Holds one process-wide ArrayList of activities that callers add and remove. Nothing is
 * synchronized, adding the same activity twice stores it twice, and remove drops only the first
 * match.
 */
package com.lw.commonsdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagerSingleton {
    private static final ActivityManagerSingleton INSTANCE = new ActivityManagerSingleton();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManagerSingleton getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }
}
