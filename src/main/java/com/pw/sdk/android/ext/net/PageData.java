/*
 * Serializable holder for one page of list results together with the total count for the whole
 * query. The constructor stores the given list reference itself and narrows the long total to int.
 */
package com.pw.sdk.android.ext.net;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 列表数据分页
 */
public class PageData<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 当前查询条件下所有的数据总量
     */
    private int total;
    /**
     * 当前页的数据列表
     */
    private List<T> list;

    public PageData(List<T> items, long totalCount) {
        this.list = items;
        // The cast keeps the low 32 bits, so a count above Integer.MAX_VALUE wraps around,
        // possibly to a negative number.
        this.total = (int) totalCount;
    }

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @NonNull
    @Override
    public String toString() {
        return "PageData{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
