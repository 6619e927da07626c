package com.cydatro.audio.bean;

/**
 * Account of the logged-in user, as the server sends it and as it is kept in preferences.
 */
public class UserInfo {

    private String uid;
    /**
     * Account name: the phone number or email the account was registered with.
     */
    private String userName;
    private String nickName;
    private String email;
    private String iconUrl;
    private String sex;
    private String age;
    private String profile;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
