/*
 * Wraps a page of web account records with a total count. list and total are set independently,
 * and list is null until it is set.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 网页端权限信息
 */
public class PwWebAccountInfoPack implements Serializable {

    private List<PwWebAccountInfo> list;
    private int total;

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
        // Prints total first, then each record through PwWebAccountInfo.toString.
        return "PwWebAccountInfoPack{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
