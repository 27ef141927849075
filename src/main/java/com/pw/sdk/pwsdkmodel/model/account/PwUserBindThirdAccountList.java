/*
 * Turns the server's list of bound third-party accounts into a map from third-party type to bind
 * state. Only phone, email and Google entries are kept, and other types in the list are skipped.
 * The result depends on the status inherited from PwModBase: a failed status gives an empty map,
 * success marks the listed accounts as bound, and any other status gives three unbound defaults.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import app.log.LogUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.base.PwModBase;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class PwUserBindThirdAccountList extends PwModBase {
    public ArrayList<PwUserBindThirdAccountInfo> list;

    /**
     * 转化成map
     */
    public @NonNull
    ConcurrentHashMap<Integer, PwUserBindThirdAccountState> convertToBindThirdAccountStateThirdTypeMap() {
        ConcurrentHashMap<Integer, PwUserBindThirdAccountState> result = new ConcurrentHashMap<>();

        // A failed response yields an empty map. Otherwise phone, email and Google each start
        // unbound with an empty id and token, so lookups for those keys always find an entry.
        if (!this.isFailed()) {
            //初始化
            //初始化状态一定有 tp-google，tp-email, tp-phone
            result.put(PwAccountNativeThirdType.TypePhone, new PwUserBindThirdAccountState());
            result.put(PwAccountNativeThirdType.TypeEmail, new PwUserBindThirdAccountState());
            result.put(PwAccountNativeThirdType.TypeGoogle, new PwUserBindThirdAccountState());

            // Only on success are the listed items applied on top of the unbound defaults.
            if (this.isSuccess()) {//数据成功则加载
                //更新状态
                // 转化
                if (this.list != null) {
                    for (PwUserBindThirdAccountInfo item : list) {
                        LogUtil.info(" [accountOperate]convertToBindThirdAccountStateThirdTypeMap.observe - item: " + item);
                        PwUserBindThirdAccountState bindState;

                        if (item.thirdType == PwAccountNativeThirdType.TypePhone) {
                            bindState = result.get(PwAccountNativeThirdType.TypePhone);
                        } else if (item.thirdType == PwAccountNativeThirdType.TypeEmail) {
                            bindState = result.get(PwAccountNativeThirdType.TypeEmail);
                        } else if (item.thirdType == PwAccountNativeThirdType.TypeGoogle) {
                            bindState = result.get(PwAccountNativeThirdType.TypeGoogle);
                        } else {
                            continue;
                        }
                        // All three keys were put above, so this runs only if an entry is somehow
                        // missing.
                        if (bindState == null) {
                            bindState = new PwUserBindThirdAccountState();
                        }
                        // The id is the account with its prefix stripped, or empty when account is
                        // empty, and the token is always empty. If a type appears twice, the later
                        // item overwrites the earlier one.
                        bindState.setData(PwUserBindThirdAccountState.BindThirdState.StateHadBind,
                                TextUtils.isEmpty(item.account) ? "" : item.getAccountNoPrefix(),
                                "");
                        // When the state came from the map this puts back the same object; it
                        // matters only when a new state was created above.
                        result.put(item.thirdType, bindState);
                    }
                }
            }
        }
        return result;
    }


    @Override
    public @NonNull
    String toString() {
        return "PwUserBindThirdAccountList{" +
                "code=" + code +
                ", list=" + list +
                '}';
    }
}
