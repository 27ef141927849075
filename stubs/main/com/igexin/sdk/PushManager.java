// Stand-in for the Getui push SDK entry (vendor AAR not served). initialize() hands out this
// install's client id (kept in the app's preferences) to the GTIntentService the manifest declares
// for "com.igexin.sdk.action.service.message", as the SDK does once it is online.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PushManager {
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";
    private static final PushManager instance = new PushManager();
    final Map<String, Boolean> collect = new HashMap<>();

    public static PushManager getInstance() {
        return instance;
    }

    public void preInit(Context context) {
    }

    /**
     * Unlike Getui, whose client id comes from its servers, the id here is a random UUID without
     * dashes, made once and kept in preferences.
     */
    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        final String clientId = cid;
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent(ACTION_MESSAGE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        for (ResolveInfo info : services) {
            try {
                // The service is made with new rather than started by Android, so it gets no
                // Context of its own and no onCreate call.
                GTIntentService service = (GTIntentService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                new Handler(Looper.getMainLooper()).post(() -> {
                    service.onReceiveOnlineState(app, true);
                    service.onReceiveClientId(app, clientId);
                });
            } catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }
    }

    public void setImeiEnable(Context c, boolean b) { collect.put("imei", b); }
    public void setImsiEnable(Context c, boolean b) { collect.put("imsi", b); }
    public void setMacEnable(Context c, boolean b) { collect.put("mac", b); }
    public void setIccIdEnable(Context c, boolean b) { collect.put("iccid", b); }
    public void setSerialNumberEnable(Context c, boolean b) { collect.put("serial", b); }
    public void setCellInfoEnable(Context c, boolean b) { collect.put("cell", b); }
    public void setIpEnable(Context c, boolean b) { collect.put("ip", b); }
    public void setAdvertisingIdEnable(Context c, boolean b) { collect.put("adid", b); }
}
