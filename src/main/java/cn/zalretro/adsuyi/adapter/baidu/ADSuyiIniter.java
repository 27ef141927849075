/*
 * Entry point of the Baidu adapter. It reports which SDK builds it pairs with, maps an ad-type key
 * to a fresh loader, and performs one-time Baidu SDK setup. init configures the app id and HTTPS
 * choice, pushes the host's permission settings, and then sets a static flag so later calls return
 * at once. The flag is shared by every instance, so inited() reflects setup done through any of
 * them.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterSetting;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.adapter.baidu.config.BaiduConfig;
import cn.zalretro.adsuyi.adapter.baidu.loader.BannerAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.InnerNoticeAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.InterstitialAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.NativeAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.RewardVodAdLoader;
import cn.zalretro.adsuyi.adapter.baidu.loader.SplashAdLoader;
import cn.zalretro.adsuyi.bid.ADSuyiBidType;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import java.util.Arrays;
import java.util.List;

public class ADSuyiIniter implements ADSuyiAdapterIniter, ADSuyiAdapterSetting, ADSuyiBidType {

    private static final String[] supportedVersions = new String[]{"3.9.5.06141"};
    public static final String PLATFORM = "baidu";
    /**
     * Static, so one successful init covers the whole process; it is set only at the very end of
     * init.
     */
    private static boolean initialized = false;

    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        return Arrays.asList(supportedVersions);
    }

    @Override
    public String getAdapterVersion() {
        return "9.371.10091";
    }

    @Override
    public ADSuyiAdapterLoader getSuyiAdapterLoader(String adType) {
        // Each call returns a new loader. A key not listed here, such as "native", yields null, so
        // callers must check for null.
        if ("splashad".equals(adType)) {
            return new SplashAdLoader();
        } else if ("banner".equals(adType)) {
            return new BannerAdLoader();
        } else if ("flow".equals(adType)) {
            return new NativeAdLoader();
        } else if ("rewardvod".equals(adType)) {
            return new RewardVodAdLoader();
        } else if ("innernoticead".equals(adType)) {
            return new InnerNoticeAdLoader();
        } else if ("interstitial".equals(adType)){
            return new InterstitialAdLoader();
        }
        return null;
    }

    @Override
    public void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams params) {
        // Skips when setup is already done, or when the platform entry is missing or fails its own
        // check. In those last two cases the flag stays false, so a later call can retry.
        if(initialized||null == platform||!platform.check()){
            return;
        }
        new BDAdConfig.Builder()
                .setAppsid(platform.getAppId()) // 从百度官方后台获取
                .setHttps(BaiduConfig.getInstance().getBoolean("use_https",false))  //是否支持https, 默认不开启
                .build(ADSuyiSdk.getInstance().getContext()).init();
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        // Permission flags are pushed only when the host config exists; otherwise none of the four
        // setters is called.
        if (config != null){
            MobadsPermissionSettings.setPermissionReadDeviceID(config.isCanUsePhoneState());
            MobadsPermissionSettings.setPermissionStorage(config.isCanUsePhoneState());
            MobadsPermissionSettings.setPermissionAppList(config.isCanUsePhoneState());
            MobadsPermissionSettings.setPermissionLocation(config.isCanUseLocation());
        }
        initialized = true;
    }

    @Override
    public boolean inited() {
        return initialized;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean personalizedAd) {
        // Inverted: enabling personalised ads turns the limit off, so passing true sends false.
        MobadsPermissionSettings.setLimitPersonalAds(!personalizedAd);
    }

    @Override
    public int getBidType() {
        return 1;
    }
}
