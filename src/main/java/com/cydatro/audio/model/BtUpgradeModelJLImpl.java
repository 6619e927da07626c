/*
 * Looks up upgrade info for the current product, downloads the firmware file and flashes it to the
 * device through OtaManager. getOtaInfo does a server lookup that fills the shared OtaInfo and
 * notifies the callback from setOtaInfoListener; startOta reads the upgradable version and file
 * URL from that same object, so it needs a successful getOtaInfo beforehand. startOta checks
 * battery and info, downloads the file asynchronously, saves it with DownloadUtil, and hands the
 * saved file to startOTA, which maps OtaManager events to the IUpgradeListener. cancelOta and
 * onClean forward to the same OtaManager, created once per instance with the application context.
 */
package com.cydatro.audio.model;

import com.cydatro.audio.api.WookApi;
import com.cydatro.audio.bean.FirmwareFile;
import com.cydatro.audio.bean.OtaInfo;
import com.cydatro.audio.bean.ProductInfo;
import com.cydatro.audio.bean.ProductInfoResponse;
import com.cydatro.audio.bean.ResponseCode;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.bean.enums.UpgradeError;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.manager.OtaManager;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.selviro.lib.util.ContextUtil;
import com.selviro.lib.util.DownloadUtil;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.StringUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 固件升级实现类
 */
public class BtUpgradeModelJLImpl implements BtUpgradeModel {

    public static final String TAG = "BtUpgradeModelJLImpl";

    /**
     * One OtaManager per model; onClean releases it, so the model should not be used for an
     * upgrade after onClean.
     */
    private final OtaManager otaManager = new OtaManager(ContextUtil.getAppContext());
    private IDataCallback<OtaInfo> otaInfoCallback;
    private IUpgradeListener upgradeListener;

    private final RCSPController controller = RCSPController.getInstance();
    /**
     * Written by getOtaInfo and read by startOta, which links the two calls.
     */
    private final OtaInfo otaInfo = new OtaInfo();

    @Override
    public void onClean() {
        otaManager.release();
    }

    @Override
    public void getOtaInfo() {
        Product currentProduct = DeviceManager.getInstance().getCurrentProduct();
        if (currentProduct == null) {
            return;
        }
        // Asynchronous; the OtaInfo is filled only on an HTTP success with a body whose error code
        // is SUCCESS.
        WookApi.create().getProductInfo(String.valueOf(currentProduct.getProductId())).enqueue(new Callback<ProductInfoResponse>() {
            @Override
            public void onResponse(Call<ProductInfoResponse> call, Response<ProductInfoResponse> response) {
                if (response.isSuccessful()) {
                    ProductInfoResponse body = response.body();
                    if (body == null) return;
                    if (body.getErrorCode() == ResponseCode.SUCCESS) {
                        LogUtil.info(TAG, "getProductInfo " + body);
                        ProductInfo productInfo = body.getData();
                        List<FirmwareFile> firmwareList = productInfo.getFirmwareList();
                        String firmwareFileUrl = null;
                        // Only a single listed firmware file yields a URL; otherwise the URL stays
                        // null and a later startOta fails with UPGRADE_INFO_ERROR.
                        if (firmwareList != null && firmwareList.size() == 1) {
                            firmwareFileUrl = firmwareList.get(0).getUrl();
                        }
                        otaInfo.setVersion(getNowFirmwareVersion());
                        otaInfo.setFirmwareFileUrl(firmwareFileUrl);
                        otaInfo.setUpgradableVersion(productInfo.getFirmwareVersion());
                        otaInfo.setFirmwareUpgradeDesc(productInfo.getFirmwareUpdateDesc());
                        notifyOtaInfo(otaInfo);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductInfoResponse> call, Throwable t) {
                LogUtil.info(TAG, "getProductInfo error = " + t);
            }
        });

    }

    @Override
    public void setOtaInfoListener(IDataCallback<OtaInfo> otaInfoCallback) {
        this.otaInfoCallback = otaInfoCallback;
    }

    /**
     * Every failure path reports through the listener rather than by exception, so the caller
     * learns the outcome only through IUpgradeListener.
     */
    @Override
    public void startOta(IUpgradeListener callback) {
        // Without a listener there is no way to report the result, so nothing starts.
        if (callback == null) {
            return;
        }
        upgradeListener = callback;
        // A reading of 30 fails here, while 31 goes on to the info checks.
        if (Constant.DEVICE_BATTERY <= 30) {//电量不高于30%不允许升级
            upgradeListener.onFail(UpgradeError.LOW_BATTERY);
            return;
        }
        Product currentProduct = DeviceManager.getInstance().getCurrentProduct();
        if (currentProduct == null) {
            upgradeListener.onFail(UpgradeError.UPGRADE_INFO_ERROR);
            return;
        }
        String targetVersion = otaInfo.getUpgradableVersion();
        String firmwareFileUrl = otaInfo.getFirmwareFileUrl();
        // An empty version or URL means getOtaInfo has not stored usable data, so no download is
        // attempted.
        if (StringUtil.isNullOrEmpty(targetVersion) || StringUtil.isNullOrEmpty(firmwareFileUrl)) {
            upgradeListener.onFail(UpgradeError.UPGRADE_INFO_ERROR);
            return;
        }
        // The name joins product name, product id and target version, for example
        // "firmware_upgrade_Name_12_1.0.5", so files for different products or versions get
        // distinct names.
        final String fileName = String.format(Locale.ENGLISH, "firmware_upgrade_%s_%s_%s", currentProduct.getProductName(), currentProduct.getProductId(), targetVersion);
        WookApi.create().downloadFile(firmwareFileUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogUtil.info(TAG, "downloadUpgradeFile code = " + response.code());
                if (response.isSuccessful()) {
                    // DownloadUtil writes the response body to a file; only onFinish continues to
                    // flashing, and its start and progress events are not forwarded to the
                    // listener.
                    DownloadUtil.saveNetworkFile(fileName, response, new DownloadUtil.DownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(int percent) {

                        }

                        // callback is the same object stored in upgradeListener, so download
                        // failures and flashing results reach one listener.
                        @Override
                        public void onFinish(File file) {
                            LogUtil.info(TAG, "upgradeData len = " + file.length());
                            startOTA(file, callback);
                        }

                        @Override
                        public void onFailure() {
                            upgradeListener.onFail(UpgradeError.DOWNLOAD_FILE_ERROR);
                        }
                    });
                } else {
                    // A non-2xx status is reported as a download error, as is a transport failure
                    // below.
                    upgradeListener.onFail(UpgradeError.DOWNLOAD_FILE_ERROR);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                upgradeListener.onFail(UpgradeError.DOWNLOAD_FILE_ERROR);
            }
        });

    }

