/*
 * Models one device for Gson and Java serialization, with @SerializedName fixing the JSON keys of
 * most fields. Questions that depend on the device's ability list go through getDeviceAbility.
 * That method creates a PwDeviceAbility on first use and loads its stored state under the key
 * deviceIdG2 + deviceId, and updateAbilityState writes through the same key. Most other capability
 * flags return fixed defaults here. Category and owner type drive the type checks, and compareTo
 * orders devices.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PwDeviceBase implements Serializable, Comparable<PwDeviceBase> {
    public static final int ABILITY_NOT_SUPPORT = 0;
    public static final int ABILITY_SUPPORT = 1;

    /**
     * setDeviceIdG2 overwrites this with the hash of the string id, which keeps the two ids tied
     * when they are set that way.
     */
    @SerializedName("deviceId")
    protected int deviceId;
    protected String deviceIdG2;
    @SerializedName("deviceName")
    protected String deviceName;
    @SerializedName("shareName")
    protected String shareName;
    @SerializedName("mac")
    protected String mac;
    protected String firmwareVersion;
    @SerializedName("loginServerCode")
    protected String loginServerCode;
    /**
     * The code that loginServerCode is compared against in isDifServer; it is written only through
     * its setter.
     */
    @SerializedName("fetchLoginServerCode")
    private String fetchLoginServerCode;
    /**
     * 0 marks an owned device and 1 a shared one, per isOwner and isShared; any other value is
     * neither.
     */
    @SerializedName("ownerType")
    protected int ownerType = 0;
    @SerializedName("deviceParam")
    protected String deviceParam;
    /**
     * Created lazily by getDeviceAbility, so nothing is loaded until an ability is first needed.
     */
    protected PwDeviceAbility deviceAbility = null;
    @SerializedName("manageServerIp")
    protected int manageServerIp;

    /**
     * Only the value 1 makes isCloudOk true.
     */
    private int isCloudOk;
    /**
     * Stays -1 until setIsVPlus is called, which tells an unset value apart from 0 or 1.
     */
    private int isVPlus = -1;

    /**
     * Drives the type checks: 1 is an IP camera, 2 an Nvc and 4 an AhStation; the default 0
     * matches none of them.
     */
    @SerializedName("category")
    protected int category = 0;

    @SerializedName("online")
    protected boolean online = false;

    private boolean noNetMode;

    private boolean isSupport4g = false;

    /**
     * A shorter form of toString that covers only the identity, owner, server and online fields.
     */
    @NonNull
    public String basicParamtoString() {
        return "basicParam{" +
                "deviceId=" + deviceId +
                ", deviceName=" + deviceName +
                ", mac=" + mac +
                ", deviceParam='" + deviceParam + '\'' +
                ", ownerType=" + ownerType +
                ", loginServerCode=" + loginServerCode +
                ", isOnline=" + online +
                '}';
    }

    public PwDeviceBase() {

    }

    public int getCategory() {
        return category;
    }

    /**
     * Loading is triggered by a null list, not a null object, so a list already set through
     * updateAbilityState is not reloaded. The key joins the string id and the numeric id. For
     * example, deviceIdG2 "123" set via setDeviceIdG2 gives deviceId 48690 and the key "12348690";
     * a null deviceIdG2 becomes the text "null" in the key.
     */
    public PwDeviceAbility getDeviceAbility() {
        if (deviceAbility == null) {
            deviceAbility = new PwDeviceAbility();
        }

        if (deviceAbility != null && deviceAbility.getAbilityStateList() == null) {
            deviceAbility.loadAbilityState(deviceIdG2 + deviceId);
        }

        return deviceAbility;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceIdG2() {
        return deviceIdG2;
    }

    /**
     * Null or empty gives 0; any other text must parse as a long, or parseLong throws
     * NumberFormatException.
     */
    public Long getDeviceIdG2Long() {
        if (deviceIdG2 == null || deviceIdG2.isEmpty()) {
            return 0L;
        }
        return Long.parseLong(deviceIdG2);
    }

    /**
     * Falls back to the MAC when no name is set, so the result is null when the name is missing
     * and mac is null.
     */
    public String getDeviceName() {
        if (deviceName == null || deviceName.isEmpty()) {
            return mac;
        } else {
            return deviceName;
        }
    }

    public String getDeviceParam() {
        return deviceParam;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getIsCloudOk() {
        return isCloudOk;
    }

    public int getIsVPlus() {
        return isVPlus;
    }

    /**
     * Fixed at 0 here, like getMulGunLensNum and getSupportHDLevel.
     */
    public int getLensNum() {
        return 0;
    }

    public String getLoginServerCode() {
        return loginServerCode;
    }

    public String getMac() {
        return mac;
    }

    public int getManageServerIp() {
        return manageServerIp;
    }

    public int getMulGunLensNum() {
        return 0;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public String getShareName() {
        return shareName;
    }

    /**
     * Delegating accessors like this one go through getDeviceAbility, so the first call may read
     * MMKV storage.
     */
    public int getSupportAbilityHumanDetect() {
        return getDeviceAbility().getSupportAbilityHumanDetect();
    }

    public int getSupportAbilityTimeScale() {
        return getDeviceAbility().getSupportAbilityTimeScale();
    }

    public int getSupportHDLevel() {
        return 0;
    }

    public boolean hasPtz() {
        return false;
    }

    public boolean hasSecondLens() {
        return false;
    }


    public boolean hasSupportedAbility() {
        return getDeviceAbility().hasSupportedAbility();
    }

    public boolean hasSupportedIpcAiAbility() {
        return getDeviceAbility().hasSupportedIpcAiAbility();
    }

    public boolean isABFrame() {
        return false;
    }

    public boolean isAhStation() {
        return category == 4;
    }

    public boolean isAppFullTimeZoomGunBall() {
        return false;
    }


    public boolean isCloudOk() {
        return isCloudOk == 1;
    }

    public boolean isCommonOrScaleGunBall() {
        return false;
    }

    /**
     * In no-net mode this always returns false. Otherwise a null login code, or one that differs
     * from the fetch code, counts as a different server. For example, "A" against "B" or null
     * against "A" gives true, while "A" against "A" gives false.
     */
    public boolean isDifServer() {
        if (isNoNetMode()) {
            return false;
        }

        boolean sameServer = true;

        String currentServerCode = getLoginServerCode();
        if (currentServerCode == null || !currentServerCode.equals(fetchLoginServerCode)) {
            sameServer = false;
        }
        return !sameServer;
    }

    public boolean isDuoFang() {
        return false;
    }

    public boolean isFishEyeGun() {
        return false;
    }

    public boolean isForeverFreeCloud() {
        return false;
    }

    public boolean isHasDefaultHumanDetect() {
        return false;
    }

    public boolean isIPCamera() {
        return category == 1;
    }

    /**
     * Fixed at true here, while most neighbouring flags default to false.
     */
    public boolean isLinkageDisabled() {
        return true;
    }

    public boolean isLowPower() {
        return false;
    }

    public boolean isNoNetMode() {
        return noNetMode;
    }

    public boolean isNvc() {
        return category == 2;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOption10() {
        return false;
    }

    public boolean isOption17() {
        return false;
    }

    public boolean isOption20() {
        return false;
    }

    public boolean isOption22() {
        return false;
    }

    public boolean isOption23() {
        return false;
    }

    public boolean isOption26() {
        return false;
    }

    public boolean isOption31() {
        return false;
    }

    public boolean isOption41() {
        return false;
    }

    public boolean isOwner() {
        return ownerType == 0;
    }

    public boolean isSupport4g() {
        return isSupport4g;
    }

    public boolean isPan() {
        return false;
    }

    public boolean isPlayParamsResolution2K() {
        return false;
    }

    public boolean isPlaybackZoomGradeForSale() {
        return false;
    }

    public boolean isQuanZhi() {
        return false;
    }

    public boolean isQuanzhiV821() {
        return false;
    }

    public boolean isSensorF355P() {
        return false;
    }

    public boolean isSensorK306() {
        return false;
    }

    public boolean isShared() {
        return ownerType == 1;
    }

    public boolean isStarLightDev() {
        return false;
    }

    public boolean isSupport16M() {
        return false;
    }

    public int isSupportAbility(int ability) {
        return getDeviceAbility().isSupportAbility(ability);
    }

    public boolean isSupportAbilityAiBabyCryDetect() {
        return getDeviceAbility().isSupportAbilityAiBabyCryDetect();
    }

    public boolean isSupportAbilityAiPackageDetect() {
        return getDeviceAbility().isSupportAbilityAiPackageDetect();
    }

    public boolean isSupportAbilityBarkingDetect() {
        return getDeviceAbility().isSupportAbilityBarkingDetect();
    }


    public boolean isSupportAbilityFindPet() {
        return getDeviceAbility().isSupportAbilityFindPet();
    }

    /**
     * Returns false whatever the ability list holds, whereas getSupportAbilityHumanDetect queries
     * the list.
     */
    public boolean isSupportAbilityHumanDetect() {
        return false;
    }

    public boolean isSupportAbilityPetCall() {
        return getDeviceAbility().isSupportAbilityPetCall();
    }

    public boolean isSupportAbilityPetDetect() {
        return getDeviceAbility().isSupportAbilityAiPetDetect();
    }

    public boolean isSupportAbilityShowGunBallTraceLinkage() {
        return getDeviceAbility().isSupportAbilityShowGunBallTraceLinkage();
    }

    /**
     * True only when the raw support value of the video-unit ability is exactly 1.
     */
    public boolean isSupportAbilityVideoUnit() {
        return getDeviceAbility().getSupportAbilityVideoUnit() == 1;
    }

    public boolean isSupportAlarmPir() {
        return false;
    }

    public boolean isSupportCloudStorage4g() {
        return false;
    }

    public boolean isSupportCustomizeIp() {
        return false;
    }

    public boolean isSupportDefinitionSwitch() {
        return true;
    }

    public boolean isSupportDoublePtz() {
        return false;
    }

    public boolean isSupportFishEye() {
        return false;
    }

    public boolean isSupportFloodlight() {
        return false;
    }

    public boolean isSupportFocusZoom() {
        return false;
    }

    public boolean isSupportFullTimeZoom() {
        return false;
    }

    public boolean isSupportGunBall() {
        return false;
    }

    public boolean isSupportIpcFullTimeZoom() {
        return false;
    }

    public boolean isSupportLampAdjust() {
        return false;
    }

    public boolean isSupportLampD() {
        return false;
    }

    public boolean isSupportLampGW() {
        return false;
    }

    public boolean isSupportLampW() {
        return false;
    }

    public boolean isSupportMonoGunBall() {
        return false;
    }

    public boolean isSupportMoveTrack() {
        return false;
    }

    public boolean isSupportMulGunBall() {
        return false;
    }

    public boolean isSupportMultiLens() {
        return false;
    }

    public boolean isSupportNightVisionEnhanceOrder() {
        return false;
    }

    public boolean isSupportNightVisionM() {
        return false;
    }

    public boolean isSupportNightWhiteLight() {
        return false;
    }

    public boolean isSupportOnlyThird4gCard() {
        return false;
    }

    public boolean isSupportPhysicZoom() {
        return false;
    }

    public boolean isSupportPhysicalZoom() {
        return false;
    }

    public boolean isSupportRotate() {
        return false;
    }

    public boolean isSupportSuperNightVision() {
        return false;
    }

    public boolean isSupportSuperNightVision_09() {
        return false;
    }

    public boolean isSupportT21() {
        return false;
    }

    public boolean isSupportT31() {
        return false;
    }

    public boolean isSupportTenPhysicZoom() {
        return false;
    }

    public boolean isSupportTwentyPhysicZoom() {
        return false;
    }

    public boolean isSupportUnitGunBall() {
        return false;
    }

    public boolean isTilt() {
        return false;
    }

    public boolean isTriplePtzGunBall() {
        return false;
    }

    public boolean isUnitEnabled() {
        return false;
    }

    public boolean isUnitGun() {
        return false;
    }

    public boolean isUpHoisting() {
        return false;
    }

    public boolean isVer() {
        return false;
    }

    public boolean isWideAngle() {
        return false;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Also sets deviceId to the string's hashCode, so the argument must not be null; distinct
     * strings can share a hash.
     */
    public void setDeviceIdG2(String deviceIdG2) {
        this.deviceIdG2 = deviceIdG2;
        this.deviceId = deviceIdG2.hashCode();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceParam(String deviceParam) {
        this.deviceParam = deviceParam;
    }

    public void setFetchLoginServerCode(String fetchLoginServerCode) {
        this.fetchLoginServerCode = fetchLoginServerCode;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setIsCloudOk(int isCloudOk) {
        this.isCloudOk = isCloudOk;
    }

    public void setIsVPlus(int isVPlus) {
        this.isVPlus = isVPlus;
    }

    public void setLoginServerCode(String loginServerCode) {
        this.loginServerCode = loginServerCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManageServerIp(int manageServerIp) {
        this.manageServerIp = manageServerIp;
    }

    public void setNoNetMode(boolean noNetMode) {
        this.noNetMode = noNetMode;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setSupport4g(boolean support4g) {
        isSupport4g = support4g;
    }

    /**
     * Unlike basicParamtoString, this adds the string id, firmware, both server codes,
     * manageServerIp and no-net mode, but it leaves out the ability, cloud, VPlus and 4G fields.
     */
    @Override
    public String toString() {
        return "PwDeviceBase{" +
                "deviceId=" + deviceId +
                ", deviceIdG2='" + deviceIdG2 + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", shareName='" + shareName + '\'' +
                ", mac='" + mac + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", loginServerCode='" + loginServerCode + '\'' +
                ", fetchLoginServerCode='" + fetchLoginServerCode + '\'' +
                ", ownerType=" + ownerType +
                ", deviceParam='" + deviceParam + '\'' +
                ", manageServerIp=" + manageServerIp +
                ", category=" + category +
                ", online=" + online +
                ", noNetMode=" + noNetMode +
                '}';
    }

    /**
     * Replaces and stores the list under the same key that getDeviceAbility loads from. If nothing
     * was loaded yet, getDeviceAbility first reads storage, and then this call overwrites the
     * result.
     */
    public void updateAbilityState(List<PwAbilityState> abilityState) {
        getDeviceAbility().updateAbilityState(abilityState, deviceIdG2 + deviceId);
    }

    /**
     * Sorts AhStation devices first, then online before offline, then by MAC ascending; for
     * example, an offline AhStation sorts before an online IP camera. When the online states
     * match, both MACs must be non-null or the comparison throws.
     */
    @Override
    public int compareTo(@NonNull PwDeviceBase o) {
        if (isAhStation() != o.isAhStation()) {
            return isAhStation() ? -1 : 1;
        }

        if (online == o.online) {
            return mac.compareTo(o.mac);
        }
        return online ? -1 : 1;
    }

}
