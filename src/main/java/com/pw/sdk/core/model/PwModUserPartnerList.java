/*
 * Page of partner users with a total and a list, extending PwNetDataBase parameterized with
 * itself; toString prints the list through each element's own toString.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import java.util.List;

public class PwModUserPartnerList extends PwNetDataBase<PwModUserPartnerList> {
    public int total;
    public List<PwModUserPartner> list;

    @NonNull
    @Override
    public String toString() {
        return "PwModUserPartnerList{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
