package com.selviro.lib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * App language chosen by the user. The choice is kept in SpUtil; with none saved the system
 * language is used.
 */
public class MultiLanguageUtils {
    private static final String KEY_LANGUAGE = "app_language";
    private static final String KEY_COUNTRY = "app_country";

    /**
     * Locale of the given Context's resources.
     */
    public static Locale getAppLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static boolean isChinese(Context context) {
        return Locale.CHINESE.getLanguage().equals(getAppLocale(context).getLanguage());
    }

    /**
     * The saved locale, or the system locale when nothing is saved.
     */
    public static Locale getLanguageSetting() {
        String language = SpUtil.getInstance().getString(KEY_LANGUAGE, "");
        if (StringUtil.isNullOrEmpty(language)) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return new Locale(language, SpUtil.getInstance().getString(KEY_COUNTRY, ""));
    }

    /**
     * Saves the choice and applies it to the application resources. Open activities take it on
     * when they are recreated (see attachBaseContext).
     */
    public static void changeLanguage(Context context, String language, String country) {
        SpUtil.getInstance().putString(KEY_LANGUAGE, language);
        SpUtil.getInstance().putString(KEY_COUNTRY, country);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(new Locale(language, country));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Wraps an activity's base Context with the saved locale, if one is saved.
     */
    public static Context attachBaseContext(Context context) {
        if (StringUtil.isNullOrEmpty(SpUtil.getInstance().getString(KEY_LANGUAGE, ""))) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getLanguageSetting());
        return context.createConfigurationContext(config);
    }
}
