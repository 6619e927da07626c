/*
 * Wraps the account endpoints of a Retrofit service for the UI layer. Each public method prepares
 * its arguments, enqueues one asynchronous call and passes the outcome to a callback supplied by
 * the caller. Preparation strips "+" from country codes and HMAC-SHA1 hashes passwords with the
 * class key. When the server reports ResponseCode.SUCCESS, several methods also update the shared
 * LoginManager singleton, which keeps the login flag, token and cached UserInfo in line with the
 * server. The verify-code, register, login and reset calls hand back raw Retrofit results, while
 * the rest use the nested IDataCallBack, which reduces every result to onSuccess(data) or a bare
 * onFail().
 */
package com.cydatro.audio.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydatro.audio.api.WookApi;
import com.cydatro.audio.api.WookService;
import com.cydatro.audio.bean.CommonResponse;
import com.cydatro.audio.bean.LoginResponse;
import com.cydatro.audio.bean.ResponseCode;
import com.cydatro.audio.bean.UploadFileResponse;
import com.cydatro.audio.bean.UserInfo;
import com.cydatro.audio.bean.UserInfoResponse;
import com.cydatro.audio.manager.LoginManager;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.SecretUtil;
import com.selviro.lib.util.StringUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserViewModel extends ViewModel {
    private static final String TAG = "UserViewModel";
    // HMAC key used to hash passwords before they are sent
    private static final String SECRET_KEY = "YOUR_HMAC_KEY";
    /**
     * One service instance per view model. Every method below enqueues on it and returns at once;
     * results only arrive later through the callbacks.
     */
    private final WookService wookService = WookApi.create();

    /**
     * Every "+" is removed, so "+86" is sent as "86"; countryCode must be non-null because replace
     * is called on it directly. The callback receives Retrofit's result untouched, so the caller
     * must check both isSuccessful() and the body's error code.
     */
    public void sendVerifyCode(String countryCode, String account, String type, String lang, Callback<CommonResponse> callback) {
        countryCode = countryCode.replace("+", "");
        wookService.sendVerifyCode(countryCode, account, type, lang).enqueue(callback);
    }

    /**
     * The password is hashed before it leaves this method. The wrapper only logs the response and
     * then forwards success and failure unchanged, so the callback must be non-null: it is
     * dereferenced inside the anonymous callback.
     */
    public void registerUser(String countryCode, String account, String vCode, String password, Callback<CommonResponse> callback) {
        String pwd = SecretUtil.genHmacSha1(password, SECRET_KEY);
        countryCode = countryCode.replace("+", "");
        wookService.registerUser(countryCode, account, vCode, pwd).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "registerUser response = " + response);
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * On a 2xx reply with a body whose code is SUCCESS, LoginManager is marked logged in and given
     * the token and user info before the caller's callback runs. The caller can therefore read the
     * new session state inside its own onResponse.
     */
    public void login(String loginType, String countryCode, String account, String password, Callback<LoginResponse> callback) {
        countryCode = countryCode.replace("+", "");
        String pwd = SecretUtil.genHmacSha1(password, SECRET_KEY);
        wookService.login(loginType, countryCode, account, pwd).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LogUtil.info(TAG, "login = " + response);
                if (response.isSuccessful()) {
                    LoginResponse body = response.body();
                    LogUtil.info(TAG, "login data = " + body);
                    if (body!=null) {
                        if (body.getErrorCode() == ResponseCode.SUCCESS) {
                            LoginManager.getInstance().setLogin(true);
                            // Relies on getData() being present whenever the error code is
                            // SUCCESS; both token and user info come from it.
                            LoginManager.getInstance().setUserToken(body.getData().getToken());
                            LoginManager.getInstance().setUserInfo(body.getData().getUserInfo());
                        }
                    }

                }
                // Reached for every HTTP outcome, including non-2xx replies and non-SUCCESS codes.
                // The caller still has to decide whether the login worked.
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * The server reply is only logged and a network failure is swallowed. The caller gets no
     * callback, so logout completion cannot be observed here.
     */
    public void logout() {
        wookService.logout().enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "logout = " + response);
                if (response.isSuccessful()) {
                    CommonResponse body = response.body();
                    LogUtil.info(TAG, "logout = " + body);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {

            }
        });
        // Runs right after enqueue returns rather than in a callback, so local login state is
        // cleared whether or not the server call later succeeds.
        LoginManager.getInstance().logout();
    }

    /**
     * A null callback makes the method return before anything is hashed or sent.
     */
    public void resetPassword(String countryCode, String account, String vCode, String newPassword, String confirmPassword, Callback<CommonResponse> callback) {
        if (callback == null) return;
        countryCode = countryCode.replace("+", "");
        String pwd = SecretUtil.genHmacSha1(newPassword, SECRET_KEY);
        // Both passwords are hashed separately with the same key, so equal inputs give equal
        // hashes and the server can still compare them.
        String confirmPwd = SecretUtil.genHmacSha1(confirmPassword, SECRET_KEY);
        wookService.resetPassword(countryCode, account, vCode, pwd, confirmPwd)
                .enqueue(callback);
    }

    public void getUserInfo(IDataCallBack<UserInfo> callBack) {
        if (callBack == null) return;
        // The UID comes from the cached UserInfo, so LoginManager must already hold one, for
        // example from a successful login, or this line throws before any request.
        String uid = LoginManager.getInstance().getUserInfo().getUid();
        LogUtil.info(TAG, "getUserInfo UID = " + uid);
        // Every failure path ends with onFail and the login flag set to false: non-2xx, null body,
        // non-SUCCESS code and network error. Only the SUCCESS path sets the flag to true and
        // replaces the cached UserInfo.
        wookService.getUserInfo(uid).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                LogUtil.info(TAG, "getUserInfo " + response);
                if (response.isSuccessful()) {
                    UserInfoResponse body = response.body();
                    if (body == null) {
                        callBack.onFail();
                        LoginManager.getInstance().setLogin(false);
                    } else {
                        if (body.getErrorCode() == ResponseCode.SUCCESS) {
                            // onSuccess is invoked before LoginManager is updated. Code inside the
                            // callback that reads LoginManager.getUserInfo() still sees the
                            // previous object.
                            callBack.onSuccess(body.getData().getUserInfo());
                            LoginManager.getInstance().setLogin(true);
                            LoginManager.getInstance().setUserInfo(body.getData().getUserInfo());
                        } else {
                            callBack.onFail();
                            LogUtil.info(TAG, "getUserInfo " + body.getMessage());
                            LoginManager.getInstance().setLogin(false);
                        }
                    }

                } else {
                    callBack.onFail();
                    LoginManager.getInstance().setLogin(false);
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                LogUtil.info(TAG, "getUserInfo onFailure" + t);
                // Here the flag is cleared before onFail, unlike the other failure branches, so a
                // callback reading the login state sees false in this case.
                LoginManager.getInstance().setLogin(false);
                callBack.onFail();
            }
        });
    }

    public void uploadPic(String picPath, IDataCallBack<String> callback) {
        // A null or empty path fails at once, on the calling thread, without any request being
        // made.
        if (StringUtil.isNullOrEmpty(picPath)) {
            callback.onFail();
            return;
        }
        File picFile = new File(picPath);
        // The file is read only when OkHttp writes the request body. A missing or unreadable file
        // therefore surfaces through onFailure rather than as an exception here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), picFile);
        // Sent as the multipart field "image", using the file's own name as the upload filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", picFile.getName(), requestBody);
        wookService.uploadPic(body).enqueue(new Callback<UploadFileResponse>() {
            @Override
            public void onResponse(Call<UploadFileResponse> call, Response<UploadFileResponse> response) {
                LogUtil.info(TAG, "uploadPic " + response);
                // There is no isSuccessful() check. Retrofit yields a null body for non-2xx
                // replies, so those reach onFail through the null check below.
                UploadFileResponse body = response.body();
                if (body == null) {
                    callback.onFail();
                    return;
                }
                LogUtil.info(TAG, "uploadPic response " + body);
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    UploadFileResponse.UploadFileData data = body.getData();
                    if (data == null) {
                        callback.onFail();
                        return;
                    }
                    // Only the path string from the response data is handed on; a SUCCESS reply
                    // without data still counts as failure.
                    callback.onSuccess(data.getPath());
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<UploadFileResponse> call, Throwable t) {
                LogUtil.info(TAG, "editAvatar " + t);
                callback.onFail();
            }
        });
    }

    /**
     * The callback only ever gets true on success; every failure is a bare onFail with no server
     * message.
     */
    public void editAvatar(String avatarUrl, IDataCallBack<Boolean> callBack) {
        wookService.editAvatar(avatarUrl).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "editAvatar " + response);
                CommonResponse body = response.body();
                if (body == null) {
                    callBack.onFail();
                    return;
                }
                LogUtil.info(TAG, "editAvatar response " + response);
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                    // The cached icon URL is updated only when a UserInfo is cached, so this
                    // method also works before user info has been loaded.
                    if (userInfo != null) userInfo.setIconUrl(avatarUrl);
                    callBack.onSuccess(true);
                } else {
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callBack.onFail();
            }
        });
    }

    /**
     * On SUCCESS the new nickname is written into the cached UserInfo before onSuccess runs.
     * Unlike editAvatar there is no null guard, so a cached UserInfo is required.
     */
    public void editNickname(String newNickname, IDataCallBack<Boolean> callBack) {
        wookService.editNickname(newNickname).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "editNickname " + response);
                CommonResponse body = response.body();
                if (body == null) {
                    callBack.onFail();
                    return;
                }
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    LogUtil.info(TAG, "editNickname SUCCESS " + body.getMessage());
                    LoginManager.getInstance().getUserInfo().setNickName(newNickname);
                    callBack.onSuccess(true);
                } else {
                    LogUtil.error(TAG, "editNickname error " + body.getMessage());
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogUtil.info(TAG, "editNickname " + t);
                callBack.onFail();
            }
        });
    }

    /**
     * Local session state is cleared only after the server confirms with SUCCESS. A failed
     * deletion leaves the user logged in.
     */
    public void deleteUser(IDataCallBack<Boolean> callBack) {
        wookService.deleteUser().enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "deleteUser " + response);
                CommonResponse body = response.body();
                if (body == null) {
                    callBack.onFail();
                    return;
                }
                LogUtil.info(TAG, "deleteUser response " + body);
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    // Cleared before onSuccess, so the caller already sees the logged-out state
                    // when it reacts.
                    LoginManager.getInstance().logout();
                    callBack.onSuccess(true);
                } else {
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogUtil.info(TAG, "deleteUser " + t);
                callBack.onFail();
            }
        });
    }

    /**
     * Both passwords are hashed with the same key used by login and register, so the server
     * compares values made the same way.
     */
    public void editPassword(String oldPassword, String newPassword, IDataCallBack<CommonResponse> callBack) {
        String oldPwd = SecretUtil.genHmacSha1(oldPassword, SECRET_KEY);
        String newPwd = SecretUtil.genHmacSha1(newPassword, SECRET_KEY);
        wookService.editPassword(oldPwd, newPwd).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "editPassword " + response);
                CommonResponse body = response.body();
                if (body == null) {
                    callBack.onFail();
                    return;
                }
                // onSuccess receives the body whatever its error code; onFail means only a missing
                // body or a network failure. Callers must inspect getErrorCode() and getMessage()
                // themselves, and the log lines below run after the callback.
                callBack.onSuccess(body);
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    LogUtil.info(TAG, "editPassword SUCCESS " + body.getMessage());
                } else {
                    LogUtil.error(TAG, "editPassword error " + body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogUtil.info(TAG, "editPassword " + t);
                callBack.onFail();
            }
        });
    }

    /**
     * Same result contract as editPassword: any parsed body goes to onSuccess. The cached UserInfo
     * is not touched, so a later getUserInfo call is what refreshes the local phone value.
     */
    public void editPhone(String countryCode, String newPhone, String vCode, IDataCallBack<CommonResponse> callBack) {
        countryCode = countryCode.replace("+", "");
        wookService.editPhone(countryCode, newPhone, vCode).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "editPhone " + response);
                CommonResponse body = response.body();
                if (body == null) {
                    callBack.onFail();
                    return;
                }
                callBack.onSuccess(body);
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    LogUtil.info(TAG, "editPhone SUCCESS " + body.getMessage());
                } else {
                    LogUtil.error(TAG, "editPhone error " + body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogUtil.info(TAG, "editPhone " + t);
                callBack.onFail();
            }
        });
    }

    /**
     * Follows the editPhone contract, including the "+" stripping and forwarding any parsed body
     * to onSuccess; the cached user data is left as it was.
     */
    public void editEmail(String countryCode, String email, String vCode, IDataCallBack<CommonResponse> callBack) {
        countryCode = countryCode.replace("+", "");
        wookService.editEmail(countryCode, email, vCode).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "editEmail " + response);
                CommonResponse body = response.body();
                if (body == null) {
                    callBack.onFail();
                    return;
                }
                callBack.onSuccess(body);
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    LogUtil.info(TAG, "editEmail SUCCESS " + body.getMessage());
                } else {
                    LogUtil.error(TAG, "editEmail error " + body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogUtil.info(TAG, "editEmail " + t);
                callBack.onFail();
            }
        });
    }

    /**
     * Checks isSuccessful(), then the body, then the error code. Only all three passing yields
     * onSuccess(true); the server message is logged only for a non-SUCCESS code.
     */
    public void submitFeedback(String feedbackImages, String typeName, String content, String usedContact, IDataCallBack<Boolean> callback) {
        wookService.submitFeedback(feedbackImages, typeName, content, usedContact).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    CommonResponse body = response.body();
                    if (body == null) {
                        callback.onFail();
                        return;
                    }
                    if (body.getErrorCode() == ResponseCode.SUCCESS) {
                        callback.onSuccess(true);
                    } else {
                        LogUtil.error(TAG, "submitFeedback error " + body.getMessage());
                        callback.onFail();
                    }
                } else {
                    callback.onFail();
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    /**
     * On SUCCESS the gender string is stored unchanged in the cached UserInfo before onSuccess, so
     * a cached UserInfo must exist.
     */
    public void editUserGender(String gender, IDataCallBack<Boolean> callBack) {
        wookService.editUserGender(gender).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "editUserGender " + response);
                CommonResponse body = response.body();
                if (body == null) {
                    callBack.onFail();
                    return;
                }
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    LogUtil.info(TAG, "editUserGender SUCCESS " + body.getMessage());
                    LoginManager.getInstance().getUserInfo().setSex(gender);
                    callBack.onSuccess(true);
                } else {
                    LogUtil.error(TAG, "editUserGender error " + body.getMessage());
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogUtil.info(TAG, "editNickname " + t);
                callBack.onFail();
            }
        });
    }

    /**
     * The age travels as a String both to the server and into the cached UserInfo; no parsing or
     * range check happens here. A cached UserInfo must exist for the SUCCESS path.
     */
    public void editUserAge(String age, IDataCallBack<Boolean> callBack) {
        wookService.editUserAge(age).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "editUserAge " + response);
                CommonResponse body = response.body();
                if (body == null) {
                    callBack.onFail();
                    return;
                }
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    LogUtil.info(TAG, "editUserAge SUCCESS " + body.getMessage());
                    LoginManager.getInstance().getUserInfo().setAge(age);
                    callBack.onSuccess(true);
                } else {
                    LogUtil.error(TAG, "editUserAge error " + body.getMessage());
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogUtil.info(TAG, "editNickname " + t);
                callBack.onFail();
            }
        });
    }

    /**
     * On SUCCESS the profile text is copied into the cached UserInfo before onSuccess, keeping
     * local display data in line without a fresh getUserInfo call.
     */
    public void editUserProfile(String content, IDataCallBack<Boolean> callBack) {
        wookService.editUserProfile(content).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                LogUtil.info(TAG, "editUserProfile " + response);
                CommonResponse body = response.body();
                if (body == null) {
                    callBack.onFail();
                    return;
                }
                if (body.getErrorCode() == ResponseCode.SUCCESS) {
                    LogUtil.info(TAG, "editUserProfile SUCCESS " + body.getMessage());
                    LoginManager.getInstance().getUserInfo().setProfile(content);
                    callBack.onSuccess(true);
                } else {
                    LogUtil.error(TAG, "editUserProfile error " + body.getMessage());
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                LogUtil.info(TAG, "editUserProfile " + t);
                callBack.onFail();
            }
        });
    }

    /**
     * Two-outcome callback used by most methods here. onFail carries no reason, so callers that
     * need the server's message must use the methods typed with CommonResponse, which pass the
     * whole body to onSuccess.
     */
    public interface IDataCallBack<T> {
        void onSuccess(T data);

        void onFail();
    }
}
