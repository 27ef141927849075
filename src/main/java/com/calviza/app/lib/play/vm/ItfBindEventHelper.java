/*
 * Interface implemented by BindEventHelperV2 that only adds the ZERO_UUID constant.
 */
package com.calviza.app.lib.play.vm;

public interface ItfBindEventHelper {

    String ZERO_UUID = "000000000000";
}
