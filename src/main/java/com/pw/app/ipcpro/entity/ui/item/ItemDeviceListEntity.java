/*
 * A multi-item list entity that also exposes a string key.
 */
package com.pw.app.ipcpro.entity.ui.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 设备列表Item实体。
 */
public interface ItemDeviceListEntity extends MultiItemEntity {

    String getKey();
}
