/*
 * Collects key-value pairs into a JSON object. report then either saves the event locally through
 * EventStorage (mode 1) or sends it with TrackReporter, after InformationCollector fills in the
 * common fields.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import org.json.JSONObject;

@Keep
public final class EventBuilder {
    public int mode = 0;
    public final JSONObject json = new JSONObject();

    /**
     * Null values and empty strings are skipped, so those keys are simply absent. JSON errors are
     * swallowed, and the builder is returned for chaining.
     */
    public final <T> EventBuilder put(String key, T value) {
        if (value != null && (!(value instanceof String) || !TextUtils.isEmpty((String) value))) {
            try {
                this.json.put(key, value);
            } catch (Throwable th) {
            }
        }
        return this;
    }

    public final void report() {
        JSONObject jSONObject = this.json;
        int mode = this.mode;
        // Any mode other than 1, including the default 0, takes the TrackReporter path.
        if (mode == 1) {
            if (jSONObject != null) {
                InformationCollector.Holder.INSTANCE.fillCommonFields(jSONObject);
                EventStorage.save(ContextUtil.getContext(), jSONObject.toString());
                Logger3.log("improvement\u4fe1\u606f\u4fdd\u5b58\u6210\u529f");
                return;
            }
            return;
        }
        if (jSONObject != null) {
            InformationCollector.Holder.INSTANCE.fillCommonFields(jSONObject);
            TrackReporter.sendTrack(jSONObject, null);
        }
    }
}
