/*
 * Coordinates one-time SDK initialization and the state around it, shared through
 * SingletonHolder.INSTANCE. init checks the context and app id, uses a compare-and-set to move
 * initState to 1, stores the config, fills default settings and posts initAdLogic to the UI
 * thread. initAdLogic starts the init HTTP request in the background, sets up the core SDK, may
 * install a crash handler, picks a loader and calls finishInit. Callers that arrive while state is
 * 1 wait in listeners, which drainListeners empties once initState and requestState are both
 * final. isEventEnabled filters tracking events by their codes against adSettings.codes.
 */
package com.kc.ads;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.core.YMConfig;
import com.kc.gw.core.YoBaseConfig;
import com.kc.gw.core.YoCustomController;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 广告sdk核心初始化类
 */
@Keep
public final class SdkCore
{

    // [init]当前初始化状态（0未初始化/1初始化中/3初始化成功/2初始化失败）
    public final AtomicInteger initState = new AtomicInteger(0);


    // [start]埋点事件名与事件编号的对应表
    public final HashMap eventCodes = new HashMap<>();

    // [start]广告加载器Map，key = "keyYMLoader" OR "keyYALoader"，value = 对应的广告加载器
    // 此Map用来注册各个广告sdk的加载器
    public ConcurrentHashMap<String, AdLoader> loaderMap;
    // 当前外部使用的广告加载器
    public volatile AtomicReference<AdLoader> loaderRef;
    // [end]


    public volatile String sessionId;
    public String lastSessionId;
    // 广告sdk配置类
    public YMConfig config;
    // [init]初始化回调监听列表，用来监听初始化结果
    public volatile CopyOnWriteArraySet<AdCallbacks> listeners;
    // [init]网络请求状态（未开始/进行中/开始失败/开始成功）
    public final AtomicInteger requestState = new AtomicInteger(0);
    // SDK运行配置
    public AdSettings adSettings;
    // [start] 额外的参数，包含adapterType、adapterVersion
    public Bundle extras;

    /**
     * Fills the fixed table of event names and codes; isEventEnabled rejects any name that is not
     * in it, and the first init copies all these codes into adSettings.codes.
     */
    public SdkCore()
    {

        eventCodes.put("ad_init", 1);
        eventCodes.put("ad_req", 2);
        eventCodes.put("ad_res", 3);
        eventCodes.put("ad_bid", 4);
        eventCodes.put("ad_expose", 5);
        eventCodes.put("ad_click", 6);
        eventCodes.put("ad_jump", 7);
        eventCodes.put("crash", 8);
        eventCodes.put("ad_close", 9);
        eventCodes.put("ad_show", 10);
        eventCodes.put("ad_huya", 11);

    }

    /**
     * 获取广告加载器
     */
    public final AdLoader getLoader()
    {
        // Fast path: once a loader has been chosen, it is returned without locking.
        AtomicReference<AdLoader> ref = loaderRef;
        if (ref != null)
        {
            return ref.get();
        }
        // The first call after registration picks one loader, stores it in loaderRef and drops
        // loaderMap, so registrations made after that choice do not change it.
        if (loaderMap != null)
        {
            // 缓存到原子引用
            synchronized (this)
            {
                // Checked again under the lock so that two racing first callers pick only once.
                if (loaderRef == null && loaderMap != null)
                {
                    // While config is still null, the non-mediation key is used; if the chosen key
                    // was never registered, loaderRef holds null and getLoader returns null from
                    // then on.
                    if (config != null && config.isUseMediation())
                    {
                        // 使用聚合广告时，返回聚合广告加载器
                        loaderRef = new AtomicReference<AdLoader>(loaderMap.get("keyYMLoader"));
                    } else
                    // 不使用聚合广告
                    {
                        loaderRef = new AtomicReference<AdLoader>(loaderMap.get("keyYALoader"));
                    }
                    loaderMap.clear();
                    loaderMap = null;
                }
            }
        }
        // Reached only when nothing was ever registered; nothing is cached, so a later
        // registration can still be picked.
        if (loaderRef == null)
        {
            return null;
        }
        Logger3.info("init：buildAdLoader：loader=", loaderRef != null ? loaderRef.get() : null);
        return loaderRef.get();
    }

