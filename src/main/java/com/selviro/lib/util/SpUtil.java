/*
 * Reads and writes strings and booleans in the sp_data preferences file through one eagerly
 * created instance. Every call looks the file up again from ContextUtil's application Context, so
 * ContextUtil.init must run before the first call.
 */
package com.selviro.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store over one private SharedPreferences file of the application Context.
 */
public class SpUtil {
    private static final String SP_NAME = "sp_data";
    private static final SpUtil instance = new SpUtil();

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        return instance;
    }

    private SharedPreferences getSp() {
        // The platform caches SharedPreferences by name, so repeated lookups return the same
        // object.
        return ContextUtil.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after the put sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
