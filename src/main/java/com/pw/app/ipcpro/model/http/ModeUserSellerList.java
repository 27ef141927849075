/*
 * Wraps a seller query result as a reported total plus the entries themselves.
 */
package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.List;

public class ModeUserSellerList implements Serializable {

    public int total; // 查询到的用户列表总数
    public List<ModeUserSeller> list;

    /**
     * Both getters return the same thing: null when CollectUtil.isEmpty reports no entries,
     * otherwise the element at index 0, whatever total says.
     */
    public ModeUserSeller getFirstUserSellerInfo() {
        if(CollectUtil.isEmpty(this.list)){
            return null;
        }
        return this.list.get(0);
    }
    public ModeUserSeller getUserSellerInfo() {
        if(CollectUtil.isEmpty(this.list)){
            return null;
        }
        return this.list.get(0);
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
