/*
 * Keeps one process-wide Context and its Activity cast in static fields; initialize and
 * setCurrentContext both overwrite them, and a non-Activity context makes the cast throw after
 * CONTEXT is already set.
 */
package com.calvovik.libs.mwlib;

import android.app.Activity;
import android.content.Context;

public class MWLibs {
    private static Context CONTEXT = null;
    private static Activity ACTIVITY = null;

    public static void initialize(Context context) {
        CONTEXT = context;
        ACTIVITY = (Activity) context;
    }

    public static Context getCurrentContext() {
        return CONTEXT;
    }

    public static void setCurrentContext(Context context) {
        CONTEXT = context;
        ACTIVITY = (Activity) context;
    }

    public static Activity getCurrentActivity() {
        return ACTIVITY;
    }
}
