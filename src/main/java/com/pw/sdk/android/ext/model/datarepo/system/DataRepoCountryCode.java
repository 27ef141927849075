/*
 * Keeps the current country code in an observable holder of a server config model and keeps the
 * SDK's stored code in step with it. loadFromApplicationContext fills the holder from BizSpConfig,
 * post updates the holder, save writes to BizSpConfig, and savePost does save and then post. get,
 * loadFromApplicationContext, post and save each compare their code with the one PwSdkManager
 * reports and call PwMkvSdkHelper.setCountryCode only when the two differ.
 */
package com.pw.sdk.android.ext.model.datarepo.system;

import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoCountryCode {

    private static volatile DataRepoCountryCode sInstance;

    /**
     * Drops the singleton; the next getInstance builds a new one with an empty holder, so get
     * returns "" until a load or post runs again.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoCountryCode.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoCountryCode getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCountryCode.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoCountryCode();
                }
            }
        }
        return sInstance;
    }

    /**
     * Holds null until the first load or post; observers registered through observe receive each
     * value set or posted here.
     */
    private final LiveDataSetDirect<ModelBizConfigServer> configServer = new LiveDataSetDirect<>();

    private DataRepoCountryCode() {
    }

    public String get() {
        ModelBizConfigServer bizConfigServer = configServer.getValue();
        if (bizConfigServer == null) {
            // Returns an empty string, not null, when nothing has been loaded or posted yet.
            return "";
        }
        // 简单多事件处理，确保是最新的
        if (!TextUtils.equals(bizConfigServer.getCountryCode(), PwSdkManager.getInstance().getCountryCode())) {
            PwMkvSdkHelper.setCountryCode(bizConfigServer.getCountryCode());
        }
        return bizConfigServer.getCountryCode();
    }

    public void loadFromApplicationContext(Context context) {
        // ApplicationContext
        ModelBizConfigServer server = BizSpConfig.getConfigServer(context.getApplicationContext());
        configServer.setValue(server);

        // A missing saved config counts as the code "", so a non-empty SDK code is then replaced
        // by passing "" to setCountryCode.
        String currCode = server != null ? server.getCountryCode() : "";
        // 简单多事件处理，确保是最新的
        if (!TextUtils.equals(currCode, PwSdkManager.getInstance().getCountryCode())) {
            PwMkvSdkHelper.setCountryCode(currCode);
        }
    }

    public void observe(LifecycleOwner owner, Observer observer) {
        if (observer == null) {
            // A null observer is ignored; the owner is passed on unchecked.
            return;
        }
        configServer.observe(owner, observer);
    }

    public void post(String countryCode) {
        ModelBizConfigServer server = configServer.getValue();
        if (server == null) {
            // The model already in the holder is reused, so its other fields are kept and only the
            // country code changes on that same object.
            server = new ModelBizConfigServer();
        }
        server.setCountryCode(countryCode);
        configServer.postValue(server);

        // 简单多事件处理，确保是最新的
        if (!TextUtils.equals(countryCode, PwSdkManager.getInstance().getCountryCode())) {
            PwMkvSdkHelper.setCountryCode(countryCode);
        }
    }

    public void save(Context context, String countryCode) {
        // IO
        ModelBizConfigServer server = new ModelBizConfigServer();
        server.setCountryCode(countryCode);
        BizSpConfig.setConfigServer(context, server);

        // 简单多事件处理，确保是最新的
        if (!TextUtils.equals(countryCode, PwSdkManager.getInstance().getCountryCode())) {
            PwMkvSdkHelper.setCountryCode(countryCode);
        }
    }

    public void savePost(Context context, String countryCode) {
        // Persists first, then updates the holder and its observers.
        save(context, countryCode);
        post(countryCode);
    }
}
