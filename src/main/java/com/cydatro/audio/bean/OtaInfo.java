/*
 * Holds the two firmware versions, the download URL and the upgrade notes, each filled through its
 * own setter. Any value not yet set reads as null.
 */
package com.cydatro.audio.bean;

/**
 * 固件升级信息
 * version is the device's current firmware version, upgradableVersion the server's.
 */
public class OtaInfo {

    private String version;
    private String upgradableVersion;
    /**
     * Stored as given; nothing here checks it.
     */
    private String firmwareFileUrl;
    private String firmwareUpgradeDesc;

    public OtaInfo() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpgradableVersion() {
        return upgradableVersion;
    }

    public void setUpgradableVersion(String upgradableVersion) {
        this.upgradableVersion = upgradableVersion;
    }

    public String getFirmwareFileUrl() {
        return firmwareFileUrl;
    }

    public void setFirmwareFileUrl(String firmwareFileUrl) {
        this.firmwareFileUrl = firmwareFileUrl;
    }

    public String getFirmwareUpgradeDesc() {
        return firmwareUpgradeDesc;
    }

    public void setFirmwareUpgradeDesc(String firmwareUpgradeDesc) {
        this.firmwareUpgradeDesc = firmwareUpgradeDesc;
    }

    /**
     * Prints all four values, null ones as "null".
     */
    @Override
    public String toString() {
        return "OtaInfo{version='" + version + "', upgradableVersion='" + upgradableVersion
                + "', firmwareFileUrl='" + firmwareFileUrl + "', firmwareUpgradeDesc='"
                + firmwareUpgradeDesc + "'}";
    }
}
