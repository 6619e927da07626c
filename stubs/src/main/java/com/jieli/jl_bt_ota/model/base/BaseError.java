// Stand-in for the JL OTA SDK (com.jieli.jl_bt_ota), which no registry serves: it updates a device that
// can't be had here. Written from the app's calls only.
package com.jieli.jl_bt_ota.model.base;

public class BaseError {
    private final int code;
    private final String message;

    public BaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", message='" + message + "'}";
    }
}