    public final YoCustomController getCustomController()
    {
        return config != null ? config.getCustomController() : null;
    }

    /**
     * Like getCustomController, this returns null until init has stored a config.
     */
    public final String getAppId()
    {
        return config != null ? config.getAppId() : null;
    }

    // [init]取出listeners中所有回调，初始化与接口请求都结束后清空
    public final AdCallbacks[] drainListeners()
    {
        // Returns a snapshot of the waiting callbacks but clears the set only when requestState
        // and initState are both 2 or 3. Example: if local setup ends with initState 3 while
        // requestState is still 1, the callbacks are returned and kept, so a later drain after the
        // request has finished returns them again and clears them.
        synchronized (this)
        {
            // Returns null rather than an empty array; callers treat null as nothing to notify.
            if (listeners == null || listeners.size() <= 0)
            {
                return null;
            }
            AdCallbacks[] arr = listeners.toArray(new AdCallbacks[0]);
            int initSt = requestState.get();
            if (initSt == 3 || initSt == 2)
            {
                initSt = initState.get();
                if ((initSt == 3 || initSt == 2) && listeners != null)
                {
                    listeners.clear();
                    listeners = null;
                }
            }
            return arr;
        }
    }

    // 得到微信AppID
    public final String resolveWechatAppId()
    {
        // A non-empty adSettings.url wins; if it is empty or null, the value comes from config,
        // which may also be null.
        String appId = adSettings != null ? adSettings.url : null;
        if (TextUtils.isEmpty(appId))
        {
            appId = config != null ? config.getWechatAppId() : null;
        }
        return appId;
    }

    // 创建初始化标识
    public final String getSessionId()
    {
        // Created lazily once with double-checked locking on the volatile field; on the first init
        // call config is not stored yet, so generateUniqueId gets a null controller.
        if (sessionId != null)
        {
            return sessionId;
        }
        synchronized (this)
        {
            if (sessionId == null)
            {
                YoCustomController cc = SingletonHolder.INSTANCE.getCustomController();
                sessionId = DeviceIdentifiers.generateUniqueId(false, cc);
                Logger3.info("init: 开始... 创建sdkSessionId=" + sessionId);
            }
            String result = sessionId;
            return result;
        }
    }

    public final boolean isAdvanceInteractionRestricted()
    {
        // 是否限制广告互动
        YoBaseConfig baseConfig = config;
        // Interaction is restricted only when a custom controller exists and reports advance
        // interaction as unsupported; with no config or no controller the result is false.
        boolean restricted = false;
        if (baseConfig != null)
        {
            YoCustomController cc = baseConfig.getCustomController();
            if (cc != null && !config.getCustomController()
                    .isSupportAdvanceInteraction())
            {
                restricted = true;
            }
        }
        return restricted;
    }

