package com.calviza.lib_common_base.base.itf;

/**
 * Description: 刷新云平台设备列表通知
 *
 **/
public interface OnRefreshCloudListener {

}
