package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the Umeng analytics SDK's MobclickAgent (vendor SDK, not served by any registry):
 * events are kept in memory until the process is killed instead of being uploaded; events before
 * UMConfigure.init are dropped, as the SDK drops them.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static PageMode pageMode = PageMode.AUTO;
    public static final List<Map<String, String>> pendingEvents = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
        if (!UMConfigure.initialized) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        if (attributes != null) {
            event.putAll(attributes);
        }
        event.put("event_id", eventId);
        pendingEvents.add(event);
        if (UMConfigure.logEnabled) {
            Log.i("MobclickAgent", "onEvent " + event);
        }
    }

    public static synchronized void onKillProcess(Context context) {
        pendingEvents.clear();
    }
}
