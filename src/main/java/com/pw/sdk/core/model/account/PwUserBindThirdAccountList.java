/*
 * Turns a list of bound third-party accounts into a map from account kind to bind state. If
 * isFailed() reports true, the map is empty. Otherwise the phone, email and TypeGoogle keys are
 * pre-filled with not-bound states. When isSuccess() also reports true, each listed item of those
 * kinds marks its entry as bound, with its unprefixed account as bindId.
 */
package com.pw.sdk.core.model.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.core.model.base.PwModBase;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class PwUserBindThirdAccountList extends PwModBase {
    public ArrayList<PwUserBindThirdAccountInfo> list;

    public @NonNull ConcurrentHashMap<Integer, PwUserBindThirdAccountState> convertToBindThirdAccountStateThirdTypeMap() {
        ConcurrentHashMap<Integer, PwUserBindThirdAccountState> map = new ConcurrentHashMap<>();
        if (isFailed()) {
            return map;
        }

        // Pre-seeding means callers can look up all three kinds and get a not-bound state for any
        // kind absent from the list.
        for (int thirdType : new int[]{PwAccountNativeThirdType.TypePhone,
                PwAccountNativeThirdType.TypeEmail, PwAccountNativeThirdType.TypeGoogle}) {
            PwUserBindThirdAccountState state = new PwUserBindThirdAccountState();
            map.put(thirdType, state);
        }

        if (isSuccess()) {
            if (list != null) {
                for (PwUserBindThirdAccountInfo item : list) {
                    PwUserBindThirdAccountState state = null;
                    if (item.thirdType == PwAccountNativeThirdType.TypePhone) {
                        state = map.get(PwAccountNativeThirdType.TypePhone);
                    } else if (item.thirdType == PwAccountNativeThirdType.TypeEmail) {
                        state = map.get(PwAccountNativeThirdType.TypeEmail);
                    } else if (item.thirdType == PwAccountNativeThirdType.TypeGoogle) {
                        state = map.get(PwAccountNativeThirdType.TypeGoogle);
                    } else {
                        // Kinds such as TypeApple or TypeFaceBook have no key and are ignored.
                        continue;
                    }

                    if (state == null) {
                        state = new PwUserBindThirdAccountState();
                    }

                    // Entries are updated in place, so if two items share a kind the later one
                    // wins. An empty account gives bindId "", and bindToken is always "" here.
                    state.setData(PwUserBindThirdAccountState.BindThirdState.StateHadBind,
                            TextUtils.isEmpty(item.account) ? "" : item.getAccountNoPrefix(), "");
                    map.put(item.thirdType, state);
                }
            }
        }

        return map;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwUserBindThirdAccountList{" +
                "code=" + this.code +
                ", list=" + list +
                '}';
    }
}
