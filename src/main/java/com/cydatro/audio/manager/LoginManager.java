/*
 * Holds the login flag, token and user profile, storing the token and profile through SpUtil. init
 * loads both from storage, then asks the server for fresh user info. A successful reply sets the
 * login flag and stores the new profile. Error code 1003 logs out and shows a dialog through the
 * activity passed to setActivity. The login flag lives only in memory, so it starts false on each
 * launch.
 */
package com.cydatro.audio.manager;

import android.content.Context;

import com.cydatro.audio.R;
import com.cydatro.audio.api.WookApi;
import com.cydatro.audio.bean.ResponseCode;
import com.cydatro.audio.bean.UserInfo;
import com.cydatro.audio.bean.UserInfoResponse;
import com.cydatro.audio.ui.activity.MainActivity;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.selviro.lib.util.ContextUtil;
import com.selviro.lib.util.GsonUtil;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.SpUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录管理者
 */
public class LoginManager {

    private final static String TAG = "LoginManager";

    /**
     * Within this class, only a successful server reply sets it true; logout and a failed request
     * set it false.
     */
    private boolean isLogin; //是否登录

    private String userToken;

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    private static final class Singleton {
        public static final LoginManager instance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return Singleton.instance;
    }

    private LoginManager() {

    }

    public void init() {
        userToken = getUserTokenFromSp();
        userInfo = getUserInfoFromSp();
        getUserInfoFromNet();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getUserToken() {
        if (userToken == null) {
            userToken = getUserTokenFromSp();
        }
        return userToken;
    }

    /**
     * Null is ignored; logout passes an empty string, which is stored and overwrites the old
     * token.
     */
    public void setUserToken(String userToken) {
        if (userToken == null) {
            return;
        }
        this.userToken = userToken;

        SpUtil.getInstance().putString("user_token", userToken);
    }

    private String getUserTokenFromSp() {
        return SpUtil.getInstance().getString("user_token", "");
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = getUserInfoFromSp();
        }
        return userInfo;
    }

    private UserInfo getUserInfoFromSp() {
        String jsonData = SpUtil.getInstance().getString("user_info", "");
        return GsonUtil.fromJson(jsonData, UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;

        String jsonData = GsonUtil.toJson(userInfo);
        SpUtil.getInstance().putString("user_info", jsonData);
    }

    /**
     * Clears the flag and overwrites the stored token; the saved user profile is kept.
     */
    public void logout() {
        setLogin(false);
        setUserToken("");
    }

    private MainActivity activity;

    /**
     * Needed by showLogoutDialog; without an activity the dialog is skipped, though the logout has
     * already happened.
     */
    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    /* ----------------------------------------------------APP账号重新登录 ---------------------------------------------------- */

    private MsgDialogFragment msgDialogFragment = new MsgDialogFragment();

    /**
     * Called after logout has already run. Confirm and cancel both log out again, and no cancel
     * button is shown.
     */
    private void showLogoutDialog() {
        Context context = ContextUtil.getAppContext();

        if (msgDialogFragment == null) {
            msgDialogFragment = new MsgDialogFragment();
        }
        msgDialogFragment.setShowCancel(false);
        msgDialogFragment.setTitle(context.getString(R.string.tips));
        msgDialogFragment.setMsg(context.getString(R.string.login_out));
        msgDialogFragment.setOnDialogClick(new MsgDialogFragment.OnDialogClick() {
            @Override
            public void onConfirm() {
                logout();
            }

            @Override
            public void onCancel() {
                logout();
            }
        });
        if (activity != null) {
            msgDialogFragment.show(activity.getSupportFragmentManager(), "LoginManager");
        }
    }

    /**
     * 从服务器中获取用户信息
     */
    public void getUserInfoFromNet() {
        // Skips the request when no profile is cached, because the request needs its uid.
        if (userInfo == null || userToken == null) return;
        WookApi api = WookApi.create();
        Call<UserInfoResponse> userInfoCall = api.getUserInfo(userInfo.getUid());
        userInfoCall.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                LogUtil.info(TAG, "getUserInfoFromNet response = " + response);
                if (!response.isSuccessful()) {
                    return;
                }

                UserInfoResponse info = response.body();
                if (info == null) {
                    LogUtil.error(TAG, "getUserInfoFromNet error");
                    return;
                }

                LogUtil.info(TAG, "getUserInfoFromNet info  " + info);

                // Only SUCCESS and 1003 change state. Other codes, unsuccessful HTTP responses and
                // empty bodies leave the flag as it is.
                if (info.getErrorCode() == ResponseCode.SUCCESS) { //登录成功
                    LoginManager.getInstance().setLogin(true);
                    LoginManager.getInstance().setUserInfo(info.getData().getUserInfo());
                } else if (info.getErrorCode() == 1003) {
                    LoginManager.getInstance().logout();
                    showLogoutDialog();
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                LogUtil.error(TAG, "getUserInfoFromNet error");
                // A network failure only clears the flag; the token and profile stay stored.
                LoginManager.getInstance().setLogin(false);
            }
        });
    }
}
