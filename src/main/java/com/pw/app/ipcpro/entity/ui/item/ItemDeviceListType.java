package com.pw.app.ipcpro.entity.ui.item;

/**
 * 设备列表Item类型定义集合。
 */
public @interface ItemDeviceListType {

}
