/*
 * Single no-argument callback; implementers decide what the refresh does.
 */
package com.pw.sdk.android.ext.itf;

/**
 * 云服务套餐刷新
 */
public interface OnRefreshCloudListener {
    void refreshCloud();
}
