// Stand-in for Huawei HMS Core's API exception (vendor AAR not served).
package com.huawei.hms.common;

public class ApiException extends Exception {
    final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
