/*
 * Caches the last signed-in account and a first-login flag for this device. load fills both from
 * BizSpConfig and must run before get and isFirstLogin return anything but null and false. save
 * and cancelAutoLogin change the cached account and write it back to BizSpConfig.
 */
package com.pw.sdk.android.ext.model.datarepo.user;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;

/**
 * Class:是否首次登录
 * 作用:记录该手机里之前是否有登录过<br>
 */
public class DataRepoLastLogin {

    private static volatile DataRepoLastLogin sInstance;

    /**
     * A new instance after this starts with no account and firstLogin false until load is called
     * again.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoLastLogin.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoLastLogin getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoLastLogin.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoLastLogin();
                }
            }
        }
        return sInstance;
    }

    private ModelBizLastLogin lastLogin;
    private boolean firstLogin;

    private DataRepoLastLogin() {
    }

    public void cancelAutoLogin(Context context) {
        // Does nothing when no account is cached, so nothing is written.
        if (lastLogin != null) {
            //更新偏好设置,在磁盘上存储最后一次登录的账号信息
            lastLogin.setAutoLogin(false);
            lastLogin.setPassword("");
            save(context, lastLogin);
        }
    }

    public ModelBizLastLogin get() {
        return lastLogin;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }


    /**
     * 若是在{@link android.content.BroadcastReceiver}内,请在异步线程调用。
     */
    public void load(Context context) {
        //加载 最后一次账号信息
        lastLogin = BizSpConfig.getLastAccount(context);
        // A saved account alone decides the flag; the stored first-login value is read only when
        // no account exists.
        if (lastLogin != null) {
            //拥有上一次登录记录,不是第一次登录
            firstLogin = false;
        } else {
            //无登录记录,从磁盘中加载一次是否第一次登录
            firstLogin = BizSpConfig.getFirstLogin(context);
        }
    }

    public void save(Context context, @NonNull ModelBizLastLogin modelBizLastLogin) {
        //更新偏好设置,在磁盘上存储最后一次登录的账号信息
        lastLogin = modelBizLastLogin.clone();
        BizSpConfig.setLastAccount(context, lastLogin);
    }
}
