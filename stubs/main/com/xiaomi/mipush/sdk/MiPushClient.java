// Stand-in for Xiaomi MiPush's client (vendor AAR not served): registerPush answers the receiver
// the manifest declares for "com.xiaomi.mipush.RECEIVE_MESSAGE" with this install's reg id.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /**
     * Unlike MiPush, which gets the reg id from Xiaomi's servers, here a random UUID kept in
     * preferences is handed straight to the declared receivers on the main thread.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            sp.edit().putString("regId", regId).apply();
        }
        boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        MiPushCommandMessage result = new MiPushCommandMessage("register", ok ? 0L : 70000001L,
                ok ? Collections.singletonList(regId) : Collections.emptyList());
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(
                new Intent(ACTION_RECEIVE).setPackage(app.getPackageName()), 0)) {
            try {
                PushMessageReceiver receiver = (PushMessageReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
                new Handler(Looper.getMainLooper()).post(() -> receiver.onReceiveRegisterResult(app, result));
            } catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }
    }
}
