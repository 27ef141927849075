/*
 * Callback contract that hands an int array result back to its caller.
 */
package com.calviza.lib_common_base.base.itf;

public interface OnIntArrayResult {

    void onResult(int[] value);
}
