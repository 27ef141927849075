/*
 * Implements the account getters by delegating each one to the AppClient singleton. The instance
 * itself keeps only the application context and a cleared flag. onCleared uses a lock-guarded
 * double check, so only the first call sets the flag and logs.
 */
package com.pw.sdk.android.account;

import app.log2.AppLog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pw.sdk.android.init.AppClient;

import java.util.Objects;

public class AccountServiceImpl implements AccountService {
    private static final String TAG = "AccountServiceImpl";

    private volatile boolean mCleared;
    private final Object mObjLock;

    private Context mContext;

    public AccountServiceImpl(@NonNull Context context) {
        Objects.requireNonNull(context, "AccountServiceImpl:new Instance context is null.");
        mObjLock = new Object();
        // Storing the application context rather than the passed one keeps this service from
        // holding a shorter-lived context such as an activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public int getUserId() {
        return AppClient.getInstance().getUserId();
    }

    @Override
    public String getUserName() {
        return AppClient.getInstance().getUserName();
    }

    @Override
    public String getUserServerName() {
        return AppClient.getInstance().getUserServerName();
    }

    @Override
    public void onCleared() {
        // The unlocked check lets repeat calls return without locking. The check inside the lock
        // stops two first calls from both getting through to the log.
        if (mCleared) {
            return;
        }
        synchronized (mObjLock) {
            if (mCleared) {
                return;
            }
            mCleared = true;
        }
        AppLog.info("[AccountServiceImpl]onCleared() called, instance@" + Integer.toHexString(hashCode()));
    }
}
