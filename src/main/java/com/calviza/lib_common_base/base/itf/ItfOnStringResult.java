/*
 * Callback contract that hands a single String result back to its caller.
 */
package com.calviza.lib_common_base.base.itf;

public interface ItfOnStringResult {
    void onResult(String value);
}
