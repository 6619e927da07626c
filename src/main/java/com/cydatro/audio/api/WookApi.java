package com.cydatro.audio.api;

import android.os.Handler;
import android.os.Looper;

import com.cydatro.audio.bean.EqResponse;
import com.cydatro.audio.bean.ProductInfoResponse;
import com.cydatro.audio.manager.LoginManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * All requests of the app server: the account ones of {@link WookService} and the product ones
 * (contract in WookService's comment).
 */
public interface WookApi extends WookService {

    @GET("product/info")
    Call<ProductInfoResponse> getProductInfo(@Query("productId") String productId);

    @GET("product/soundList")
    Call<EqResponse> getSoundList(@Query("productId") String productId);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Each request carries the current token in the "token" header, read when the request is
     * made, so a login or logout takes effect for services created earlier, and a request made
     * just before a logout (the logout request itself) still carries it. Answers are delivered
     * on the main thread, as Retrofit does on Android, also where it does not detect Android.
     */
    static WookApi create() {
        OkHttpClient client = new OkHttpClient();
        return new Retrofit.Builder()
                .baseUrl(ApiConstant.getBaseUrl())
                .callFactory(request -> {
                    String token = LoginManager.getInstance().getUserToken();
                    return client.newCall(token == null || token.isEmpty() ? request
                            : request.newBuilder().header("token", token).build());
                })
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WookApi.class);
    }
}
