/*
 * Row with item type 3 and no data.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemTimeScaleAd implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 3;
    }
}
