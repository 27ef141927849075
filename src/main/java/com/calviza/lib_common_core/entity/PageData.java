/*
 * Gson-mapped, Serializable page holding a list of items under "list" and an int count under
 * "total"; the no-arg constructor leaves list null and total 0.
 */
package com.calviza.lib_common_core.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PageData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("total")
    private int total = 0;
    @SerializedName("list")
    private List<T> list;

    public PageData() {
    }

    public PageData(List<T> list, long total) {
        this.list = list;
        // Narrows the long to int by cast; values past Integer.MAX_VALUE wrap, e.g. 2147483648
        // becomes -2147483648.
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
