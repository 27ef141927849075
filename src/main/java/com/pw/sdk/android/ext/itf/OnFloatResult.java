/*
 * Callback that receives a single float result value.
 */
package com.pw.sdk.android.ext.itf;

public interface OnFloatResult {

    void onResult(float value);
}
