/*
 * Callback contract with one method that receives a single String value.
 */
package com.calviza.lib_common_base.base.itf;

public interface OnStringResult {
    void onResult(String value);
}
