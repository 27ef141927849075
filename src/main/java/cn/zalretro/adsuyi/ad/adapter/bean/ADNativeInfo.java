/*
 * Self-rendered native feed ad result. Platform adapters fill in the title, description,
 * call-to-action text, image and icon URLs, the video and media view flags, the action type and
 * the app info through setters. The interface getters hand those values back unchanged, or null,
 * false or 0 for anything never set. Media view creation and view registration are empty hooks
 * left for platform subclasses. The wrapped platform object comes from ADBaseNativeInfo.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdAppInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;

import java.util.List;

/**
 * 适配器广告实体类
 */
public class ADNativeInfo<T> extends ADBaseNativeInfo<T> implements ADSuyiNativeFeedAdInfo, ADSuyiAdAppInfo {

    public ADNativeInfo(T adInfo) {
        super(adInfo);
    }

    @Override
    @Nullable
    public View getMediaView(@NonNull ViewGroup container) {
        // Null here even when hasMediaView reports true, until a subclass builds the view.
        return null;
    }

    /**
     * Does nothing in this class, so no click handling is attached to the container or trigger
     * views unless a subclass adds it.
     */
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, View... triggerViews) {

    }

    @Deprecated
    @Override
    public final T getAdapterAdInfo() {
        return super.getAdapterAdInfo();
    }

    @Override
    public boolean isNativeExpress() {
        // Fixed at false, which together with ADNativeExpressInfo's true lets callers tell feed
        // ads from template ads.
        return false;
    }

    private boolean isVideo;

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public boolean isVideo() {
        // Unlike ADNativeExpressInfo, the video flag here comes from the adapter through
        // setIsVideo and defaults to false.
        return isVideo;
    }

    private int actionType;

    /**
     * Stored and returned exactly as given; 0 when never set.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    private ADSuyiAppInfo appInfo;

    public void setAppInfo(ADSuyiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public ADSuyiAppInfo getAppInfo() {
        return appInfo;
    }

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    @Nullable
    public String getTitle() {
        return title;
    }

    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    @Nullable
    public String getDesc() {
        return desc;
    }

    private String ctaText;

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    @Override
    public String getCtaText() {
        return ctaText;
    }

    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    private List<String> imageUrlList;

    /**
     * Kept as passed rather than copied, and may be null.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    @Override
    @Nullable
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    private String iconUrl;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    private boolean hasMediaView;

    public void setHasMediaView(boolean hasMediaView) {
        // Only a flag reported to callers; getMediaView in this class still returns null when it
        // is true.
        this.hasMediaView = hasMediaView;
    }

    @Override
    public boolean hasMediaView() {
        return hasMediaView;
    }
}
