/*
 * Holds a device's start and expiry timestamps for each added-value service, filled through
 * setters or from JSON by Gson, and answers whether a given service is expired or currently valid.
 * The static checks isAbilityOrderExpired and isAbilityOrderValid take a service type code and
 * pull the matching start and expire pair through getStartByVasType and getExpireByVasType. They
 * pass that pair, with a caller-supplied current time, to isAbilityExpired or
 * isAbilityInValidDate. Fields are boxed Long so an absent value stays null, and both checks
 * return false when either half of the pair is null.
 */
package com.pw.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 设备的增值业务状态
 */
public class PwDevOrder implements Serializable {
    private Long deviceId;
    /**
     * Each service keeps a Start/Expire pair. The checks below treat start > 0 as the service
     * having been granted, and compare expire against a current time in the same unit.
     */
    private Long electromobileDetectExpire;  // 电动车
    private Long electromobileDetectStart;
    private Long fallDetectExpire; // 跌倒
    private Long fallDetectStart;
    private Long fireDetectExpire; // 燃烧
    private Long fireDetectStart;
    private Long fulltimeZoomExpire;
    private Long fulltimeZoomStart;
    private Long gunballLinkageExpire; // 枪球联动
    private Long gunballLinkageStart;
    private Long h265EncodingExpire; // H265
    private Long h265EncodingStart;
    private Long movingPackageDetectExpire; // 移动物品侦测
    private Long movingPackageDetectStart;
    private Long nightVisionExpire; // 夜视
    private Long nightVisionStart;
    private Long personCarGoodsExpire;
    private Long personCarGoodsStart;
    private Long personDetectTrackExpire; // 人体跟踪
    private Long personDetectTrackStart;
    private Long unitGunExpire; // 统一枪机
    private Long unitGunStart;
    /**
     * Only this pair carries explicit JSON names, mapping the keys video_2k_enhance_expire and
     * video_2k_enhance_start onto the camelCase fields; the other fields have no annotation.
     */
    @SerializedName("video_2k_enhance_expire")
    private Long video2kEnhanceExpire; // 2K 增强
    @SerializedName("video_2k_enhance_start")
    private Long video2kEnhanceStart;
    private Long userId;
    /**
     * A primitive int, so it reads 0 when never set, unlike the Long fields, which stay null.
     */
    private int resultCode;

    /**
     * Expired means the service was granted (start > 0), has a real end (expire > 0), and that end
     * lies strictly before current. With start 100, expire 200 and current 300 it returns true;
     * with expire 0 it returns false for any current.
     */
    public static boolean isAbilityExpired(Long start, Long expire, long current) {
        // The null guard must come first, because comparing a null Long with > unboxes it and
        // throws NullPointerException.
        if (start == null || expire == null) return false;

        return start > 0 && expire > 0 && expire < current;
    }

    /**
     * 结束时间值0表示能力无期限限制，所以需要进行特殊判断
     */
    public static boolean isAbilityInValidDate(Long start, Long expire, long current) {
        // Valid when start > 0 and expire is either >= current or exactly 0. With start 100,
        // expire 300 and current 300 the result is true because the bound is inclusive; at current
        // 301 isAbilityExpired becomes true instead. A start of 0 or below makes both checks
        // false, so a pair can be neither valid nor expired.
        if (start == null || expire == null) return false;

        if (start > 0 && expire >= current)
            return true;
        else
            return start > 0 && expire == 0;
    }

    /**
     * Looks up the pair for vasType and applies isAbilityExpired. A null order, or an unmapped
     * code such as 8 that makes both lookups return null, yields false.
     */
    public static boolean isAbilityOrderExpired(int vasType, PwDevOrder devOrder, long ts) {
        if (null == devOrder) return false;
        Long start, expire;
        start = devOrder.getStartByVasType(vasType);
        expire = devOrder.getExpireByVasType(vasType);

        return isAbilityExpired(start, expire, ts);
    }