    // 初始化sdk
    public final void init(Context context, YMConfig cfg, AdCallbacks cll)
    {
        // Start time; reportInitResult subtracts it from the current time to report the elapsed
        // milliseconds as rt.
        long tm = System.currentTimeMillis();
        Logger3.info("init: 初始化开始");
        int curState = initState.get();
        // An earlier successful init is answered at once, without an ad_init event.
        if (curState == 3)
        {
            // 已经初始化了直接回调初始化成功
            Logger3.info("init: 成功：已初始化");
            reportInitResult(cll, true, 1, null, tm, false);
        } else {
            if (cfg != null)
            {
                // The debug switch is set before validation, so the failure messages below follow
                // the new config.
                Logger3.debugOn = cfg.isDebug();
            }
            // The session id is created before validation, so even a failed call leaves one
            // behind.
            String mSessionId = getSessionId();
            if (context == null)
            {
                Logger3.info("init: 失败：context为空");
                // Codes 701 and 702 reach only this caller and leave initState unchanged; 704
                // (exception during setup) and 705 (no loader) come from initAdLogic instead.
                reportInitResult(cll, false, 701,"初始化上下文Context不能为空", tm, true);
                return;
            } else
            {
                // 检查AppId是否为空
                if (cfg == null || TextUtils.isEmpty(cfg.getAppId()))
                {
                    Logger3.info("init: 失败：config为空");
                    reportInitResult(cll, false, 702, "初始化参数AppId不能为空", tm, true);
                    return;
                } else
                {
                    // Another init is running; this caller waits in listeners until finishInit
                    // drains them.
                    if (curState == 1)
                    {
                        // 正在初始化中添加回调
                        Logger3.info("init: 进行中，加入回调列表");
                        addListener(cll);
                        return;
                    }
                    // Only one of several racing callers can win this CAS. Example: two threads
                    // both read 0, one moves the state to 1 and continues, and the other's CAS
                    // fails, so it falls through and adds its callback below.
                    if (initState.compareAndSet(curState, 1))
                    {
                        // Context and config are stored only by the winner, so the config of a
                        // losing or queued call is ignored.
                        ContextUtil.setContext(context);
                        config = cfg;
                        Logger3.info("init: 开始 status=", initState.get(), ", sdkSessionId=" + mSessionId);
                        // Registered before the UI post so that finishInit finds this callback
                        // among the listeners.
                        addListener(cll);
                        // 确保聚合sdk单例已创建
                        YMMediationSdk.SingletonHolder.INSTANCE.getClass();
                        // OAID is fetched in the background only when the controller allows it and
                        // no value is cached yet.
                        if (config.getCustomController() != null
                                && config.getCustomController()
                                .isCanUseOaid())
                        {
                            Application app = ContextUtil.getApplication(context);
                            if (TextUtils.isEmpty(OaidManager.oaid))
                            {
                                // 异步获取oaid
                                ThreadUtils.runInGlobalWorkThread(new OaidHelperInitTask(app));
                            }
                        }

                        String appId = config.getAppId();
                        // Each runtime mode turns on when its system property equals the app id,
                        // and once on it stays on for the process.
                        if (!Logger3.logRuntimeMode)
                        {
                            Logger3.logRuntimeMode = appId.equals(Logger3.getSystemProperty("debug.YoAdSdk.log.runtime.mode"));
                        }
                        if (!Logger3.envRuntimeMode)
                        {
                            Logger3.envRuntimeMode = appId.equals(Logger3.getSystemProperty("debug.YoAdSdk.env.runtime.mode"));
                        }
                        Logger3.logWithTag(null, "SDK初始化开始... appId=", appId);
                        // Defaults are built only when no settings exist yet: a list of package
                        // names as tagIds, and every code in eventCodes as the enabled codes, so
                        // isEventEnabled allows every registered event until the settings are
                        // replaced.
                        if (adSettings == null)
                        {
                            adSettings = new AdSettings();
                            ArrayList<String> tagIds = new ArrayList(Arrays.asList(
                                    "com.jingdong.app.mall",
                                    "com.taobao.taobao",
                                    "com.achievo.vipshop",
                                    "ctrip.android.view",
                                    "com.tmall.wireless",
                                    "com.youku.phone",
                                    "com.smile.gifmaker",
                                    "com.kuaishou.nebula",
                                    "me.ele",
                                    "com.sankuai.meituan",
                                    "com.eg.android.AlipayGphone",
                                    "com.xunmeng.pinduoduo",
                                    "com.sdu.didi.psnger",
                                    "com.zhihu.android",
                                    "com.qiyi.video",
                                    "com.netease.yanxuan",
                                    "com.jd.jrapp",
                                    "com.autonavi.minimap",
                                    "com.baidu.searchbox",
                                    "com.taobao.live",
                                    "com.sankuai.meituan.takeoutnew",
                                    "com.tencent.qqlive",
                                    "com.ss.android.ugc.aweme",
                                    "com.taobao.idlefish",
                                    "com.UCMobile",
                                    "com.taobao.trip",
                                    "com.quark.browser",
                                    "com.xingin.xhs",
                                    "com.cubic.autohome",
                                    "com.shizhuang.duapp",
                                    "com.Qunar",
                                    "com.lianjia.beike",
                                    "com.alibaba.wireless",
                                    "com.baidu.searchbox.lite",
                                    "com.ximalaya.ting.android",
                                    "com.laoyuegou.android",
                                    "com.ss.android.ugc.aweme.lite",
                                    "com.phoenix.read",
                                    "com.ss.android.ugc.livelite",
                                    "com.tencent.hunyuan.app.chat",
                                    "com.xingjiabi.shengsheng",
                                    "com.dragon.read",
                                    "com.sohu.sohuvideo",
                                    "com.ss.android.article.news",
                                    "com.jiaoliuqu.fengyue",
                                    "com.ss.android.article.video",
                                    "com.ophone.reader.ui",
                                    "com.wuba",
                                    "com.xs.fm",
                                    "com.tencent.mtt",
                                    "cn.TuHu.android",
                                    "tv.danmaku.bili",
                                    "com.dz.hmjc",
                                    "com.yek.android.kfc.activitys",
                                    "com.ss.android.ugc.live",
                                    "com.aliyun.tongyi",
                                    "com.antgroup.aijk.android",
                                    "com.heytap.browser",
                                    "com.heytap.market",
                                    "com.oppo.market",
                                    "com.bbk.appstore",
                                    "com.huawei.appmarket",
                                    "com.xiaomi.market",
                                    "com.hihonor.appmarket",
                                    "com.duowan.mobile"));

                            adSettings.tagIds = tagIds;
                            if (eventCodes != null)
                            {
                                adSettings.codes = new ArrayList<Integer>(eventCodes.values());
                            }
                        }

                        // Setup goes on on the UI thread, and the state is checked again there
                        // because it may have reached 3 in the meantime.
                        ThreadUtils.runInUIThread(new Runnable()
                        {
                            @Override
                            public final void run()
                            {
                                if (initState.get() == 3)
                                {
                                    Logger3.info("init: 成功：已初始化");
                                    reportInitResult(cll, true, 1, null, tm, false);
                                } else
                                {
                                    SdkCore.this.initAdLogic(context, cfg, tm);
                                }
                            }
                        });
                        return;
                    }
                    Logger3.info("init: 进行中，加入回调列表");
                    addListener(cll);
                }
            }
        }
    }

