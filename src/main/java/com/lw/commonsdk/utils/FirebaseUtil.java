/*
 * Obtains the FirebaseAnalytics instance for a context; the statistics initializer does nothing.
 */
package com.lw.commonsdk.utils;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase 事件上报
 */
public class FirebaseUtil {


    public void initFirebase(Context context){
        FirebaseAnalytics.getInstance(context);
    }

    public void initStatistics(Context context){}
}
