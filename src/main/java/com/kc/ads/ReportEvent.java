/*
 * Builds a tracking event from a Builder, turns it into a JSON payload, logs it, and posts it to
 * the report endpoint. Creating a ReportEvent sends it, because the constructor copies the Builder
 * fields and then calls report. report fills top-level fields and a nested ext object. It takes
 * request details from the explicit request, or else from the ad node, and lets a fallback request
 * overwrite them. Each group of puts sits in its own try, so if one group fails the rest are still
 * sent.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.kc.gw.core.AdParams;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public final class ReportEvent {
    public AdItem adNode;
    public String bidPlatform;
    public int bidPrice;
    public int bidCode;
    public long duration;
    public int errorCode;
    public String errorMsg;
    public String event;
    public AdRequest fallbackRequest;
    public AdRequest request;
    public int successCount;
    public boolean useCache;

    /**
     * Mutable holder with public fields. Its static getters take the builder as an argument, and
     * the ReportEvent constructor reads it through them.
     */
    @Keep
    public static final class Builder {
        public AdItem adNode;
        public String bidPlatform;
        public int bidPrice;
        public int bidCode;
        public long duration;
        public int errorCode;
        public String errorMsg;
        public String event;
        public AdRequest fallbackRequest;
        public AdRequest request;
        public int successCount;
        public boolean useCache;

        public static String getEvent(Builder builder) {
            return builder.event;
        }

        public static int getErrorCode(Builder builder) {
            return builder.errorCode;
        }

        public static String getErrorMsg(Builder builder) {
            return builder.errorMsg;
        }

        public static AdRequest getRequest(Builder builder) {
            return builder.request;
        }

        public static AdRequest getFallbackRequest(Builder builder) {
            return builder.fallbackRequest;
        }

        public static AdItem getAdNode(Builder builder) {
            return builder.adNode;
        }

        public static int getSuccessCount(Builder builder) {
            return builder.successCount;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }

        public static int getBidCode(Builder builder) {
            return builder.bidCode;
        }

        public static String getBidPlatform(Builder builder) {
            return builder.bidPlatform;
        }

        public static int getBidPrice(Builder builder) {
            return builder.bidPrice;
        }

        public static boolean isUseCache(Builder builder) {
            return builder.useCache;
        }
    }

    /**
     * Only event is set. The other fields keep Java defaults (0, false, null), which report treats
     * as absent and leaves out.
     */
    public static Builder newBuilder(String event) {
        Builder builder = new Builder();
        builder.event = event;
        return builder;
    }

    public ReportEvent(Builder builder) {
        this.errorCode = Builder.getErrorCode(builder);
        this.errorMsg = Builder.getErrorMsg(builder);
        this.request = Builder.getRequest(builder);
        this.fallbackRequest = Builder.getFallbackRequest(builder);
        this.adNode = Builder.getAdNode(builder);
        this.successCount = Builder.getSuccessCount(builder);
        this.duration = Builder.getDuration(builder);
        this.event = Builder.getEvent(builder);
        this.bidCode = Builder.getBidCode(builder);
        this.bidPlatform = Builder.getBidPlatform(builder);
        this.bidPrice = Builder.getBidPrice(builder);
        this.useCache = Builder.isUseCache(builder);
        // report runs from the constructor, so each new ReportEvent sends one request, and calling
        // report again sends a duplicate.
        report();
    }

    public final void report() {
        String event = this.event;
        // A null or empty event skips everything: nothing is logged or sent.
        if (!TextUtils.isEmpty(event)) {
            JSONObject json = new JSONObject();
            JSONObject ext = new JSONObject();
            try {
                // ext is attached by reference first, so values put into ext later still appear in
                // json.
                json.put("ext", ext);
                json.put("appId", SdkCore.Holder.INSTANCE.getAppId());
                json.put("event", event);
                // Zero values are left out: code, duration, bidCode and sucCount appear only when
                // nonzero, and bidPrice only when positive, so a negative price is dropped.
                if (this.errorCode != 0) {
                    json.put("code", this.errorCode);
                }
                if (!TextUtils.isEmpty(this.errorMsg)) {
                    json.put("msg", this.errorMsg);
                }
                if (this.duration != 0) {
                    json.put("duration", this.duration);
                }
                if (this.bidCode != 0) {
                    ext.put("bidCode", this.bidCode);
                }
                if (!TextUtils.isEmpty(this.bidPlatform)) {
                    ext.put("bidPlatform", this.bidPlatform);
                }
                if (this.bidPrice > 0) {
                    ext.put("bidPrice", this.bidPrice);
                }
                if (this.successCount != 0) {
                    ext.put("sucCount", this.successCount);
                }
                if (this.useCache) {
                    ext.put("useCache", 1);
                }
            } catch (Throwable ignored) {
            }
            // With no explicit request, the ad node's request is used, so an event built only from
            // a node still carries its request details.
            AdRequest req = this.request;
            if (req == null) {
                AdItem node = this.adNode;
                if (node != null) {
                    req = node.getRequest();
                }
            }
            AdRequest fbk = this.fallbackRequest;
            try {
                if (req != null) {
                    json.put("reqId", req.sessionId);
                    AdParams adsConfig = req.adParams;
                    if (adsConfig != null) {
                        json.put("aggregatedTagId", adsConfig.getAdId());
                    }
                    // Only the primary request writes lFlowGroupId and lReqId into ext. The
                    // fallback block never touches them, so they keep the primary request's
                    // values.
                    AdGroupConfig groupConfig = req.callback;
                    if (groupConfig != null) {
                        json.put("flowGroupId", groupConfig.adSpaceId);
                        ext.put("lFlowGroupId", groupConfig.adSpaceId);
                        ext.put("lReqId", req.sessionId);
                    }
                }
                // Fallback values overwrite reqId, aggregatedTagId and flowGroupId written just
                // above. For example, primary session A and fallback session B give reqId B but
                // lReqId A.
                if (fbk != null) {
                    json.put("reqId", fbk.sessionId);
                    AdParams adsConfigF = fbk.adParams;
                    if (adsConfigF != null) {
                        json.put("aggregatedTagId", adsConfigF.getAdId());
                    }
                    AdGroupConfig groupConfigF = fbk.callback;
                    if (groupConfigF != null) {
                        json.put("flowGroupId", groupConfigF.adSpaceId);
                    }
                }
            } catch (Throwable ignored) {
            }
            AdItem node2 = this.adNode;
            if (node2 != null) {
                try {
                    json.put("priceReal", node2.getPrice());
                    // adSourceId and sortPrice are taken from the cache record's url and height
                    // fields.
                    CacheRecord cache = node2.getCacheRecord();
                    if (cache != null) {
                        json.put("adSourceId", cache.url);
                        json.put("sortPrice", cache.height);
                    }
                    ext.put("iReqId", node2.getInternalRequestId());
                } catch (Throwable ignored) {
                }
            }
            try {
                json.put("apiVer", "1.0.0");
            } catch (Throwable ignored) {
            }
            // useCache is also set to 1 when a fallback request exists and is not equal to the
            // primary one, unless the builder flag already set it.
            if (!ext.has("useCache") && fbk != null && !fbk.equals(req)) {
                try {
                    ext.put("useCache", 1);
                } catch (Throwable ignored) {
                }
            }
            // Pretty-print the payload for the log output
            String str = json.toString();
            // Skips leading whitespace, then reparses the text as an object on '{' or as an array
            // on '[', indented by 4. Any other first character leaves str unchanged. Only the
            // logged text changes; json itself stays compact.
            try {
                int i = 0;
                int length = str.length();
                while (i < length) {
                    char charAt = str.charAt(i);
                    if (charAt != '{') {
                        if (charAt != '[') {
                            if (!Character.isWhitespace(charAt)) {
                                break;
                            }
                            i++;
                        } else {
                            str = new JSONArray(str).toString(4);
                            break;
                        }
                    } else {
                        str = new JSONObject(str).toString(4);
                        break;
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            Logger3.logTagged("YM_Track", event, ":", str);
            // The body is the json object itself, not the indented log string, and enqueue is
            // passed null.
            HttpRequest.Builder httpRequest = HttpRequest.newBuilder(AdRequestUtils.getBaseUrl() + "ssp-aggregate/sdk/report");
            httpRequest.body = json;
            httpRequest.enqueue(null);
        }
    }
}