    // 真正初始化
    private void initAdLogic(final Context context, final YMConfig cfg, final long tm)
    {
        Logger3.info("init: 发起接口请求");
        // Marks the background request as in flight; drainListeners keeps the callbacks queued
        // until this value becomes 2 or 3.
        requestState.set(1);
        InitRequestTask initRequestTask = new InitRequestTask(
                new InitCallback2(this, cfg, tm),
                new InitFailureCallback(this, tm));
        // The request runs alongside the local setup below, and its callbacks carry this core and
        // tm.
        ThreadUtils.runInGlobalWorkThread(initRequestTask, false);
        try
        {
            SdkInit.SingletonHolder.INSTANCE.init(context);
            YoBaseConfig baseConfig = config;
            // Parsed as (no config or improvement mode other than 1) ? crash event enabled :
            // false, so improvement mode 1 never installs the crash handler.
            if (baseConfig == null || baseConfig.getImprovementMode() != 1 ? isEventEnabled("crash") : false)
            {
                // 触发ImprovementHandler类初始化
                AtomicInteger counter = ImprovementHandler.counter;
                Logger3.info("improvement Handler start");
                // 设置线程异常捕获监听
                Thread.setDefaultUncaughtExceptionHandler(new ImprovementHandler.CrashHandler());
            }
            // Local success depends only on a loader being registered; the network result reaches
            // the callbacks given to InitRequestTask.
            if (getLoader() == null)
            {
                finishInit(false, 705, "初始化失败：功能不完整", tm);
            } else
            {
                Logger3.logWithTag(null, "SDK初始化成功");
                finishInit(true, 1, null, tm);
            }
        } catch (Throwable thr)
        {
            // Any exception from the setup is sent as a crash event, and init ends with code 704.
            EventReporter.reportCrash(thr);
            finishInit(false, 704, "初始化失败", tm);
        }
    }

