// Stand-in for the JL OTA SDK (com.jieli.jl_bt_ota), which no registry serves: it updates a device that
// can't be had here. Written from the app's calls only.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

/**
 * Progress of a firmware update, reported on the main thread.
 */
public interface IUpgradeCallback {

    void onStartOTA();

    /**
     * @param progress 0 to 100
     */
    void onProgress(int type, float progress);

    /**
     * The update finished and the device runs the new firmware.
     */
    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);

    void onNeedReconnect(String address, boolean isNewReconnectWay);
}
