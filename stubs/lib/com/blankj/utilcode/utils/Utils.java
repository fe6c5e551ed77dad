/*
 * Stand-in for com.blankj:utilcode 1.3.x, which no registry serves: only the members this app
 * calls, doing the real work through the Android framework.
 */
package com.blankj.utilcode.utils;

import android.content.Context;

public class Utils {
    private static Context context;

    /**
     * Keeps the application context for the other utilities.
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) throw new NullPointerException("Utils.init was not called");
        return context;
    }
}
