/*
 * Callback that receives data as a string when binding discovers a LAN device.
 */
package com.pw.sdk.pwsdkmodel.cb;

/**
 * 绑定流程,扫到LAN设备
 */
public interface IBindLanDiscoverCallback {
    void onLanDiscoverResp(String data);
}
