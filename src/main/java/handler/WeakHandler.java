/*
 * Handler that holds its target weakly and drops messages once the target is collected or rejected
 * by isReferenceAlive. dispatchMessage and handleMessage are both final. They run the normal
 * Handler path only while the target is alive, then pass the referent to an overridable hook.
 * Exceptions from handling are logged and swallowed.
 */
package handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pw.app.ipcpro.handler.BaseHandlerRef;

import java.lang.ref.WeakReference;

/**
 * 复用系统Handler，仅复用了dispatchMessage及内部WeakReference引用对象内置
 * <p>
 */
public class WeakHandler<T> extends Handler {

    public WeakReference<T> reference;

    /**
     * @param t The reference of object
     */
    public WeakHandler(T t) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so it must be
        // built on a thread that has one.
        super();
        reference = new WeakReference<>(t);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        try {
            // Messages are dropped once the referent is collected or rejected by isReferenceAlive;
            // exceptions from handling are logged and swallowed.
            if (isReferenceAlive(reference)) {
                // For a plain message without a callback, Handler's dispatch calls the final
                // handleMessage below. The order is then onAfterHandle followed by
                // onAfterDispatch.
                super.dispatchMessage(msg);
                onAfterDispatch(getReferent(), msg);
            }
        } catch (Exception e) {
            Log.e("WeakHandler", "dispatchMessage failed", e);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            if (isReferenceAlive(reference)) {
                super.handleMessage(msg);
                onAfterHandle(getReferent(), msg);
            }
        } catch (Exception e) {
            Log.e("WeakHandler", "handleMessage failed", e);
        }
    }


    /**
     * 当引用对象仍存活时执行
     */
    public void onAfterHandle(T referent, Message msg) {
    }

    /**
     * 当引用对象仍存活时执行
     */
    public void onAfterDispatch(T referent, Message msg) {
    }

    /**
     * Alive means the reference and its referent are both non-null. A BaseHandlerRef referent is
     * alive only when its isSupportGooglePay returns true; any other referent type counts as
     * alive.
     */
    public static <T> boolean isReferenceAlive(WeakReference<T> weakReference) {
        if (weakReference == null) {
            return false;
        }

        if (weakReference.get() == null) {
            return false;
        }

        T referent = weakReference.get();
        if (referent instanceof BaseHandlerRef) {
            return ((BaseHandlerRef) referent).isSupportGooglePay();
        }

        return true;
    }

    public T getReferent() {
        // Returns null once the target has been collected. The hooks receive it only after an
        // alive check has passed.
        return reference.get();
    }
}
