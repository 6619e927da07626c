package com.cydatro.audio.bean;

/**
 * 固件文件
 * One downloadable firmware file of a product.
 */
public class FirmwareFile {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "FirmwareFile{url='" + url + "'}";
    }
}
