/*
 * Serializable wrapper for a total count and a list of seller records.
 */
package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.List;

public class ModeGetUserSellerList implements Serializable {
    /**
     * total is stored as given and is never compared with list.size().
     */
    public int total;
    public List<ModeGetUserSeller> list;

    /**
     * Returns the first record, or null when CollectUtil.isEmpty reports the list empty, so
     * callers must check for null.
     */
    public ModeGetUserSeller getUserSellerInfo() {
        return CollectUtil.isEmpty(list) ? null : list.get(0);
    }

    @NonNull
    @Override
    public String toString() {
        return "ModeGetUserSellerList{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
