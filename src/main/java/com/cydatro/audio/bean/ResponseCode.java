package com.cydatro.audio.bean;

import android.content.Context;

import com.cydatro.audio.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps server result codes to localized messages.
 */
public class ResponseCode {

    /**
     * The operation was successful
     */
    public static final int SUCCESS = 0;

    /**
     * The username has already exist
     */
    public static final int USERNAME_HAS_EXISTED = 2002;

    /**
     * User does not exist
     */
    public static final int USER_ERROR = 2003;

    public static final int CODE_TYPE_ERROR = 2004;

    /**
     * Mobile phone number or email format error
     */
    public static final int USER_ID_FORMAT_ERROR = 2005;

    /**
     * Verification code error
     */
    public static final int CODE_ERROR = 2009;

    /**
     * The verification code has expired
     */
    public static final int CODE_EXPIRED = 2008;

    /**
     * Password error
     */
    public static final int PASSWORD_ERROR = 2025;

    /**
     * Verification code is sent too frequently
     */
    public static final int VCODE_FREQUENTLY_SENT = 2014;

    /**
     * Old password error
     */
    public static final int OLD_PASSWORD_ERROR = 2038;

    /**
     * The mobile phone number or email address is already registered
     */
    public static final int USER_ID_HAS_EXISTED = 2034;

    /**
     * Some codes share a message: CODE_ERROR, CODE_EXPIRED and CODE_TYPE_ERROR all show
     * vcode_error, and both already-registered codes show user_already_register. SUCCESS has no
     * entry.
     */
    public static Map<Integer, Integer> strIdMap = new HashMap<Integer, Integer>() {
        {
            put(USER_ERROR, R.string.user_not_exist);
            put(PASSWORD_ERROR, R.string.password_error);
            put(CODE_ERROR, R.string.vcode_error);
            put(CODE_EXPIRED, R.string.vcode_error);
            put(CODE_TYPE_ERROR, R.string.vcode_error);
            put(USERNAME_HAS_EXISTED, R.string.user_already_register);
            put(OLD_PASSWORD_ERROR, R.string.old_password_error);
            put(USER_ID_HAS_EXISTED, R.string.user_already_register);
            put(USER_ID_FORMAT_ERROR, R.string.mobile_number_or_email_format_error);
            put(VCODE_FREQUENTLY_SENT, R.string.vcode_wait_tips);
        }
    };

    /**
     * Any code without a mapped string, including SUCCESS, returns the fixed untranslated text
     * "Error!".
     */
    public static String getCodeString(Context context, int code) {
        if (strIdMap.containsKey(code)) {
            Integer strId = strIdMap.get(code);
            if (strId != null) {
                return context.getString(strId);
            }
        }
        return "Error!";
    }
}
