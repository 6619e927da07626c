package com.cydatro.audio.api;

import java.util.Locale;

/**
 * Server settings for {@link WookApi}.
 */
public class ApiConstant {

    /**
     * Base URL of the app server, read from the system property "wook.baseUrl" at each call so that
     * a run or a test can point it at a server of its choice. It must end with "/".
     */
    public static String getBaseUrl() {
        return System.getProperty("wook.baseUrl", "http://127.0.0.1:8080/");
    }

    /**
     * Language of the texts the server sends (e.g. the verification code message): 1 Chinese,
     * 2 English (any other language).
     */
    public static int getLanguageCode(Locale locale) {
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? 1 : 2;
    }
}
