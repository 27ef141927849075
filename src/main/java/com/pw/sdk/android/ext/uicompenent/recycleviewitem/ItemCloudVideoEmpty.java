/*
 * Row with item type 7 and no data.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemCloudVideoEmpty implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 7;
    }

}
