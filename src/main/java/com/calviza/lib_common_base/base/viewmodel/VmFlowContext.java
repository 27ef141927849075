/*
 * Holds one data flow outside any single page: an int flowType, a generic payload and a
 * LiveDataSetDirect for a target page id, all public and mutable, with toString printing the
 * three.
 */
package com.calviza.lib_common_base.base.viewmodel;

import androidx.lifecycle.ViewModel;

import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 独立的数据流上下文，不属于哪个页面内容。
 */
public class VmFlowContext<T> extends ViewModel {

    /**
     * 数据流的类型。
     */
    public int flowType;

    public LiveDataSetDirect<Integer> liveDataTargetPageId = new LiveDataSetDirect<>();

    /**
     * 数据流的实体。
     */
    public T data;

    @Override
    public String toString() {
        return "VmFlowContext{" +
                "flowType=" + flowType +
                ", liveDataTargetPageId=" + liveDataTargetPageId +
                ", data=" + data +
                '}';
    }
}
