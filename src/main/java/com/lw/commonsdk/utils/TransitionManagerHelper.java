package com.lw.commonsdk.utils;

import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.ViewGroup;

public class TransitionManagerHelper {
    /** Animates the layout changes of the group made in this frame. */
    public static void beginDelayedTransition(ViewGroup group) {
        TransitionManager.beginDelayedTransition(group, new AutoTransition().setDuration(300));
    }
}
