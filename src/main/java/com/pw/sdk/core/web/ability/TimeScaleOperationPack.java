/*
 * Holds one page of time-scale records plus a count, and can merge later pages into itself with
 * append or reset itself with clear.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Time Scale 获取返回体
 */
public class TimeScaleOperationPack implements Serializable {

    /**
     * 总数
     */
    private int total;

    /**
     * 本页数据
     */
    private List<TimeScaleData> list = new ArrayList<>();

    /**
     * 附加 Time Scale 到 List
     */
    public void append(TimeScaleOperationPack pack) {
        if (pack == null) {
            return;
        }

        List<TimeScaleData> data = pack.getList();
        // A null pack or an empty list returns here before list or total is touched.
        if (data == null || data.isEmpty()) {
            return;
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(data);

        // total is recomputed from the merged list and replaces any count the server sent. With 20
        // records held and 20 appended, total becomes 40.
        total = list.size();
    }

    /**
     * 清空
     */
    public void clear() {
        // Installs a fresh list, so a list got earlier from getList keeps its old items.
        setList(new ArrayList<>());
        total = 0;
    }

    public List<TimeScaleData> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<TimeScaleData> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "TimeScaleOperationPack{" + "total=" + total + ", list=" + list + '}';
    }
}
