/*
 * Holds one shared constant: a default request retry count of two.
 */
package com.pw.sdk.android.itf;

public interface ItfRequest {
    int DEFAULT_REQUEST_RETRY_COUNT = 2;
}
