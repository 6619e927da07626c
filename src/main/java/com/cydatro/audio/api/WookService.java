package com.cydatro.audio.api;

import com.cydatro.audio.bean.CommonResponse;
import com.cydatro.audio.bean.LoginResponse;
import com.cydatro.audio.bean.UploadFileResponse;
import com.cydatro.audio.bean.UserInfoResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Account requests of the app server.
 * <p>
 * Contract (paths relative to {@link ApiConstant#getBaseUrl()}):
 * <ul>
 * <li>Every request carries the header "token" with LoginManager's token once there is one; the
 * server finds the account from it for requests that name no user.</li>
 * <li>POST requests with fields are form-encoded; field names are the parameter names below.</li>
 * <li>Every answer is JSON {"errorCode": int, "message": string, "data": ...}; errorCode 0 means
 * success (codes: see ResponseCode; 1003 = token invalid).</li>
 * <li>login data: {"token": string, "userInfo": UserInfo}; user/info data: {"userInfo": UserInfo};
 * UserInfo: {"uid", "nickName", "userName", "email", "iconUrl", "sex", "age", "profile"} (strings).</li>
 * <li>user/uploadPic: multipart, part "image"; data: {"path": URL of the stored picture}.</li>
 * <li>sendVerifyCode type: 1 register, 2 reset password, 3 change phone/email; lang: see
 * ApiConstant.getLanguageCode.</li>
 * <li>GET product/info?productId= data: ProductInfo; GET product/soundList?productId= data: list
 * of sound effects; downloadFile: GET of the full URL given.</li>
 * </ul>
 */
public interface WookService {

    @FormUrlEncoded
    @POST("user/sendVerifyCode")
    Call<CommonResponse> sendVerifyCode(@Field("countryCode") String countryCode, @Field("account") String account,
                                        @Field("type") String type, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("user/register")
    Call<CommonResponse> registerUser(@Field("countryCode") String countryCode, @Field("account") String account,
                                      @Field("vCode") String vCode, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("user/login")
    Call<LoginResponse> login(@Field("loginType") String loginType, @Field("countryCode") String countryCode,
                              @Field("account") String account, @Field("pwd") String pwd);

    @POST("user/logout")
    Call<CommonResponse> logout();

    @FormUrlEncoded
    @POST("user/resetPassword")
    Call<CommonResponse> resetPassword(@Field("countryCode") String countryCode, @Field("account") String account,
                                       @Field("vCode") String vCode, @Field("pwd") String pwd,
                                       @Field("confirmPwd") String confirmPwd);

    @GET("user/info")
    Call<UserInfoResponse> getUserInfo(@Query("uid") String uid);

    @Multipart
    @POST("user/uploadPic")
    Call<UploadFileResponse> uploadPic(@Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("user/editAvatar")
    Call<CommonResponse> editAvatar(@Field("url") String url);

    @FormUrlEncoded
    @POST("user/editNickname")
    Call<CommonResponse> editNickname(@Field("nickname") String nickname);

    @POST("user/delete")
    Call<CommonResponse> deleteUser();

    @FormUrlEncoded
    @POST("user/editPassword")
    Call<CommonResponse> editPassword(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    @FormUrlEncoded
    @POST("user/editPhone")
    Call<CommonResponse> editPhone(@Field("countryCode") String countryCode, @Field("phone") String phone,
                                   @Field("vCode") String vCode);

    @FormUrlEncoded
    @POST("user/editEmail")
    Call<CommonResponse> editEmail(@Field("countryCode") String countryCode, @Field("email") String email,
                                   @Field("vCode") String vCode);

    @FormUrlEncoded
    @POST("feedback/submit")
    Call<CommonResponse> submitFeedback(@Field("feedbackImages") String feedbackImages, @Field("typeName") String typeName,
                                        @Field("content") String content, @Field("usedContact") String usedContact);

    @FormUrlEncoded
    @POST("user/editGender")
    Call<CommonResponse> editUserGender(@Field("sex") String sex);

    @FormUrlEncoded
    @POST("user/editAge")
    Call<CommonResponse> editUserAge(@Field("age") String age);

    @FormUrlEncoded
    @POST("user/editProfile")
    Call<CommonResponse> editUserProfile(@Field("profile") String profile);
}
