/*
 * Carries a result code and a list of bound third-party accounts, and converts them into a fresh
 * map from third-party type to bind state. codeType starts at -1, which the conversion treats as
 * having no data.
 */
package com.pw.sdk.core.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/*******************************************************************
 *
 * file: 
 *  apk登录用户的第三方绑定帐号数据
 *
 ******************************************************************/

public class PwUserBindThirdAccountList {
    /**
     * 结果码
     * 0：请求成功；1：用户数据不存在；其他：请求不成功
     */
    public int codeType = -1;
    public ArrayList<PwUserBindThirdAccountInfo> list;

    @NonNull
    public ConcurrentHashMap<Integer, PwUserBindThirdAccountState> convertToBindThirdAccountStateThirdTypeMap() {
        final ConcurrentHashMap<Integer, PwUserBindThirdAccountState> stateMap = new ConcurrentHashMap<>();
        //未初始化数据
        if (codeType < 0) return stateMap;

        //重置/清除
        stateMap.put(52, new PwUserBindThirdAccountState());
        // For any code of 0 or more, types 52, 51 and 1 each start as not bound. These three keys
        // are present even when the request failed or the list is null.
        stateMap.put(51, new PwUserBindThirdAccountState());
        stateMap.put(1, new PwUserBindThirdAccountState());

        //请求成功
        if (codeType == 0 && list != null) {
            for (PwUserBindThirdAccountInfo item : list) {
                final int itemThirdType = item.thirdType;
                final PwUserBindThirdAccountState state;
                // Items of other types are skipped, and a later item of the same type overwrites
                // an earlier bindId. For example, codeType 0 with items ("#virtavo#x", 51) and
                // ("y", 7) gives 51 bound with bindId "x"; 52 and 1 stay not bound.
                if (itemThirdType == 52) {
                    state = stateMap.get(52);
                } else if (itemThirdType == 51) {
                    state = stateMap.get(51);
                } else if (itemThirdType == 1) {
                    state = stateMap.get(1);
                } else {
                    continue;
                }
                final PwUserBindThirdAccountState thirdState = state != null ? state : new PwUserBindThirdAccountState();
                // A null or empty account is stored as "" without calling getAccountNoPrefix, and
                // the token is always "".
                thirdState.setData(PwUserBindThirdAccountState.BindThirdState.StateHadBind,
                        TextUtils.isEmpty(item.account) ? "" : item.getAccountNoPrefix(),
                        "");

                stateMap.put(item.thirdType, thirdState);
            }
        }

        return stateMap;
    }

    public boolean isSuccess() {
        return this.codeType == 0;
    }

    public boolean isDataNotExist() {
        return this.codeType == 1;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwUserBindThirdAccountList{" +
                "codeType=" + codeType +
                ", list=" + list +
                '}';
    }
}
