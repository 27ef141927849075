/*
 * Callback contract that hands a String array result back to its caller.
 */
package com.calviza.lib_common_base.base.itf;

public interface OnStringArrayResult {

    void onResult(String[] value);
}
