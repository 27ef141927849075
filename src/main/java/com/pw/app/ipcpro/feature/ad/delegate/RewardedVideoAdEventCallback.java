/*
 * Receives an event as an event string plus a message string.
 */
package com.pw.app.ipcpro.feature.ad.delegate;

public interface RewardedVideoAdEventCallback {
    void onEvent(String event, String message);
}
