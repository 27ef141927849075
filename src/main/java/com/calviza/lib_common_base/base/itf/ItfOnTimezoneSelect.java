/*
 * Callback contract that reports a chosen timezone, passed as a String.
 */
package com.calviza.lib_common_base.base.itf;

public interface ItfOnTimezoneSelect {

    void onTimezoneSelect(String timezone);
}
