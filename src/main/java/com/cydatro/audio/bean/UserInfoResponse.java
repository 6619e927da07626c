/*
 * Carries the user info part of a response: data holds a UserInfoData, whose userInfo field holds
 * the UserInfo itself.
 */
package com.cydatro.audio.bean;

/**
 * Answer to a user info request.
 */
public class UserInfoResponse extends CommonResponse {

    private UserInfoData data;

    public UserInfoData getData() {
        return data;
    }

    public static class UserInfoData {
        private UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }
}
