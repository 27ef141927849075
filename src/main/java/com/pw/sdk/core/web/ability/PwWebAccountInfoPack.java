/*
 * List wrapper for PwWebAccountInfo items with a total count. total is set independently of list,
 * so nothing ties it to list.size(). list is null until set.
 */
package com.pw.sdk.core.web.ability;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class PwWebAccountInfoPack implements Serializable  {

    private int total;

    private List<PwWebAccountInfo> list;

    public List<PwWebAccountInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<PwWebAccountInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwWebAccountInfoPack{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
