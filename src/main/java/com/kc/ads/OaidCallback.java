/*
 * Receives the result of an OAID lookup. A non-empty value is stored and forwarded to the
 * receiver. An empty value or a failure goes to OaidManager.onError together with the application,
 * the debug flag and the receiver.
 */
package com.kc.ads;

import android.app.Application;
import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class OaidCallback implements OaidListener {
    public final OaidReceiver callback;
    public final Application application;
    /**
     * Always false; it is set only in the constructor.
     */
    public final boolean debug;

    public OaidCallback(final OaidReceiver callback, final Application application) {
        this.callback = callback;
        this.application = application;
        debug = false;
    }

    @Override
    public final void onSuccess(final String oaid) {
        // A null or empty id is treated as a failure and reported through an SdkRuntimeException.
        if (TextUtils.isEmpty(oaid)) {
            onFailure(new SdkRuntimeException("OAID is empty"));
        } else {
            ((OaidManager.Holder) null).info.oaid = oaid;
            if (callback != null) {
                ((OaidResultHandler) callback).onResult(oaid, null);
            }
        }
    }

    @Override
    public final void onFailure(final Throwable throwable) {
        OaidManager.onError(throwable, application, debug, callback);
    }
}
