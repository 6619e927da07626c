/*
 * Static helpers that open the in-app web screen on a server page. Each method builds an Intent
 * for WebActivity, adds a localized title string and a page URL with a lang parameter taken from
 * the app locale, and starts the activity from the given context.
 */
package com.cydatro.audio.utils;

import android.content.Context;
import android.content.Intent;

import com.cydatro.audio.R;
import com.cydatro.audio.ui.activity.WebActivity;
import com.selviro.lib.util.MultiLanguageUtils;

public class AppUtils {
    //jump to Privacy Policy
    public static void jumpPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        java.util.Locale locale = MultiLanguageUtils.getAppLocale(context);
        // Only a language code of exactly "zh" gives zh. Every other locale, such as fr or ja,
        // falls back to en. Region is not consulted, so a zh_TW locale also gives zh.
        String url = "https://app.vendor.example/index.php/home/web/privacy?lang=" + (locale.getLanguage().equals("zh") ? "zh" : "en");
        intent.putExtra("title", context.getString(R.string.privacy_policy_title));
        intent.putExtra("url", url);
        // The activity is started from the caller's context with no extra flags, so callers pass
        // an Activity context.
        context.startActivity(intent);
    }

    //jump to User Agreement
    public static void jumpUserAgreement(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        java.util.Locale locale = MultiLanguageUtils.getAppLocale(context);
        String url = "https://app.vendor.example/index.php/home/web/serviceAgree?lang=" + (locale.getLanguage().equals("zh") ? "zh" : "en");
        intent.putExtra("title", context.getString(R.string.user_agreement_title));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Jump to about us page
     *
     * @param context context
     */
    public static void jumpAboutUS(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        java.util.Locale locale = MultiLanguageUtils.getAppLocale(context);
        String url = "https://app.vendor.example/index.php/home/web/about?lang=" + (locale.getLanguage().equals("zh") ? "zh" : "en");
        intent.putExtra("title", context.getString(R.string.about_us));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void jumpHtmlPage(Context context, int pid) {
        Intent intent = new Intent(context, WebActivity.class);
        java.util.Locale locale = MultiLanguageUtils.getAppLocale(context);
        // pid is appended as a plain decimal before lang. For example, pid 7 with a zh locale ends
        // the URL with htmlPage?pid=7&lang=zh.
        String url = "https://app.vendor.example/index.php/home/web/htmlPage?pid=" + pid + "&lang=" + (locale.getLanguage().equals("zh") ? "zh" : "en");
        intent.putExtra("title", context.getString(R.string.product_manual));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
