package com.cydatro.audio.bean;

/**
 * Answer of the app server: errorCode 0 means success, other codes are listed in ResponseCode.
 */
public class CommonResponse {

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CommonResponse{errorCode=" + errorCode + ", message='" + message + "'}";
    }
}
