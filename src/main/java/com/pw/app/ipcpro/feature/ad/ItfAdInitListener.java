/*
 * Callback for ad initialization that reports success, or failure with a code and a message.
 */
package com.pw.app.ipcpro.feature.ad;

/**
 * 广告 初始化回调
 */
public interface ItfAdInitListener {

    void onSuccess();

    void onFail(String code, String message);
}