    // [init]分发初始化结果
    public static void dispatchInitResult(SdkCore sdkCore, boolean success)
    {
        // Only LoadStateListener callbacks hear the result here. An exception in one listener is
        // swallowed so the rest still run, and the upload task is queued only when there were
        // callbacks to drain.
        AdCallbacks[] cbs = sdkCore.drainListeners();
        if (cbs == null)
        {
            return;
        } else
        {
            try
            {
                for (AdCallbacks cb : cbs)
                {
                    if (cb instanceof LoadStateListener)
                    {
                        LoadStateListener sc = (LoadStateListener) cb;
                        try
                        {
                            sc.onStateChanged(success);
                        } catch (Throwable e)
                        {}
                    }
                }
                ThreadUtils.runInGlobalWorkThread(new ImprovementUploader());
            } catch (Throwable e)
            {}
            return;
        }
    }

    //  [init] 添加回调
    public final void addListener(AdCallbacks lsen)
    {
        // Null callbacks are ignored, and the set is created under the lock because drainListeners
        // may have set it to null.
        if (lsen == null)
        return;
        synchronized (this)
        {
            if (listeners == null)
            {
                listeners = new CopyOnWriteArraySet<AdCallbacks>();
            }
            listeners.add(lsen);
        }
    }

    //  [init] 通知回调
    public final void notifyCallback(AdCallbacks cbk, boolean initIfNeeded)
    {
        if (cbk == null)
        {
            return;
        } else
        {
            // State 3 answers at once and state 1 queues the callback. Any other state either
            // starts init (initIfNeeded) or queues the callback until some later init drains it.
            int state = initState.get();
            if (state == 3)
            {
                try
                {
                    cbk.onSuccess();
                } catch (Throwable e)
                {}
            } else if (state == 1)
            {
                addListener(cbk);
            } else if (initIfNeeded)
            {
                // Uses the stored context and config; if none were stored, init fails with 701 or
                // 702.
                init(ContextUtil.getContext(), SingletonHolder.INSTANCE.config, cbk);
            } else
            {
                addListener(cbk);
            }
            return;
        }
    }

