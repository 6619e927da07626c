/*
 * Fetches firmware upgrade info for the connected product and hands it to one registered callback.
 * getOtaInfo reads the current product from DeviceManager, sends an asynchronous product-info
 * request, and on a success code fills the shared OtaInfo with the device's running version, the
 * download URL, the server's upgradable version and its description before passing it to the
 * callback set by setOtaInfoListener. A transport failure is only logged; an unsuccessful HTTP
 * status, an empty body or a non-success error code produces no callback.
 */
package com.cydatro.audio.model;

import com.cydatro.audio.api.WookApi;
import com.cydatro.audio.bean.FirmwareFile;
import com.cydatro.audio.bean.OtaInfo;
import com.cydatro.audio.bean.ProductInfo;
import com.cydatro.audio.bean.ProductInfoResponse;
import com.cydatro.audio.bean.ResponseCode;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.manager.DeviceManager;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.selviro.lib.util.LogUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取OTA升级信息实现类
 */
public class BtUpgradeInfoModelJLImpl implements BtUpgradeInfoModel {

    public static final String TAG = "BtUpgradeModelJLImpl";

    /**
     * Holds one listener at a time; setOtaInfoListener replaces the previous one.
     */
    private IDataCallback<OtaInfo> otaInfoCallback;
    private IUpgradeListener upgradeListener;

    private final RCSPController controller = RCSPController.getInstance();
    /**
     * The same object is refilled and passed to the callback on every successful lookup, so a
     * listener that keeps it sees later updates.
     */
    private final OtaInfo otaInfo = new OtaInfo();

    /**
     * The request is keyed by the current product's id from DeviceManager, and nothing is sent
     * when no product is selected.
     */
    @Override
    public void getOtaInfo(int productId) {
        Product currentProduct = DeviceManager.getInstance().getCurrentProduct();
        if (currentProduct == null) {
            return;
        }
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
                        // A URL is taken only when the server lists exactly one firmware file;
                        // zero or several entries leave it null.
                        if (firmwareList != null && firmwareList.size() == 1) {
                            firmwareFileUrl = firmwareList.get(0).getUrl();
                        }
                        // Version comes from the device itself, while the upgradable version and
                        // description come from the server, so the listener can compare the two.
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

    @Override
    public void onClean() {
    }

    /**
     * Drops everything up to and including the first dot: "V1.2.3" becomes "2.3", a name without a
     * dot is returned whole because indexOf gives -1 and the substring starts at 0, and a null
     * name becomes "".
     */
    private String getNowFirmwareVersion() {
        String versionName = DeviceStatusManager.getInstance().getDeviceInfo(controller.getUsingDevice()).getVersionName();
        LogUtil.info(TAG, "getFirmwareVersion = " + versionName);
        if (versionName == null) {
            return "";
        } else
            return versionName.substring(versionName.indexOf(".") + 1);
    }

    private void notifyOtaInfo(OtaInfo otaInfo) {
        // Results that arrive before a listener is set are dropped, not queued.
        if (otaInfoCallback == null) return;
        otaInfoCallback.onResult(otaInfo);
    }
}
