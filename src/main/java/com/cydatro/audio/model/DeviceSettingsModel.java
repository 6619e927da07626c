package com.cydatro.audio.model;

public interface DeviceSettingsModel {
    /**
     * 编辑设备名称
     *
     * @param deviceName 设备名称
     * @param callback   结果
     */
    void editDeviceName(String deviceName, IDataCallback<Boolean> callback);

    /**
     * 恢复出厂
     *
     * @param callback 结果
     */
    void resetDevice(IDataCallback<Boolean> callback);

    /**
     * 清除配对记录
     */
    void clearPairing();


    /**
     * 获取音量限制配置
     */
    void fetchVolumeLimitSetting();

    /**
     * 设置音量限制配置
     *
     * @param val 音量限制值
     */
    void setVolumeLimitSetting(Integer val);

    /**
     * 设置音量限制配置监听回调
     *
     * @param listener 音量限制监听器
     */
    void setVolumeLimitSettingListener(IDataCallback<Integer> listener);

    /**
     * 释放资源
     */
    void onClean();

    interface IDataCallback<T> {
        void onResult(T data);
    }
}
