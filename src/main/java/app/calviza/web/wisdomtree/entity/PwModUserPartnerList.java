/*
 * Pairs a total count with a list of user-partner links, and extends PwNetDataBase parameterized
 * with this same class.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.util.List;

public class PwModUserPartnerList extends PwNetDataBase<PwModUserPartnerList> {

    /*总数
     */
    public int total;

    public List<PwModUserPartner> list;

    @Override
    @NonNull
    public String toString() {
        // Each list element prints through PwModUserPartner.toString, and a null list prints as
        // null.
        return "PwModUserPartnerList{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
