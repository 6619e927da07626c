package com.cydatro.audio.bean;

/**
 * 产品信息响应
 * errorCode 0 means data holds the product's firmware information.
 */
public class ProductInfoResponse {

    private int errorCode;
    private ProductInfo data;

    public int getErrorCode() {
        return errorCode;
    }

    public ProductInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ProductInfoResponse{errorCode=" + errorCode + ", data=" + data + "}";
    }
}
