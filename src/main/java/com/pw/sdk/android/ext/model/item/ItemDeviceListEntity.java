/*
 * Contract for entries in a multi-type device list: each entry reports its view type through the
 * inherited item type and a text tag that identifies it.
 */
package com.pw.sdk.android.ext.model.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface ItemDeviceListEntity extends MultiItemEntity {

    String getItemTag();
}
