package com.cydatro.audio.bean;

/**
 * Answer to a login: the session token and the account.
 */
public class LoginResponse extends CommonResponse {

    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public static class LoginData {
        private String token;
        private UserInfo userInfo;

        public String getToken() {
            return token;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }
}