    /**
     * The file path must be configured before startOTA, since OtaManager reads the firmware from
     * that path.
     */
    private void startOTA(File file, IUpgradeListener callback) {
        otaManager.configureOTA(file.getPath());
        otaManager.startOTA(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {//OTA开始
                LogUtil.debug(TAG, "onStartOTA");
                callback.onStart();
            }

            @Override
            public void onProgress(int type, float progress) {//OTA进度
                // Rounds the float percentage to an int, so 42.5 becomes 43 and 42.4 becomes 42.
                int round = Math.round(progress);
                callback.onProgress(round);
                LogUtil.debug(TAG, "onProgress " + type + " " + round);
            }

            // A normal stop is reported to the listener as success.
            @Override
            public void onStopOTA() {//OTA停止
                LogUtil.debug(TAG, "onStopOTA");
                callback.onSuccess();
            }

            // Cancellation and errors both map to UPGRADE_ERROR, so the listener cannot tell a
            // user cancel from a failure.
            @Override
            public void onCancelOTA() {//OTA取消
                LogUtil.debug(TAG, "onCancelOTA");
                callback.onFail(UpgradeError.UPGRADE_ERROR);
            }

            @Override
            public void onError(BaseError error) {//OTA错误
                LogUtil.debug(TAG, "onError " + error);
                callback.onFail(UpgradeError.UPGRADE_ERROR);
            }

            @Override
            public void onNeedReconnect(String s, boolean b) {
            }
        });
    }

    /**
     * Goes straight to OtaManager; the outcome arrives through onCancelOTA in the callback given
     * to startOTA.
     */
    @Override
    public void cancelOta() {
        otaManager.cancelOTA();
    }

    /**
     * Same rule as the info model: "V1.2.3" gives "2.3", and null gives "".
     */
    private String getNowFirmwareVersion() {
        String versionName = DeviceStatusManager.getInstance().getDeviceInfo(controller.getUsingDevice()).getVersionName();
        LogUtil.info(TAG, "getFirmwareVersion = " + versionName);
        if (versionName == null) {
            return "";
        } else
            return versionName.substring(versionName.indexOf(".") + 1);
    }

    /**
     * Results that arrive while no listener is set are dropped.
     */
    private void notifyOtaInfo(OtaInfo otaInfo) {
        if (otaInfoCallback == null) return;
        otaInfoCallback.onResult(otaInfo);
    }
}
