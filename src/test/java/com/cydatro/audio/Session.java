package com.cydatro.audio;

import android.os.Looper;

import com.cydatro.audio.bean.LoginResponse;
import com.cydatro.audio.bean.UserInfo;
import com.cydatro.audio.viewmodel.UserViewModel;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the profile screens: a user logged in through the app's UserViewModel (as the
 * login screen does), the user info the server holds, clicks in the dialog on screen.
 */
public class Session {

    /** Registers the account on the server and logs in with it. */
    public static void loggedIn(WookServerRule server, String account, String password) throws Exception {
        server.register(account, password);
        assertEquals(0, login(server, account, password));
    }

    /** Logs in; returns the server's error code. */
    public static int login(WookServerRule server, String account, String password) {
        AtomicReference<LoginResponse> body = new AtomicReference<>();
        new UserViewModel().login("1", "86", account, password, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                body.set(response.body());
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
            }
        });
        server.until(() -> body.get() != null);
        return body.get().getErrorCode();
    }

    /** The user info the server holds for the logged-in user. */
    public static UserInfo info(WookServerRule server) {
        AtomicReference<UserInfo> info = new AtomicReference<>();
        new UserViewModel().getUserInfo(new UserViewModel.IDataCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                info.set(data);
            }

            @Override
            public void onFail() {
            }
        });
        server.until(() -> info.get() != null);
        return info.get();
    }

    /** Clicks a view of the dialog shown last. */
    public static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
