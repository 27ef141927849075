/*
 * Row of item type 5 that groups a list of time-scale videos.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.android.ext.model.cloud.ModelTimeScaleVideo;

import java.util.ArrayList;
import java.util.List;

public class ItemTimeScalePack implements MultiItemEntity {

    private final int mItemType = 5;

    private List<ModelTimeScaleVideo> modelList;

    public ItemTimeScalePack(List<ModelTimeScaleVideo> list) {
        this.modelList = list;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * Returns the stored list itself. When it was built with null, each call returns a new empty
     * list, so additions to that result are not kept.
     */
    public List<ModelTimeScaleVideo> getModelList() {
        if (null == modelList)
            return new ArrayList<>();
        return modelList;
    }

}
