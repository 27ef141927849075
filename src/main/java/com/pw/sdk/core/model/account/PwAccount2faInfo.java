/*
 * Holds an account's two-factor settings: an on/off flag and a list of client entries, plus static
 * helpers that search or prune any such list by client id. getList creates the list on first use
 * and stores it, so passing its result to deleteListTrustDev edits this object in place.
 * getTrustDevList instead returns a new filtered copy.
 */
package com.pw.sdk.core.model.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class PwAccount2faInfo implements Serializable {
    ArrayList<PwAccount2faInfoItem> list;//可信任列表
    boolean enable;//2fa 开启关闭账号设置

    /**
     * Scans the list in order, comparing ids with TextUtils.equals. An empty id or a null list
     * gives false, and the first match returns true.
     */
    public static boolean isTrustDevExist(String requestClientId, @Nullable List<PwAccount2faInfoItem> list) {
        if (TextUtils.isEmpty(requestClientId) || list == null) {
            return false;
        }
        for (PwAccount2faInfoItem item : list) {
            if (TextUtils.equals(requestClientId, item.getClientId())) {
                return true;
            }
        }
        return false;
    }

    public static void deleteListTrustDev(String requestClientId, @Nullable List<PwAccount2faInfoItem> list) {
        if (TextUtils.isEmpty(requestClientId) || list == null) {
            return;
        }
        // removeIf drops every entry whose id matches, so duplicates are all removed. Null entries
        // fail the guard and stay in the list.
        list.removeIf(new Predicate<PwAccount2faInfoItem>() {
            @Override
            public boolean test(PwAccount2faInfoItem ent) {
                return ent != null && TextUtils.equals(requestClientId, ent.getClientId());
            }
        });
    }

    /**
     * Keeps only entries flagged as trusted that also have a non-empty name. The stored list
     * itself is not changed.
     */
    public @NonNull List<PwAccount2faInfoItem> getTrustDevList() {
        List<PwAccount2faInfoItem> tempList = new ArrayList<>();
        if (list == null) return tempList;
        for (PwAccount2faInfoItem trustEnt : list) {
            if (trustEnt.isTrust && !TextUtils.isEmpty(trustEnt.getClientName())) {
                tempList.add(trustEnt);
            }
        }

        return tempList;
    }

    public @NonNull List<PwAccount2faInfoItem> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setList(ArrayList<PwAccount2faInfoItem> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwAccount2faInfo{" +
                "enable=" + enable +
                ", list=" + list +
                '}';
    }


}
