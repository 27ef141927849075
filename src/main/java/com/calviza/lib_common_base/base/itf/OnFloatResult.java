/*
 * Callback contract that hands a single float result back to its caller.
 */
package com.calviza.lib_common_base.base.itf;

public interface OnFloatResult {
    void onResult(float value);
}
