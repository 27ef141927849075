/*
 * Android Handler whose subclasses handle messages through safeDispatchMessage and
 * safeHandleMessage, each of which receives the live target. Both final overrides run checkRef
 * first, so a gone or rejected target turns the message into a no-op.
 */
package com.pw.sdk.android.ext.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pw.app.ipcpro.handler.BaseHandlerRef;

import java.lang.ref.WeakReference;

/**
 * Holds its target only weakly. Messages are dropped once the target is collected or reports
 * isSupportGooglePay() false (BaseHandlerRef), and exceptions thrown while handling are logged and
 * swallowed.
 */
public class BaseHandler<T> extends Handler {

    public BaseHandler(T ref) {
        mRef = new WeakReference<>(ref);
    }

    public BaseHandler(T ref, Looper looper) {
        super(looper);
        mRef = new WeakReference<>(ref);
    }

    protected BaseHandler(T ref, Looper looper, Callback callback) {
        super(looper, callback);
        mRef = new WeakReference<>(ref);
    }

    public void safeDispatchMessage(T ref, Message msg) {

    }

    public void safeHandleMessage(T ref, Message msg) {

    }

    public T ref() {
        return mRef.get();
    }

    @Override
    public final void dispatchMessage(Message msg) {
        try {
            // super.dispatchMessage routes to the message callback, the Handler Callback or
            // handleMessage. With neither callback set, the check runs a second time inside
            // handleMessage.
            if (!checkRef(mRef)) {
                return;
            }
            super.dispatchMessage(msg);
            // Runs after the normal dispatch for every message that passed the check, including
            // ones that a callback consumed.
            safeDispatchMessage(ref(), msg);
        } catch (Exception e) {
            Log.e("BaseHandler", "dispatchMessage failed", e);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            //如果 ContextRef 不可用，那么直接不往下走
            if (!checkRef(mRef)) {
                return;
            }
            super.handleMessage(msg);
            safeHandleMessage(ref(), msg);
        } catch (Exception e) {
            Log.e("BaseHandler", "handleMessage failed", e);
        }
    }

    /**
     * Returns false for a null or cleared reference. A target that is not a BaseHandlerRef passes
     * on existence alone.
     */
    protected static <T> boolean checkRef(WeakReference<T> ref) {
        if (ref == null) {
            return false;
        }
        if (ref.get() == null) {
            return false;
        }
        T realRef = ref.get();
        if (realRef instanceof BaseHandlerRef) {
            BaseHandlerRef handlerRef = (BaseHandlerRef) realRef;
            if (!handlerRef.isSupportGooglePay()) {
                return false;
            }
        }
        return true;
    }

    protected WeakReference<T> mRef;
}
