// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.bean.response;

/**
 * The headset's settings. A query fills only the fields its mask asks for: 1 battery, 2 name,
 * 32 work mode.
 */
public class ADVInfoResponse {
    private final String deviceName;
    private final int leftDeviceQuantity;
    private final int rightDeviceQuantity;
    private final int chargingBinQuantity;
    private final int workModel;

    public ADVInfoResponse(String deviceName, int leftDeviceQuantity, int rightDeviceQuantity, int chargingBinQuantity, int workModel) {
        this.deviceName = deviceName;
        this.leftDeviceQuantity = leftDeviceQuantity;
        this.rightDeviceQuantity = rightDeviceQuantity;
        this.chargingBinQuantity = chargingBinQuantity;
        this.workModel = workModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getLeftDeviceQuantity() {
        return leftDeviceQuantity;
    }

    public int getRightDeviceQuantity() {
        return rightDeviceQuantity;
    }

    public int getChargingBinQuantity() {
        return chargingBinQuantity;
    }

    public int getWorkModel() {
        return workModel;
    }

    @Override
    public String toString() {
        return "ADVInfoResponse{deviceName='" + deviceName + "', left=" + leftDeviceQuantity + ", right=" + rightDeviceQuantity
                + ", case=" + chargingBinQuantity + ", workModel=" + workModel + "}";
    }

    /**
     * One key assignment of the headset.
     */
    public static class KeySettings {
    }
}
