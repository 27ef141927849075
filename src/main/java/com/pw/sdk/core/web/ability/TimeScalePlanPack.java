/*
 * Wraps a list of TimeScalePlan with a total count. The list has no initializer, so getList
 * returns null until setList is called. total is never derived from the list's size.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;
import java.util.List;

/**
 * Time Scale 计划
 */
public class TimeScalePlanPack implements Serializable {

    /**
     * Time Scale 计划
     */
    private List<TimeScalePlan> list;

    /**
     * Time Scale 计划数量
     */
    private int total;

    public List<TimeScalePlan> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<TimeScalePlan> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
