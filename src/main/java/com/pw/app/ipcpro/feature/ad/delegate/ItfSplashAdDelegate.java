/*
 * Empty marker interface that declares no methods.
 */
package com.pw.app.ipcpro.feature.ad.delegate;

public interface ItfSplashAdDelegate {
}
