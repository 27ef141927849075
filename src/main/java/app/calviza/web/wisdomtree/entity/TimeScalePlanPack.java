/*
 * Serializable page wrapper that queryTimeScalePlanList returns inside PwNetDataBase. It holds a
 * list of TimeScalePlan items and an int total.
 */
package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;
import java.util.List;

public class TimeScalePlanPack implements Serializable {
    /**
     * The setter stores the caller's list reference as it is, and the field stays null until it is
     * set.
     */
    private List<TimeScalePlan> list;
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
