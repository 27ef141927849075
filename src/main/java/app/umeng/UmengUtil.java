/*
 * A static wrapper around the Umeng analytics SDK. preInit sets up the SDK with logging disabled.
 * init completes setup for a phone device type, turns on automatic page collection and sets the
 * initialized flag. onEvent forwards events with the application context only once that flag is
 * set. onKillProcess passes process shutdown on to the analytics agent.
 */
package app.umeng;

import app.log2.Logger3;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.un.componentax.utils.AppContext;

import java.util.Map;

public class UmengUtil {
    /**
     * Set only by init; until then onEvent drops every event.
     */
    public static boolean initialized;

    public static void preInit(Context context, String appkey, String channel) {
        Logger3.log("[BizUmengUtil]preInit() called with: context = [" + context + "], appKey = [" + appkey + "], channel = [" + channel + "]");
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(context, appkey, channel);
    }

    public static void init(Context context, String appKey, String channel, String pushSecret) {
        // The push secret is masked in the log, while the app key and channel are written in full.
        Logger3.log("[BizUmengUtil]init() called with: context = [" + context + "], appKey = [" + appKey + "], channel = [" + channel + "], pushSecret = [***]");
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        initialized = true;
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void onEvent(String event, Map<String, String> map) {
        // Events sent before init are dropped with no queueing.
        if (!initialized) {
            return;
        }
        // TextUtils.isEmpty catches both null and empty event names, and either one is dropped.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        MobclickAgent.onEvent(AppContext.getAppContext(), event, map);
    }
}
