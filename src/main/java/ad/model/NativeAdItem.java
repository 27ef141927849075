/*
 * Describes one native ad within a slot: its ids, image and redirect URLs, and flags for whether
 * it is closed and whether it may be closed. clone builds a new item and copies every field
 * through the setters. The fields are Strings and booleans, so the copy shares no mutable state
 * with the original, and closing the copy leaves the original open.
 */
package ad.model;

import androidx.annotation.NonNull;

/**
 * 原生广告数据-单项
 */
public class NativeAdItem implements Cloneable {
    /**
     * 广告的记录id
     */
    public String adId;
    /**
     * 广告的cid
     */
    public String contentId;
    /**
     * 广告的图片URL地址
     */
    public String imageUrl;
    /**
     * 广告的重定向地址
     */
    public String redirectUrl;
    /**
     * 该广告是否已关闭
     */
    public boolean closed;
    /**
     * 该广告是否允许关闭
     */
    public boolean closeEnabled;

    @NonNull
    @Override
    public NativeAdItem clone() {
        // Object's field copy via super.clone is not used, so a field added later must also be
        // copied here or the clone leaves it at its default.
        NativeAdItem result = new NativeAdItem();
        result.setAdId(this.adId);
        result.setContentId(this.contentId);
        result.setImageUrl(this.imageUrl);
        result.setRedirectUrl(this.redirectUrl);
        result.setClosed(this.closed);
        result.setCloseEnabled(this.closeEnabled);

        return result;
    }

    public String getAdId() {
        return adId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCloseEnabled(boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // hashCode is not overridden, so this prints Object's identity hash, which tells an
        // original and its clone apart even when every field matches.
        return "H5AdNativeItem{" +
                "hash=0x" + Integer.toHexString(hashCode()) +
                ", aid='" + adId + '\'' +
                ", cid='" + contentId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", closed=" + closed +
                ", closeEnabled=" + closeEnabled +
                '}';
    }
}
