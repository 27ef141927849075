/*
 * Base reporter that keeps in-flight builders in a concurrent map keyed by id. On completion it
 * fills in common device and account fields and passes the builder to report(). create(id) returns
 * the existing builder for that id or a new one. update(id, ...) writes into it while it is in the
 * map. complete(id) or complete(builder) removes it, stamps the completion time, runs
 * processBuilder and then report. cancel(id) removes it without reporting. Whichever complete call
 * removes a builder is the one that reports it. Subclasses override report, which is empty here,
 * and can post JSON through reportByHttp. processBuilder can be overridden to add fields or to
 * return null so the builder is not reported.
 */
package com.pw.sdk.android.statistic;

import app.log2.Logger3;

import app.net.IpAddressUtil;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallback;

import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class StatisticReporterAbs implements PwStatisticReporter {
    private static final String TAG = "StatisticReporterAbs";

    /**
     * Application context, so a reporter held in the process-wide registry does not keep an
     * Activity alive.
     */
    private final Context mContext;
    private final @NonNull @PwStatisticEvent String mEvent;

    /**
     * Maps an id to its builder between create and complete or cancel; once a builder is removed,
     * update and complete(id) no longer see it.
     */
    private final ConcurrentHashMap<Long, EventBuilder> mBuilderMap;

    public StatisticReporterAbs(@NonNull  Context context,
                                @NonNull @PwStatisticEvent String event) {
        Objects.requireNonNull(context);
        Logger3.info("[StatisticReporterAbs]StatisticReporterAbs() event = [" + event + "]");
        mContext = context.getApplicationContext();
        mEvent = event;
        mBuilderMap = new ConcurrentHashMap<>();
    }

    /**
     * Returns the removed builder, or null for an unknown id; it is neither completed nor
     * reported.
     */
    @Override
    public EventBuilder cancel(long id) {
        EventBuilder r = mBuilderMap.remove(id);
        Logger3.info("[StatisticReporterAbs]cancel() event = [" + mEvent + "], id = [" + id + "], builder = [" + r + "].");
        return r;
    }

    @Override
    public EventBuilder complete(long id) {
        // An unknown or already finished id yields null, which completeInternal passes straight
        // back.
        EventBuilder remove = mBuilderMap.remove(id);
        return completeInternal(remove);
    }
    /**
     * Completion is stamped before processBuilder runs, and a null result from processBuilder
     * stops the report. Called directly, this method does not remove the builder from the map.
     */
    public EventBuilder completeInternal(EventBuilder builder) {
        if (builder == null) {
            return null;
        }
        builder.complete();
        long id = builder.getId();
        Logger3.info("[StatisticReporterAbs]completeInternal() event = [" + mEvent + "], id = [" + id + "], builder = [" + builder + "].");
        builder = processBuilder(builder);
        if (builder == null) {
            return null;
        }
        report(builder);
        return builder;
    }

    @Override
    public @NonNull EventBuilder create(long id) {
        // A lock-free fast path for an existing id. computeIfAbsent makes racing callers get the
        // same builder, so calling create(7) twice returns one instance that keeps its first
        // creation time.
        EventBuilder result = mBuilderMap.get(id);
        if (result == null) {
            synchronized (mBuilderMap) {
                result = mBuilderMap.computeIfAbsent(id, x -> new EventBuilder(id));
            }
        }
        Logger3.info("[StatisticReporterAbs]create() event = [" + mEvent + "], id = [" + id + "] builder = [" + result + "].");
        return result;
    }

    public @NonNull Context getContext() {
        return mContext;
    }

    @Override
    public @NonNull @PwStatisticEvent String getEvent() {
        return mEvent;
    }

    public @Nullable EventBuilder processBuilder(EventBuilder builder){
        if (builder == null) {
            return builder;
        }
        // Each default below is written only when the key is missing or null, so values set
        // earlier through update take precedence.
        if (builder.get("createTime") == null) {
            builder.put("createTime", builder.getCreateTimeMs());
        }
        if (builder.get("mgrIp") == null) {
            // The login response's manager IP is stored as text produced by
            // IpAddressUtil.ipToString.
            builder.put("mgrIp", IpAddressUtil.ipToString(AppClient.getInstance().getLoginRespMgrIp()));
        }
        if (builder.get("phoneBrandType") == null) {
            builder.put("phoneBrandType", Build.BRAND);
        }

        if (builder.get("phoneModel") == null) {
            builder.put("phoneModel", Build.MODEL);
        }

        if (builder.get("phoneOsType") == null) {
            builder.put("phoneOsType", "Android");
        }

        if (builder.get("phoneOsVersion") == null) {
            builder.put("phoneOsVersion", Build.VERSION.RELEASE);
        }

        if (builder.get("serverCode") == null) {
            builder.put("serverCode", AppClient.getInstance().getLoginServerCode());
        }

        if (builder.get("timeZone") == null) {
            builder.put("timeZone", TimeZoneUtil.getTimeZoneGmtDisplayName());
        }

        if (builder.get("userAccount") == null) {
            builder.put("userAccount", AppClient.getInstance().getUserServerName());
        }

        if (builder.get("userId") == null) {
            builder.put("userId", AppClient.getInstance().getUserId());
        }
        return builder;
    }

    /**
     * Does nothing here; it runs only after processBuilder returned a non-null builder, and
     * subclasses override it to send the data.
     */
    public void report(@NonNull EventBuilder builder) {
    }

    /**
     * Returns 0 once the POST is enqueued, not once it is delivered; the outcome appears only in
     * the callback's log. Returns -1 for a null url or body.
     */
    public int reportByHttp(String url, String jsonStr) {
        if (url == null) {
            Logger3.info("[StatisticReporterAbs]reportByHttp() fail, url is null. event = [" + mEvent + "].");
            return -1;
        }
        if (jsonStr == null) {
            Logger3.info("[StatisticReporterAbs]reportByHttp() fail, jsonStr is null. event = [" + mEvent + "].");
            return -1;
        }
        // Posts jsonStr as a JSON-typed body; the response, code and message are only logged.
        PwHttpClient.getInstance().enqueueRequestPost(
                PwHttpClient.getPostRequest(
                        url,
                        RequestBody.create(PwHttpClient.getJsonMediaType(), jsonStr)
                ),
                new ICallback<Response>() {
                    @Override
                    public void onCallback(Response response, int code, String msg, Object o) {
                        Logger3.info("[StatisticReporterAbs]reportByHttp onCallback() event = [" + mEvent
                                + "], send = [" + jsonStr
                                + "], code = [" + code + "], resp = [" + response + "], msg = [" + msg + "], obj = [" + o + "]");
                    }
                }
        );
        return 0;
    }

    @Override
    public EventBuilder update(long id, @NonNull String key, Object value) {
        // A null key throws NullPointerException before the lookup. An id that was never created
        // or is already finished returns null, and the value is dropped.
        Objects.requireNonNull(key);
        EventBuilder r = mBuilderMap.get(id);
        if (r == null) {
            return null;
        }
        r.put(key, value);
        Logger3.info("[StatisticReporterAbs]update() event = [" + mEvent + "], id = [" + id + "], key = [" + key + "], value = [" + value + "]");
        return r;
    }

    @Override
    public void complete(EventBuilder builder) {
        if (builder == null) {
            Logger3.info("[StatisticReporterAbs]complete() cancel, builder is null. event = [" + mEvent + "].");
            return;
        }

        // Only the call that removes this builder from the map goes on. A builder already completed
        // or cancelled is no longer in the map, so it is not reported again.
        long id = builder.getId();
        if (!mBuilderMap.remove(id, builder)) {
            Logger3.info("[StatisticReporterAbs]complete() cancel, builder finished. event = [" + mEvent + "]");
            return;
        }

        completeInternal(builder);
    }


}
