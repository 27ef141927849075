/*
 * Callback contract that hands a single untyped Object result back to its caller.
 */
package com.calviza.lib_common_base.base.itf;

public interface OnObjectResult {
    void onResult(Object value);
}
