/*
 * Defines the contract for a reporter that tracks event builders by id. It also defines
 * EventBuilder, which collects key/value fields plus creation and completion times. A builder
 * comes from create(id), is filled through update or put, and ends through complete(id) or
 * complete(builder), or is dropped through cancel(id). build() turns the fields into a JSONObject.
 * A builder can be filled on one thread and completed on another, so every map access locks the
 * map.
 */
package com.pw.sdk.android.statistic;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public interface PwStatisticReporter {

    /**
     * 创建事件构建器
     */
    @NonNull
    EventBuilder create(long id);

    /**
     * 更新事件构建器
     */
    @Nullable
    EventBuilder update(long id, String key, Object value);

    /**
     * 放弃事件构建器，用于取消之前 {@link PwStatisticReporter#create(long)} 的事件
     */
    @Nullable
    EventBuilder cancel(long id);
    /**
     * 结束事件构建器，用于结束调用 {@link PwStatisticReporter#create(long)} 的事件
     */
    @Nullable
    EventBuilder complete(long id);

    /**
     * 结束事件构建器
     */
    void complete(EventBuilder builder);

    /**
     * The event name this reporter serves, used for logging and as the registry key.
     */
    @NonNull
    @PwStatisticEvent
    String getEvent();

    class EventBuilder {
        private final long id;

        /**
         * Taken from elapsedRealtime, which keeps counting through sleep and ignores wall-clock
         * changes. bootCompleteTimeMs minus this value gives the duration: created at 10000 and
         * completed at 10750 means 750 ms.
         */
        private final long bootCreateTimeMs;
        /**
         * Stays 0 until complete() runs; the same holds for completeTimeMs.
         */
        private long bootCompleteTimeMs;

        /**
         * Wall-clock epoch milliseconds for reporting; processBuilder copies it into the
         * "createTime" field.
         */
        private final long createTimeMs;
        private long completeTimeMs;

        private final HashMap<String, Object> mMap;
        /**
         * volatile so a thread checking complete sees a write made on another thread.
         */
        private volatile boolean complete;

        public EventBuilder(long id) {
            this.id = id;
            bootCreateTimeMs = SystemClock.elapsedRealtime();
            createTimeMs = System.currentTimeMillis();

            // LinkedHashMap keeps insertion order, so toString lists fields in the order they were
            // first put.
            mMap = new LinkedHashMap<>();
        }

        /**
         * JSONObject(Map) copies the entries present at this moment, so later puts do not appear
         * in the result. It copies under the lock put() takes: the builder is filled on one thread
         * and completed on another (the first frame's callback).
         */
        public @NonNull JSONObject build() {
            synchronized (mMap) {
                return new JSONObject(mMap);
            }
        }

        /**
         * Only the first call stamps the completion times; later calls return early and keep them.
         */
        public void complete() {
            if (complete) {
                return;
            }
            complete = true;
            bootCompleteTimeMs = SystemClock.elapsedRealtime();
            completeTimeMs = System.currentTimeMillis();
        }

        /**
         * Returns null for a null key, a missing key, or a key stored with a null value, and
         * callers cannot tell these apart.
         */
        public @Nullable Object get(String key) {
            if (key == null) {
                return null;
            }
            synchronized (mMap) {
                return mMap.get(key);
            }
        }

        public long getBootCompleteTimeMs() {
            return bootCompleteTimeMs;
        }

        public long getBootCreateTimeMs() {
            return bootCreateTimeMs;
        }

        public long getCompleteTimeMs() {
            return completeTimeMs;
        }

        public long getCreateTimeMs() {
            return createTimeMs;
        }

        public long getId() {
            return id;
        }

        /**
         * A null key is ignored, but a null value is stored. get() then returns null for it, so
         * processBuilder fills in its default over it.
         */
        public void put(String key, Object o) {
            if (key == null) {
                return;
            }
            synchronized (mMap) {
                mMap.put(key, o);
            }
        }

        @Override
        public String toString() {
            // Locked so the map cannot change while it is iterated for the string.
            synchronized (mMap) {
                return "EventBuilder{" +
                        "bootCreateTimeMs=" + bootCreateTimeMs +
                        ", bootCompleteTimeMs=" + bootCompleteTimeMs +
                        ", createTimeMs=" + createTimeMs +
                        ", completeTimeMs=" + completeTimeMs +
                        ", complete=" + complete +
                        ", map=" + mMap +
                        '}';
            }
        }
    }
}