    /**
     * Same lookup as isAbilityOrderExpired but applies isAbilityInValidDate. A false result here
     * does not imply that isAbilityOrderExpired is true, since null pairs and a start of 0 fail
     * both.
     */
    public static boolean isAbilityOrderValid(int vasType, PwDevOrder devOrder, long ts) {
        if (null == devOrder) return false;

        Long start, expire;
        start = devOrder.getStartByVasType(vasType);
        expire = devOrder.getExpireByVasType(vasType);
        return isAbilityInValidDate(start, expire, ts);
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Long getElectromobileDetectExpire() {
        return electromobileDetectExpire;
    }

    public Long getElectromobileDetectStart() {
        return electromobileDetectStart;
    }

    /**
     * Maps a service type code to its expiry field. The handled codes are 2 to 7, 10 to 12, 14, 16
     * and 17; all others, including 1, 8, 9, 13 and 15, return null. Case order has no effect.
     * getStartByVasType must keep the same mapping, or a check would pair one service's start with
     * another service's expiry.
     */
    public Long getExpireByVasType(int vasType) {
        switch (vasType) {
            case 2: return nightVisionExpire;
            case 3: return gunballLinkageExpire;
            case 4: return fireDetectExpire;
            case 5: return electromobileDetectExpire;
            case 6: return movingPackageDetectExpire;
            case 7: return fallDetectExpire;
            case 10: return personDetectTrackExpire;
            case 11: return fulltimeZoomExpire;
            case 12: return personCarGoodsExpire;
            case 16: return unitGunExpire;
            case 14: return h265EncodingExpire;
            case 17: return video2kEnhanceExpire;
            default: return null;
        }
    }

    public Long getFallDetectExpire() {
        return fallDetectExpire;
    }

    public Long getFallDetectStart() {
        return fallDetectStart;
    }

    public Long getFireDetectExpire() {
        return fireDetectExpire;
    }

    public Long getFireDetectStart() {
        return fireDetectStart;
    }

    public Long getFulltimeZoomExpire() {
        return fulltimeZoomExpire;
    }

    public Long getFulltimeZoomStart() {
        return fulltimeZoomStart;
    }

    public Long getGunballLinkageExpire() {
        return gunballLinkageExpire;
    }

    public Long getGunballLinkageStart() {
        return gunballLinkageStart;
    }

    public Long getH265EncodingExpire() {return h265EncodingExpire;}

    public Long getH265EncodingStart() {return h265EncodingStart;}

    public Long getMovingPackageDetectExpire() {
        return movingPackageDetectExpire;
    }

    public Long getMovingPackageDetectStart() {
        return movingPackageDetectStart;
    }

    public Long getNightVisionExpire() {
        return nightVisionExpire;
    }

    public Long getNightVisionStart() {
        return nightVisionStart;
    }

    public Long getPersonCarGoodsExpire() {
        return personCarGoodsExpire;
    }

    public Long getPersonCarGoodsStart() {
        return personCarGoodsStart;
    }

    public Long getPersonDetectTrackExpire() {
        return personDetectTrackExpire;
    }

    public Long getPersonDetectTrackStart() {
        return personDetectTrackStart;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Mirrors getExpireByVasType code for code. For example, 2 returns nightVisionStart to pair
     * with nightVisionExpire, and any unlisted code returns null.
     */
    public Long getStartByVasType(int vasType) {
        switch (vasType) {
            case 2: return nightVisionStart;
            case 3: return gunballLinkageStart;
            case 4: return fireDetectStart;
            case 5: return electromobileDetectStart;
            case 6: return movingPackageDetectStart;
            case 7: return fallDetectStart;
            case 10: return personDetectTrackStart;
            case 11: return fulltimeZoomStart;
            case 12: return personCarGoodsStart;
            case 16: return unitGunStart;
            case 14: return h265EncodingStart;
            case 17: return video2kEnhanceStart;
            default: return null;
        }
    }

    public Long getUnitGunExpire() {
        return unitGunExpire;
    }

    public Long getUnitGunStart() {
        return unitGunStart;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getVideo2kEnhanceExpire() { return video2kEnhanceExpire; }

    public Long getVideo2kEnhanceStart() { return video2kEnhanceStart; }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setElectromobileDetectExpire(Long electromobileDetectExpire) {
        this.electromobileDetectExpire = electromobileDetectExpire;
    }

    public void setElectromobileDetectStart(Long electromobileDetectStart) {
        this.electromobileDetectStart = electromobileDetectStart;
    }

    public void setFallDetectExpire(Long fallDetectExpire) {
        this.fallDetectExpire = fallDetectExpire;
    }

    public void setFallDetectStart(Long fallDetectStart) {
        this.fallDetectStart = fallDetectStart;
    }

    public void setFireDetectExpire(Long fireDetectExpire) {
        this.fireDetectExpire = fireDetectExpire;
    }

    public void setFireDetectStart(Long fireDetectStart) {
        this.fireDetectStart = fireDetectStart;
    }

    public void setFulltimeZoomExpire(Long fulltimeZoomExpire) {
        this.fulltimeZoomExpire = fulltimeZoomExpire;
    }

    public void setFulltimeZoomStart(Long fulltimeZoomStart) {
        this.fulltimeZoomStart = fulltimeZoomStart;
    }

    public void setGunballLinkageExpire(Long gunballLinkageExpire) {
        this.gunballLinkageExpire = gunballLinkageExpire;
    }

    public void setGunballLinkageStart(Long gunballLinkageStart) {
        this.gunballLinkageStart = gunballLinkageStart;
    }

    public void setH265EncodingExpire(Long h265EncodingExpire) {this.h265EncodingExpire = h265EncodingExpire;}

    public void setH265EncodingStart(Long h265EncodingStart) {this.h265EncodingStart = h265EncodingStart;}

    public void setMovingPackageDetectExpire(Long movingPackageDetectExpire) {
        this.movingPackageDetectExpire = movingPackageDetectExpire;
    }

    public void setMovingPackageDetectStart(Long movingPackageDetectStart) {
        this.movingPackageDetectStart = movingPackageDetectStart;
    }

    public void setNightVisionExpire(Long nightVisionExpire) {
        this.nightVisionExpire = nightVisionExpire;
    }

    public void setNightVisionStart(Long nightVisionStart) {
        this.nightVisionStart = nightVisionStart;
    }

    public void setPersonCarGoodsExpire(Long personCarGoodsExpire) {
        this.personCarGoodsExpire = personCarGoodsExpire;
    }

    public void setPersonCarGoodsStart(Long personCarGoodsStart) {
        this.personCarGoodsStart = personCarGoodsStart;
    }

    public void setPersonDetectTrackExpire(Long personDetectTrackExpire) {
        this.personDetectTrackExpire = personDetectTrackExpire;
    }

    public void setPersonDetectTrackStart(Long personDetectTrackStart) {
        this.personDetectTrackStart = personDetectTrackStart;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setUnitGunExpire(Long unitGunExpire) {
        this.unitGunExpire = unitGunExpire;
    }

    public void setUnitGunStart(Long unitGunStart) {
        this.unitGunStart = unitGunStart;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setVideo2kEnhanceExpire(Long video2kEnhanceExpire) {
        this.video2kEnhanceExpire = video2kEnhanceExpire;
    }

    public void setVideo2kEnhanceStart(Long video2kEnhanceStart) {
        this.video2kEnhanceStart = video2kEnhanceStart;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a single-line dump of the result code, ids and the start/expire pairs; a null
        // Long prints as null.
        return "PwDevOrder{" + "resultCode=" + resultCode + ", userId=" + userId + ", deviceId=" + deviceId + ", nightVisionStart=" + nightVisionStart
                + ", nightVisionExpire=" + nightVisionExpire + ", gunballLinkageStart=" + gunballLinkageStart + ", gunballLinkageExpire=" + gunballLinkageExpire
                + ", fallDetectStart=" + fallDetectStart + ", fallDetectExpire=" + fallDetectExpire + ", fireDetectStart=" + fireDetectStart
                + ", fireDetectExpire=" + fireDetectExpire + ", electromobileDetectStart=" + electromobileDetectStart + ", electromobileDetectExpire=" + electromobileDetectExpire
                + ", movingPackageDetectStart=" + movingPackageDetectStart + ", movingPackageDetectExpire=" + movingPackageDetectExpire
                + ", personDetectTrackStart=" + personDetectTrackStart + ", personDetectTrackExpire=" + personDetectTrackExpire
                + ", fulltimeZoomStart=" + fulltimeZoomStart + ", fulltimeZoomExpire=" + fulltimeZoomExpire
                + ", personCarGoodsStart=" + personCarGoodsStart + ", personCarGoodsExpire=" + personCarGoodsExpire
                + ", unitGunStart=" + unitGunStart + ", unitGunExpire=" + unitGunExpire
                + ", video2KEnhanceStart=" + video2kEnhanceStart + ", video2KEnhanceExpire=" + video2kEnhanceExpire + "}";
    }
}
