/*
 * Callback contract that signals completion without passing any value.
 */
package com.calviza.lib_common_base.base.itf;

public interface OnNoParameterResult {
    void onResult(); 
}
