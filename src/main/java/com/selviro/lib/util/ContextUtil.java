package com.selviro.lib.util;

import android.content.Context;

/**
 * Holds the application Context. The Application calls init once in onCreate.
 */
public class ContextUtil {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
