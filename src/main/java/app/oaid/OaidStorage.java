/*
 * Persists the certificate and the last OAID, each with a timestamp, in a private
 * SharedPreferences file. Loads never return null: missing entries come back as "" and 0. Saves
 * ignore a null value and write both keys in one apply.
 */
package app.oaid;

import android.content.Context;
import android.content.SharedPreferences;

public final class OaidStorage {
    public final Context context;
    public final SharedPreferences prefs;

    public OaidStorage(Context context) {
        // Keeping only the application context means this object never holds on to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("calviza_msa_oaid_prefs", Context.MODE_PRIVATE);
    }

    public static class CertInfo {
        public String certValue; // 证书内容
        public long certUpdateTime; // 证书更新时间 ms
    }

    // 获取证书信息
    public CertInfo loadCertInfo() {
        // Builds a new object on each call, so callers never share one instance.
        CertInfo certInfo = new CertInfo();
        certInfo.certValue = prefs.getString("cert_value", "");
        certInfo.certUpdateTime = prefs.getLong("cert_update_time", 0L);
        return certInfo;
    }

    // 保存证书信息
    public void saveCertInfo(final String certValue, final long certUpdateTime) {
        if (certValue == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cert_value", certValue);
        editor.putLong("cert_update_time", certUpdateTime);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right afterwards already sees the new values.
        editor.apply();
    }

    // 获取OAID
    public String loadOaid() {
        return prefs.getString("oaid_value", "");
    }

    // 获取OAID获取时间(是成功获取OAID的时间)
    public long loadOaidTime() {
        return prefs.getLong("oaid_get_time", 0);
    }

    // 保存OAID
    public void saveOaid(final String idValue, final long certUpdateTime) {
        if (idValue == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("oaid_value", idValue);
        // The long stored under oaid_get_time is the caller's certUpdateTime argument.
        editor.putLong("oaid_get_time", certUpdateTime);
        editor.apply();
    }
}
