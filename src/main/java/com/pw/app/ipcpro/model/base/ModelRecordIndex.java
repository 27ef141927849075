/*
 * Records time points in insertion order together with a byte type for each time. indexArray keeps
 * the order and dataIndex looks a type up by time. Adding the same time twice leaves two list
 * entries but only the last type in the map. getIndex returns the live list, so callers that edit
 * it desynchronise it from dataIndex.
 */
package com.pw.app.ipcpro.model.base;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ModelRecordIndex {
    int type;

    List<Integer> indexArray = new ArrayList<>();
    SparseArray<Byte> dataIndex = new SparseArray<>();
    private boolean mClearedIndexData;//标记是否清过index data

    public ModelRecordIndex(int type, boolean clearedIndexData) {
        this.type = type;
        mClearedIndexData = clearedIndexData;
    }

    /**
     * The byte parameter shadows the int field type and goes only into dataIndex; the field keeps
     * its constructor value.
     */
    public void add(int time, byte type) {
        indexArray.add(time);
        dataIndex.put(time, type);
    }

    public List<Integer> getIndex() {
        return indexArray;
    }

    public byte getIndexType(int time) {
        // Times never added return 0, the same value as an entry stored with type 0.
        return dataIndex.get(time, (byte) 0);
    }

    public int getType() {
        return type;
    }

    public boolean isClearedIndexData() {
        return mClearedIndexData;
    }

    public void setType(int type) {
        this.type = type;
    }
}
