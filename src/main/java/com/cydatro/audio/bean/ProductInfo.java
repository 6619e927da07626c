/*
 * Read-only holder that Gson fills from the product/info data; fields the server omits stay null.
 */
package com.cydatro.audio.bean;

import java.util.List;

/**
 * 产品信息
 * The product's latest firmware as the server lists it.
 */
public class ProductInfo {

    private String firmwareVersion;
    private String firmwareUpdateDesc;
    /**
     * May be null when the server sends no list; toString prints each entry's URL.
     */
    private List<FirmwareFile> firmwareList;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getFirmwareUpdateDesc() {
        return firmwareUpdateDesc;
    }

    public List<FirmwareFile> getFirmwareList() {
        return firmwareList;
    }

    @Override
    public String toString() {
        return "ProductInfo{firmwareVersion='" + firmwareVersion + "', firmwareUpdateDesc='"
                + firmwareUpdateDesc + "', firmwareList=" + firmwareList + "}";
    }
}
