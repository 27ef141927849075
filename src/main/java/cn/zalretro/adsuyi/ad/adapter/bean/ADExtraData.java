/*
 * Mutable holder of extra options passed along with an ad request. It holds the ad type, the shake
 * and mute switches, screen orientation, reward video user data, the requested ad count, content
 * size, immersive mode, ad width and height, and a free-form map. Every field has a plain getter
 * and setter with no checks or copying. Maps given to the setters are kept as the same objects, so
 * changes the caller makes later show through.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import java.util.Map;

/**
 * 请求广告需要传的额外条件
 */
public class ADExtraData {
    /**
     * 广告类型
     */
    private String adType;
    /**
     * False until setAdShakeDisable is called.
     */
    private boolean adShakeDisable;
    /**
     * 横竖屏控制，默认为0
     */
    private int screenOrientation;
    /**
     * 激励视屏，userId
     */
    private String rewardUserId;
    /**
     * 激励视屏，user_custom
     */
    private String rewardCustom;
    /**
     * 激励视屏，用户自定义参数集合
     */
    Map<String, String> rewardCallbackExtraData;
    /**
     * 请求广告数
     */
    private int adCount = 1;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public boolean isAdShakeDisable() {
        return adShakeDisable;
    }

    public void setAdShakeDisable(boolean adShakeDisable) {
        this.adShakeDisable = adShakeDisable;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public String getRewardCustom() {
        return rewardCustom;
    }

    public void setRewardCustom(String rewardCustom) {
        this.rewardCustom = rewardCustom;
    }

    public Map<String, String> getRewardCallbackExtraData() {
        return rewardCallbackExtraData;
    }

    public void setRewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    private boolean isMute;

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    /**
     * Zero when never set; the setter stores any int as given.
     */
    private int contentSize;

    public int getContentSize() {
        return contentSize;
    }

    public void setContentSize(int size) {
        this.contentSize = size;
    }

    private boolean isImmersive;

    public boolean isImmersive() {
        return isImmersive;
    }

    public void setImmersive(boolean immersive) {
        this.isImmersive = immersive;
    }

    /**
     * Null until set, so getExtraMap returns null rather than an empty map.
     */
    private Map<String, Object> extraMap;

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    /**
     * Width and height both stay 0 until the adapter sets them.
     */
    private int adWidth;

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int width) {
        this.adWidth = width;
    }

    private int adHeight;

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int height) {
        this.adHeight = height;
    }
}
