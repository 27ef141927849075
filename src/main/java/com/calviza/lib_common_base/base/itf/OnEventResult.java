/*
 * Callback contract that reports an event as an int type with an untyped Object payload.
 */
package com.calviza.lib_common_base.base.itf;

public interface OnEventResult {
    void onEvent(int type, Object data);
}
