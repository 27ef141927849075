package com.pw.app.ipcpro.viewmodel.bind;

public interface ItfBindEventHelper {
    /**
     * Twelve '0' characters.
     */
    String ZERO_UUID = "000000000000";

}