    public final void reportInitResult(AdCallbacks callback, boolean isSuccess, int errorCode, String errorMsg, long tm, boolean reportEvent)
    {
        // The ad_init event is sent only when the caller asks for it and the code 1 is enabled; it
        // carries the code, message, elapsed time and config flags.
        if (reportEvent && (SingletonHolder.INSTANCE.isEventEnabled("ad_init")))
        {
            EventBuilder eb = EventReporter.createEvent("ad_init")
                    .put("code", Integer.valueOf(errorCode))
                    .put("msg", errorMsg)
                    .put("rt", Long.valueOf(System.currentTimeMillis() - tm));
            if (config != null)
            {
                try
                {
                    eb.put("useMediation", Integer.valueOf(config.isUseMediation() ? 1 : 0));
                    YoCustomController cc = config.getCustomController();
                    // Starts at 1, so without a controller all four permission flags are reported
                    // as 1; with a controller each flag follows it, for example useOaid 0 when
                    // OAID is not allowed.
                    int useOaid = 1;
                    if (cc != null)
                    {
                        eb.put("usePersonal", Integer.valueOf(cc.isCanPersonalRecommend() ? 1 : 0));
                        eb.put("useState", Integer.valueOf(cc.isCanUsePhoneState() ? 1 : 0));
                        eb.put("useAdvance", Integer.valueOf(cc.isSupportAdvanceInteraction() ? 1 : 0));
                        int checkCc = cc.isCanUseOaid() ? 1 : 0;
                        useOaid = checkCc;
                    } else
                    {
                        eb.put("usePersonal", Integer.valueOf(useOaid));
                        eb.put("useState", Integer.valueOf(useOaid));
                        eb.put("useAdvance", Integer.valueOf(useOaid));
                    }
                    eb.put("useOaid", Integer.valueOf(useOaid));
                } catch (Throwable ignored) {}
            }
            // Adapter type and version come from extras and default to 0 when a key is missing.
            Bundle extrasCopy = SingletonHolder.INSTANCE.extras;
            if (extrasCopy != null)
            {
                eb.put("adapterType", Integer.valueOf(extrasCopy.getInt("adapterType", 0)));
                eb.put("adapterVersion", Integer.valueOf(extrasCopy.getInt("adapterVersion", 0)));
            }
            eb.report();
        }
        // Callback exceptions are swallowed so that one caller cannot break the notification loop
        // in finishInit.
        if (callback != null)
        {
            try
            {
                if (isSuccess)
                {
                    callback.onSuccess();
                } else
                {
                    callback.onFailure(errorCode, errorMsg);
                }
            } catch (Throwable ignored) {}
        }
    }

    // 注册加载器
    public final void registerLoader(String key, AdLoader loader)
    {
        // Null loaders are ignored; if the same key is registered twice, the later loader replaces
        // the earlier one.
        if (loader == null)
        {
            return;
        } else
        {
            Logger3.info(new Object[]{"init：registerLoader：key=", key, ", loader=", loader.getClass()});
        }
        synchronized (this)
        {
            if (loaderMap == null)
            {
                loaderMap = new ConcurrentHashMap<String, AdLoader>();
            }
            loaderMap.put(key, loader);
        }
    }


    public final void finishInit(boolean isSucc, int errorCode, String errorMsg, long tm)
    {
        // The final state is set before draining, so callers that arrive during notification get
        // the final result at once.
        initState.set(isSucc ? 3 : 2);
        AdCallbacks[] callbackArray = drainListeners();
        if (callbackArray == null) return;
        // Only the first callback's report sends the event. Example: three waiting callers get
        // three callbacks but produce a single ad_init event.
        boolean doUpload = true;
        for (AdCallbacks callback : callbackArray)
        {
            // 只有第一个回调上报埋点
            reportInitResult(callback, isSucc, errorCode, errorMsg, tm, doUpload);
            doUpload = false;
        }
    }

    // 判断event是否启用的方法
    public final boolean isEventEnabled(String eventName)
    {
        // An empty name is never enabled, and neither is a name outside eventCodes. Before
        // adSettings exists every registered name is enabled; after that a null codes list
        // disables everything. Example: "ad_click" maps to 6, so it is enabled only if codes
        // contains 6.
        boolean enabled = true;
        if (TextUtils.isEmpty(eventName))
        {
            // 为空的不上报
            enabled = false;
            return enabled;
        }
        if (eventCodes == null)
        {
            return true;
        } else if (!eventCodes.containsKey(eventName))
        {
            // 未登记的eventName不上报
            return false;
        }

        Integer codeValue = (Integer) eventCodes.get(eventName);
        if (codeValue == null)
        {
            enabled = false;
        } else if (adSettings == null)
        {
            // 未初始化状态正常上报
        } else
        {
            List<Integer> enabledCodes = adSettings.codes;
            if (enabledCodes == null)
            {
                enabled = false;
            } else
            {
                // 判断事件编号是否包含在启用列表中
                enabled = enabledCodes.contains(codeValue);
            }
        }
        return enabled;
    }

    /**
     * INSTANCE is created once, when this holder class is first initialized.
     */
    @Keep
    public static final class SingletonHolder
    {
        // 单例对象
        public static final SdkCore INSTANCE = new SdkCore();
    }

}
