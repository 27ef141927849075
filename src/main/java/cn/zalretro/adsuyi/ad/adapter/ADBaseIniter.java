/*
 * Base class for an ad platform adapter's initializer. The final init(platform, params) entry
 * point checks the initialized flag and the platform. It then hands the SDK's context and config,
 * plus the platform's app id and key, to the overridable four-argument init. Subclasses report the
 * outcome through callInitSuccess or callInitFailed, which set the flag that inited() reads, so a
 * successful init stops later calls from running again. The overridable isClientBid, isServerBid
 * and isParallelLoad flags are turned into the numeric codes that getBidType and getParallelType
 * report.
 */
package cn.zalretro.adsuyi.ad.adapter;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.bid.ADSuyiBidType;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelType;

import java.util.Arrays;
import java.util.List;

public class ADBaseIniter implements ADSuyiAdapterIniter, ADSuyiAdapterSetting, ADSuyiBidType, ADSuyiParallelType {
    /**
     * 支持的ADSuyi版本号列表
     */
    private static final String[] SUPPORT_SDK_VERSIONS = {"3.9.6.07123"};

    /**
     * 待子类实现：进行广告平台的初始化操作
     */
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig initConfig) {

    }

    /**
     * 待子类实现：获取适配器版本
     */
    @Override
    public String getAdapterVersion() {
        return null;
    }

    @Override
    public final ADSuyiAdapterLoader getSuyiAdapterLoader(String adapterCode) {
        return null;
    }

    /**
     * 广告是否支持客户端竞价
     */
    public boolean isClientBid() {
        return false;
    }

    /**
     * 广告是否支持服务端竞价
     */
    public boolean isServerBid() {
        return false;
    }

    /**
     * 广告是否可以并行加载
     */
    public boolean isParallelLoad() {
        return true;
    }

    @Override
    public final int getBidType() {
        // Client bidding is checked first, so if both flags are true the result is 1, not 2; if
        // neither is true the result is 0.
        if (isClientBid()) {
            return 1;
        }
        if (isServerBid()) {
            return 2;
        }
        return 0;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean enable) {

    }

    /**
     * Only callInitSuccess and callInitFailed change this flag; the base init never sets it, so
     * without callInitSuccess every init call reaches the subclass again.
     */
    private boolean initialized;

    public final void callInitSuccess() {
        initialized = true;
    }

    public final void callInitFailed() {
        initialized = false;
    }

    @Override
    public final boolean inited() {
        return initialized;
    }

    @Override
    public final void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams params) {
        // Returns here once callInitSuccess has run; after callInitFailed the flag is false again
        // and a later call retries.
        if (inited()) {
            return;
        }
        if (platform == null) {
            return;
        }
        // A platform failing its own check() is skipped with no failure report, and the flag stays
        // unchanged.
        if (!platform.check()) {
            return;
        }
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        init(ADSuyiSdk.getInstance().getContext(), platform.getAppId(), platform.getAppKey(), config);
    }

    @Override
    public final int getParallelType() {
        // With the base default of true from isParallelLoad, this reports 1.
        if (isParallelLoad()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final List<String> getSupportADSuyiSdkVersions() {
        return Arrays.asList(SUPPORT_SDK_VERSIONS);
    }
}
