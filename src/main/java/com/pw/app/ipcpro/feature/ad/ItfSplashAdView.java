/*
 * Declares a single method, jump, for a view to implement.
 */
package com.pw.app.ipcpro.feature.ad;

public interface ItfSplashAdView {

    void jump();
}
