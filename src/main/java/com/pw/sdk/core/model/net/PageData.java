/*
 * Wraps one page of results together with the total record count across all pages. It is built
 * from a list and a long count.
 */
package com.pw.sdk.core.model.net;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * Description:分页数据
 */
public class PageData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 数据列表
     */
    private List<T> list;

    /**
     * 数据总条数
     */
    private int total;

    /**
     * 分页结果
     *
     * @param list
     * @param total 数据总条数
     */
    public PageData(List<T> list, long total) {
        this.list = list;
        // The long count is narrowed to int, so values above Integer.MAX_VALUE wrap; for example,
        // 2147483648 becomes -2147483648.
        this.total = (int) total;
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
