/*
 * Wraps a list of UpgradeCondition objects so the whole set can be serialized and printed as one
 * value. The list is null until setList is called, and getList returns the held list itself.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class UpgradeConditionPack implements Serializable {

    private ArrayList<UpgradeCondition> list;


    public ArrayList<UpgradeCondition> getList() {
        return list;
    }

    public void setList(ArrayList<UpgradeCondition> list) {
        this.list = list;
    }

    @Override
    @NonNull
    public String toString() {
        return "UpgradeConditionPack{" +
                "list=" + list +
                '}';
    }
}
