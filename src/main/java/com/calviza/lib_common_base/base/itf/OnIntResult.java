/*
 * Callback contract that hands a single int result back to its caller.
 */
package com.calviza.lib_common_base.base.itf;

public interface OnIntResult {
    void onResult(int value);
}
