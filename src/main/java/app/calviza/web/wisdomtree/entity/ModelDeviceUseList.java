/*
 * Wraps a page of saved device-usage records together with a total count. The two values are set
 * independently, so total need not equal the list size, and list stays null until it is set.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 查询已保存的列表
 */
public class ModelDeviceUseList implements Serializable {

    private List<ModelDeviceUseInfo> list;
    private int total;

    public List<ModelDeviceUseInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ModelDeviceUseInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints total before the list; each element appears through ModelDeviceUseInfo.toString,
        // and a null list prints as null.
        return "ModelDeviceUseList{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
