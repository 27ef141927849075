/*
 * Holds an account's two-factor switch and the list of devices linked to it, plus static helpers
 * that find or drop a device by client id in any list of items. The helpers compare ids with
 * TextUtils.equals and do nothing, or return false, when the id is empty or the list is null.
 * getList creates and keeps an empty list on first use so callers can add to it, while
 * getTrustDevList builds a new filtered list on each call.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class PwAccount2faInfo implements Serializable {
    boolean enable;//是否开启
    ArrayList<PwAccount2faInfoItem> list;//添加验证码配对设备信息

    /**
     * Removes every item whose client id equals clientId, in place on the caller's list; null
     * items are never matched, so they stay.
     */
    static public void deleteListTrustDev(String clientId, List<PwAccount2faInfoItem> list) {
        if (TextUtils.isEmpty(clientId) || list == null) {
            return;
        }
        list.removeIf(new Predicate<PwAccount2faInfoItem>() {
            @Override
            public boolean test(PwAccount2faInfoItem item) {
                return item!=null && TextUtils.equals(clientId, item.getClientId());
            }
        });
    }

    /**
     * Stops at the first item whose client id matches, so duplicate ids don't change the result.
     */
    static public boolean isTrustDevExist(String clientId, List<PwAccount2faInfoItem> list) {
        if (TextUtils.isEmpty(clientId) || list == null) {
            return false;
        }
        boolean isExist = false;
        for (PwAccount2faInfoItem item : list) {
            if (TextUtils.equals(clientId, item.getClientId())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    @NonNull
    public List<PwAccount2faInfoItem> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(ArrayList<PwAccount2faInfoItem> list) {
        this.list = list;
    }

    /**
     * Keeps only items marked trusted that also have a non-empty device name; the stored list is
     * not changed.
     */
    @NonNull
    public List<PwAccount2faInfoItem> getTrustDevList() {
        List<PwAccount2faInfoItem> result = new ArrayList<>();
        if (this.list != null) {
            for (PwAccount2faInfoItem item : this.list) {
                if (item.isTrust && !TextUtils.isEmpty(item.clientName)) {//信任且设备名不为null
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public @NonNull
    String toString() {
        return "PwAccount2faInfo{" +
                "enable=" + enable +
                ", list=" + list +
                '}';
    }
}
