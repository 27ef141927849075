// Stand-in for Huawei HMS Core's instance id (vendor AAR not served): hands out this install's
// push token for a configured app id; without one, fails as HMS does.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    final Context context;

    HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(907135000, "app id is empty");
        }
        SharedPreferences sp = context.getSharedPreferences("hms_standin", Context.MODE_PRIVATE);
        String token = sp.getString(appId, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            sp.edit().putString(appId, token).apply();
        }
        return token;
    }
}
