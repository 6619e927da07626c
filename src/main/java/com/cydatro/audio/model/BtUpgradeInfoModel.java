package com.cydatro.audio.model;

import com.cydatro.audio.bean.OtaInfo;
import com.cydatro.audio.bean.enums.UpgradeError;

/**
 * 获取OTA升级信息
 */
public interface BtUpgradeInfoModel {
    /**
     * 获取OTA升级信息
     */
    void getOtaInfo(int productId);

    /**
     * 设置OTA升级信息监听
     */
    void setOtaInfoListener(IDataCallback<OtaInfo> callback);

    /**
     * 资源清理
     */
    void onClean();

    /**
     * ota信息监听
     */
    interface IDataCallback<T> {
        /**
         * 获取到OTA升级信息
         */
        void onResult(T t);
    }

    /**
     * 升级监听
     */
    interface IUpgradeListener {
        /**
         * 升级开始
         */
        void onStart();

        /**
         * OTA升级成功
         */
        void onSuccess();

        /**
         * OTA升级进度
         */
        void onProgress(int progress);

        /**
         * OTA升级失败
         */
        void onFail(UpgradeError error);
    }
}
