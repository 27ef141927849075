/*
 * Holds one camera's capability flags and numeric parameters on top of the identity fields
 * inherited from PwDeviceBase, and derives higher-level answers from them. Most members are plain
 * getters and setters. Predicates such as the zoom checks, getDeviceLensType, isSupportDoublePtz
 * and getSupportHDLevel combine zoomType, zoomRange, lensNum, mulGunLensNum, pixels and several
 * flags, so their results are only meaningful after the setters have been applied. Defaults are
 * false or 0 except lensNum 1, zoomRange 1 and supportCustomizeIp true. equals and hashCode look
 * only at the inherited identity fields, never at capabilities.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 设备信息
 */
public class PwDevice extends PwDeviceBase implements Serializable {


    /**
     * Value that getDeviceAbility().getSupportAbilityHumanDetect() must equal for
     * isSupportAbilityHumanDetect to return true; every other value, including
     * ABILITY_NOT_SUPPORT, reads as unsupported.
     */
    public static final int ABILITY_SUPPORT = 1;
    public static final int ABILITY_NOT_SUPPORT = 0;
    private int defKbps;

    private boolean isTfOk = false;//是否有tf卡
    private boolean isPan = false;//是否可平移，False为不可平移，即只可俯仰，True可平移和俯仰
    private boolean isTilt = false;//是否可以俯仰，False为不可俯仰，即只可平移，True可平移和俯仰
    private boolean isSupportUnion = false;//	是否只支持结合报警
    private boolean supportUnitGunBall = false;//是否支持一体机子球
    private boolean unitEnabled = false;//绑定是否开启
    /**
     * Besides its own getter, this flag picks between paired codes in getDeviceLensType: 1 or 6
     * for a unit gun, 11 or 12 for a 10x type-3 unit gun-ball, and 4 versus the 9/5 fallback
     * otherwise.
     */
    private boolean unitVideoEnabled = false;//功能是否开启
    /**
     * getDeviceLensType reads this only for a unit gun-ball whose video is off and whose zoom is
     * not type 3 at range 10; there it turns 5 into 9.
     */
    private boolean isWideAngle = false;//是否是广角枪机
    private boolean isSupportLampW = false;//是否开启照明灯（白光)，false不开启
    private boolean isSupportLampGW = false;//是否开启照明灯（双光)，false不开启
    private boolean isSupportLampAdjust = false;//照明灯是否可调整，false不开启
    private boolean isSupportLampD = false;
    private boolean isSupportAlarmPir = false;
    private boolean isSupportAlarmPirSense = false;
    private boolean isSupportMoveTrack = false;

    private boolean isSupportAlarmCplx = false;
    private boolean isSupportFishEye = false;
    private boolean isSupportRotate = false;

    private boolean isVer = false;//是否竖屏
    private boolean isLowPower = false;//是否低功耗，默认false
    private boolean isFishEyeGun = false;//是否鱼眼,默认false
    private boolean upHoisting = false;//是否向上吊装,默认false
    /**
     * Defaults to 1, so hasSecondLens and isSupportMultiLens (both lensNum > 1) start false;
     * isCommonOrScaleGunBall needs exactly 2 and the gun-ball branch of getDeviceLensType needs
     * exactly 3.
     */
    private int lensNum = 1;//镜头数
    private boolean supportNightVisionM = false;//是否支持幻彩夜视,默认false
    private boolean supportNightWhiteLight = false;//是否支持补光灯,默认false
    /**
     * Besides its own getter, this flag suppresses isSupportBlackWhiteNightVision and is one of
     * the two flags that must be off for isSupportNightVisionEnhanceOrder.
     */
    private boolean isSupportSuperNightVision = false;//是否支持微光彩色夜视 默认false
    private boolean isSupportSuperNightVision_09 = false; //是否支持超强夜视 默认false
    /**
     * The getter returns true only while isSupportSuperNightVision is false, but toString prints
     * this raw stored value.
     */
    private boolean isSupportBlackWhiteNightVision = false;//是否支持黑白夜视

    private boolean starLightDev = false;    //是否支持星光级摄像机

    /**
     * Read by isSupportDoublePtz, which also requires pan or tilt before it returns this value.
     */
    private boolean triplePtzGunBall = false;
    /**
     * Gates three derived checks: code 13 in getDeviceLensType, isCommonOrScaleGunBall and
     * isAppFullTimeZoomGunBall.
     */
    private boolean supportGunBall;
    private boolean isUnitGun;//是否一体机枪机
    /**
     * In getDeviceLensType this yields 2, but only after the explicit lensType and mono gun-ball
     * rules have failed to match.
     */
    private boolean isABFrame;//是否是a/b帧

    private boolean isQuanZhi;//是否是全志机器
    private boolean isDuoFang;//是否是多方校园设备
    /**
     * getSupportHDLevel turns this into a level by integer division by 1,000,000.
     */
    private int pixels;//像素值
    private boolean supportWifi5g;

    private boolean supportCustomizeIp = true;//是否支持用户定义视频掉线IP,默认都支持
    @Deprecated
    private boolean supportAlarmVoice = false;//是否支持铃声设置
    private boolean isSupportT31 = false;//是否为T31设备
    private boolean isSupportT21 = false;//是否为T21设备
    private boolean isT23N = false;
    private boolean isQuanzhi851 = false;
    private boolean isQuanzhiV821 = false;
    private boolean supportMonoGunBall = false;//是否支持单光云台摄像机

    @Deprecated
    private boolean supportCardVideoLength = false;//是否支持卡口视频长度功能设置

    private boolean linkageDisabled = false;//联动功能是否禁用

    private int unitCapturePixels = 0;//抓拍像素值 0, 无效像素/不支持一体机 1,720P 2,1080P 3,2K/E10_SERIES 4,3M 5,4M 6,5M 7,960P 8,8M 12,12M

    private boolean isPlayParamsResolution2K = false;

    private boolean isFullTimeZoomBall = false;

    private boolean foreverFreeCloud = false;//是否为永乐免费云存储设备 true/false
    /**
     * Counts above 2 make isSupportMulGunBall true and make getDeviceLensType fall back to 8 when
     * no earlier rule matched; 0 and 2 both read as not multi-lens.
     */
    private int mulGunLensNum = 0;
    /**
     * Read together with zoomRange by every zoom predicate below. For example, type 3 with range
     * 10 makes isSupportIpcFullTimeZoom, isSupportFullTimeZoom, isSupportPhysicalZoom,
     * isSupportTenPhysicZoom and isSupportFocusZoom all true.
     */
    private int zoomType = 0;//zoomType=0：不支持，1：光学变倍（物理定焦） 2：数字变倍（光学变倍）3：混合变倍（全时变倍） 4，超级变倍
    /**
     * While this stays at its default of 1, every zoom predicate in this class returns false,
     * whatever zoomType holds.
     */
    private int zoomRange = 1;//zoomRange=1：不支持变倍，6（物理6倍）.10（十倍）
    /**
     * Any positive value is returned directly by getDeviceLensType and bypasses all derived rules.
     */
    private int lensType = 0;

    private boolean playbackZoomGradeForSale = false;//是否支持回放录像的变倍级数给销售购买的用户使用
    private boolean hasDefaultHumanDetect = false;//是否有默认的算法Id

    private boolean isSensorF355P = false;

    private boolean isSensorK306 = false;

    private boolean option10 = false;

    private boolean option17 = false;
    /**
     * true:SIM卡ipv4和ipv6地址固定返回
     */
    private boolean option20 = false;

    private boolean option22 = false;
    /**
     * false，支持内置4M + 第三方4g卡
     * true，仅支持第三方4G卡
     */
    private boolean option23 = false;

    private boolean option26 = false;

    /**
     * true 是横屏
     * flase 不是
     */
    private boolean option31 = false;
    private boolean option41 = false;

    private boolean isSupport16M = false;

    public int getDefKbps() {
        return defKbps;
    }

    public void setDefKbps(int defKbps) {
        this.defKbps = defKbps;
    }

    public boolean isTfOk() {
        return isTfOk;
    }

    public void setTfOk(boolean tfOk) {
        isTfOk = tfOk;
    }

    @Override
    public boolean isPan() {
        return isPan;
    }

    public void setPan(boolean pan) {
        isPan = pan;
    }

    /**
     * True when either axis moves, so a tilt-only device counts; isSupportDoublePtz depends on
     * this check.
     */
    public boolean isSupportPtz() {
        return isPan || isTilt;
    }

    @Override
    public boolean hasPtz() {
        // Unlike isSupportPtz, this ignores tilt and counts rotation support instead, so a
        // tilt-only device returns false here.
        return isPan() || isSupportRotate();
    }

    @Override
    public boolean hasSecondLens() {
        // Same threshold as isSupportMultiLens, but this reads through the overridable getLensNum
        // rather than the field.
        return getLensNum() > 1;
    }

    @Override
    public boolean isTilt() {
        return isTilt;
    }

    public void setTilt(boolean tilt) {
        isTilt = tilt;
    }

    public boolean isSupportUnion() {
        return isSupportUnion;
    }

    public void setSupportUnion(boolean supportUnion) {
        isSupportUnion = supportUnion;
    }

    /**
     * 是否外置豹眼
     *
     * @return
     */
    @Override
    public boolean isSupportUnitGunBall() {
        return supportUnitGunBall;
    }

    public void setSupportUnitGunBall(boolean supportUnitGunBall) {
        this.supportUnitGunBall = supportUnitGunBall;
    }

    /**
     * 是否内置豹眼
     *
     * @return
     */
    @Override
    public boolean isUnitEnabled() {
        return unitEnabled;
    }

    public void setUnitEnabled(boolean unitEnabled) {
        this.unitEnabled = unitEnabled;
    }

    public boolean isUnitVideoEnabled() {
        return unitVideoEnabled;
    }

    public void setUnitVideoEnabled(boolean unitVideoEnabled) {
        this.unitVideoEnabled = unitVideoEnabled;
    }

    @Override
    public boolean isWideAngle() {
        return isWideAngle;
    }

    public void setWideAngle(boolean wideAngle) {
        isWideAngle = wideAngle;
    }

    @Override
    public boolean isSupportLampW() {
        return isSupportLampW;
    }

    public void setSupportLampW(boolean supportLampW) {
        isSupportLampW = supportLampW;
    }

    @Override
    public boolean isSupportLampGW() {
        return isSupportLampGW;
    }

    public void setSupportLampGW(boolean supportLampGW) {
        isSupportLampGW = supportLampGW;
    }

    @Override
    public boolean isSupportLampAdjust() {
        return isSupportLampAdjust;
    }

    public void setSupportLampAdjust(boolean supportLampAdjust) {
        isSupportLampAdjust = supportLampAdjust;
    }

    @Override
    public boolean isSupportLampD() {
        return isSupportLampD;
    }

    public void setSupportLampD(boolean supportLampD) {
        isSupportLampD = supportLampD;
    }

    @Override
    public boolean isSupportAlarmPir() {
        return isSupportAlarmPir;
    }

    public void setSupportAlarmPir(boolean supportAlarmPir) {
        isSupportAlarmPir = supportAlarmPir;
    }

    public boolean isSupportAlarmPirSense() {
        return isSupportAlarmPirSense;
    }

    public void setSupportAlarmPirSense(boolean supportAlarmPirSense) {
        isSupportAlarmPirSense = supportAlarmPirSense;
    }

    @Override
    public boolean isSupportMoveTrack() {
        return isSupportMoveTrack;
    }

    public void setSupportMoveTrack(boolean supportMoveTrack) {
        isSupportMoveTrack = supportMoveTrack;
    }

    public boolean isSupportAlarmCplx() {
        return isSupportAlarmCplx;
    }

    public void setSupportAlarmCplx(boolean supportAlarmCplx) {
        isSupportAlarmCplx = supportAlarmCplx;
    }

    @Override
    public boolean isSupportFishEye() {
        return isSupportFishEye;
    }

    public void setSupportFishEye(boolean supportFishEye) {
        isSupportFishEye = supportFishEye;
    }

    @Override
    public boolean isSupportRotate() {
        return isSupportRotate;
    }

    public void setSupportRotate(boolean supportRotate) {
        isSupportRotate = supportRotate;
    }

    @Override
    public boolean isVer() {
        return isVer;
    }

    public void setVer(boolean ver) {
        isVer = ver;
    }

    @Override
    public boolean isLowPower() {
        return isLowPower;
    }

    public void setLowPower(boolean lowPower) {
        isLowPower = lowPower;
    }

    @Override
    public boolean isFishEyeGun() {
        return isFishEyeGun;
    }

    public void setFishEyeGun(boolean fishEyeGun) {
        isFishEyeGun = fishEyeGun;
    }

    @Override
    public boolean isUpHoisting() {
        return upHoisting;
    }

    public void setUpHoisting(boolean upHoisting) {
        this.upHoisting = upHoisting;
    }

    @Override
    public int getLensNum() {
        return lensNum;
    }

    public void setLensNum(int lensNum) {
        this.lensNum = lensNum;
    }

    @Override
    public boolean isSupportNightVisionM() {
        return supportNightVisionM;
    }

    public void setSupportNightVisionM(boolean supportNightVisionM) {
        this.supportNightVisionM = supportNightVisionM;
    }

    @Override
    public boolean isSupportNightWhiteLight() {
        return supportNightWhiteLight;
    }

    public void setSupportNightWhiteLight(boolean supportNightWhiteLight) {
        this.supportNightWhiteLight = supportNightWhiteLight;
    }

    @Override
    public boolean isSupportSuperNightVision() {
        return isSupportSuperNightVision;
    }

    public void setSupportSuperNightVision(boolean supportSuperNightVision) {
        isSupportSuperNightVision = supportSuperNightVision;
    }

    @Override
    public boolean isSupportSuperNightVision_09() {
        return isSupportSuperNightVision_09;
    }

    public void setSupportSuperNightVision_09(boolean supportSuperNightVision_09) {
        isSupportSuperNightVision_09 = supportSuperNightVision_09;
    }

    public boolean isSupportBlackWhiteNightVision() {
        // Setting both black-and-white and super night vision yields false here, so at most one of
        // the two getters reports support.
        return isSupportBlackWhiteNightVision && !isSupportSuperNightVision;
    }

    public void setSupportBlackWhiteNightVision(boolean supportBlackWhiteNightVision) {
        isSupportBlackWhiteNightVision = supportBlackWhiteNightVision;
    }

    @Override
    public boolean isStarLightDev() {
        return starLightDev;
    }

    public void setStarLightDev(boolean starLightDev) {
        this.starLightDev = starLightDev;
    }

    @Override
    public boolean isTriplePtzGunBall() {
        return triplePtzGunBall;
    }

    public void setTriplePtzGunBall(boolean triplePtzGunBall) {
        this.triplePtzGunBall = triplePtzGunBall;
    }

    @Override
    public boolean isSupportGunBall() {
        return supportGunBall;
    }

    public void setSupportGunBall(boolean supportGunBall) {
        this.supportGunBall = supportGunBall;
    }

    @Override
    public boolean isUnitGun() {
        return isUnitGun;
    }

    public void setUnitGun(boolean unitGun) {
        isUnitGun = unitGun;
    }

    @Override
    public boolean isABFrame() {
        return isABFrame;
    }

    public void setABFrame(boolean ABFrame) {
        isABFrame = ABFrame;
    }

    @Override
    public boolean isDuoFang() {
        return isDuoFang;
    }

    public void setDuoFang(boolean duoFang) {
        isDuoFang = duoFang;
    }

    public int getPixels() {
        return pixels;
    }

    public void setPixels(int pixels) {
        this.pixels = pixels;
    }

    @Override
    public boolean isSupportCustomizeIp() {
        return supportCustomizeIp;
    }

    public void setSupportCustomizeIp(boolean supportCustomizeIp) {
        this.supportCustomizeIp = supportCustomizeIp;
    }

    public boolean isSupportAlarmVoice() {
        return supportAlarmVoice;
    }

    public void setSupportAlarmVoice(boolean supportAlarmVoice) {
        this.supportAlarmVoice = supportAlarmVoice;
    }

    @Override
    public boolean isSupportT31() {
        return isSupportT31;
    }

    public void setSupportT31(boolean supportT31) {
        isSupportT31 = supportT31;
    }

    @Override
    public boolean isSupportT21() {
        return isSupportT21;
    }

    public void setSupportT21(boolean supportT21) {
        isSupportT21 = supportT21;
    }

    public boolean isT23N() {
        return isT23N;
    }

    public void setT23N(boolean t23N) {
        isT23N = t23N;
    }

    public boolean isQuanzhi851() {
        return isQuanzhi851;
    }

    public void setQuanzhi851(boolean quanzhi851) {
        isQuanzhi851 = quanzhi851;
    }

    @Override
    public boolean isQuanzhiV821() {
        return isQuanzhiV821;
    }

    public void setQuanzhiV821(boolean quanzhiV821) {
        isQuanzhiV821 = quanzhiV821;
    }


    @Override
    public boolean isSupportMonoGunBall() {
        return supportMonoGunBall;
    }

    public void setSupportMonoGunBall(boolean supportMonoGunBall) {
        this.supportMonoGunBall = supportMonoGunBall;
    }

    public boolean isSupportCardVideoLength() {
        return supportCardVideoLength;
    }

    public void setSupportCardVideoLength(boolean supportCardVideoLength) {
        this.supportCardVideoLength = supportCardVideoLength;
    }

    @Override
    public boolean isSupportAbilityHumanDetect() {
        // Fetches the ability record from the base class on each call; only an exact match with
        // ABILITY_SUPPORT (1) counts.
        return getDeviceAbility().getSupportAbilityHumanDetect() == ABILITY_SUPPORT;
    }

    public boolean isSupportWifi5g() {
        return supportWifi5g;
    }

    public void setSupportWifi5g(boolean supportWifi5g) {
        this.supportWifi5g = supportWifi5g;
    }


    @Override
    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    public void setLinkageDisabled(boolean linkageDisabled) {
        this.linkageDisabled = linkageDisabled;
    }

    public int getUnitCapturePixels() {
        return unitCapturePixels;
    }

    public void setUnitCapturePixels(int unitCapturePixels) {
        this.unitCapturePixels = unitCapturePixels;
    }

    @Override
    public boolean isPlayParamsResolution2K() {
        return isPlayParamsResolution2K;
    }

    public void setPlayParamsResolution2K(boolean playParamsResolution2K) {
        isPlayParamsResolution2K = playParamsResolution2K;
    }

    public boolean isFullTimeZoomBall() {
        return isFullTimeZoomBall;
    }

    public void setFullTimeZoomBall(boolean fullTimeZoomBall) {
        isFullTimeZoomBall = fullTimeZoomBall;
    }

    @Override
    public boolean isForeverFreeCloud() {
        return foreverFreeCloud;
    }

    public void setForeverFreeCloud(boolean foreverFreeCloud) {
        this.foreverFreeCloud = foreverFreeCloud;
    }



    @Override
    public int getMulGunLensNum() {
        return mulGunLensNum;
    }

    public void setMulGunLensNum(int mulGunLensNum) {
        this.mulGunLensNum = mulGunLensNum;
    }

    @Override
    public boolean isSupportIpcFullTimeZoom() {
        // Requires zoomType exactly 3, so type 4 passes isSupportFullTimeZoom but fails here. For
        // example, type 3 with range 6 gives true and type 3 with range 1 gives false.
        return zoomType == 3 && zoomRange != 1;
    }

    public int getZoomType() {
        return zoomType;
    }

    public void setZoomType(int zoomType) {
        this.zoomType = zoomType;
    }

    public int getZoomRange() {
        return zoomRange;
    }

    public void setZoomRange(int zoomRange) {
        this.zoomRange = zoomRange;
    }

    @Override
    public boolean isHasDefaultHumanDetect() {
        return hasDefaultHumanDetect;
    }

    public void setHasDefaultHumanDetect(boolean hasDefaultHumanDetect) {
        this.hasDefaultHumanDetect = hasDefaultHumanDetect;
    }


    @Override
    public boolean isSensorF355P() {
        return isSensorF355P;
    }

    public void setSensorF355P(boolean sensorF355P) {
        isSensorF355P = sensorF355P;
    }

    @Override
    public boolean isSensorK306() {
        return isSensorK306;
    }

    public void setSensorK306(boolean sensorK306) {
        isSensorK306 = sensorK306;
    }

    @Override
    public boolean isOption10() {
        return option10;
    }

    public void setOption10(boolean option10) {
        this.option10 = option10;
    }

    @Override
    public boolean isOption17() {
        return option17;
    }

    public void setOption17(boolean option17) {
        this.option17 = option17;
    }

    @Override
    public boolean isOption20() {
        return option20;
    }

    public void setOption20(boolean option20) {
        this.option20 = option20;
    }

    @Override
    public boolean isOption22() {
        return option22;
    }

    public void setOption22(boolean option22) {
        this.option22 = option22;
    }

    @Override
    public boolean isOption23() {
        return option23;
    }

    public void setOption23(boolean option23) {
        this.option23 = option23;
    }


    @Override
    public boolean isOption31() {
        return option31;
    }

    public void setOption31(boolean option31) {
        this.option31 = option31;
    }

    @Override
    public boolean isOption26() {
        return option26;
    }

    public void setOption26(boolean option26) {
        this.option26 = option26;
    }

    @Override
    public boolean isOption41() {
        return option41;
    }

    public void setOption41(boolean option41) {
        this.option41 = option41;
    }

    public int getLensType() {
        return lensType;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    /**
     * 是否支持ipc单光枪机全时变倍
     */
    @Override
    public boolean isSupportFullTimeZoom() {
         // Accepts type 3 or 4 with any range other than 1. For example, type 4 with range 10 is
         // true here, and on a gun-ball device that same pair also makes isAppFullTimeZoomGunBall
         // true.
         return (zoomType ==3||zoomType ==4) && zoomRange !=1;
    }

    @Override
    public boolean isSupportMulGunBall() {
        // Strictly more than two, so mulGunLensNum 2 gives false; getDeviceLensType uses the same
        // threshold for code 8.
        return mulGunLensNum > 2;
    }

    /**
     * 是否dev创建
     * 用于判断双/多光该属性才有意义
     * 双光摄像云台跟三光枪机支持
     *
     * @return
     */
    @Override
    public boolean isSupportMultiLens() {
        // Reads the field directly, so a subclass overriding getLensNum changes hasSecondLens but
        // not this result.
        return lensNum > 1;
    }

    @Override
    public boolean isSupport16M() {
        return isSupport16M;
    }

    public void setSupport16M(boolean support16M) {
        isSupport16M = support16M;
    }

    /**
     * 获取设备类型
     *
     * @return
     */
    public int getDeviceLensType() {
        // Checks run top to bottom and the first match returns. An explicit positive lensType wins
        // over every derived rule, and 0 or a negative value falls through.
        if (lensType > 0) return lensType;
        // Because of this order, a device that is both mono gun-ball and AB-frame reports 3, not
        // 2.
        if (isSupportMonoGunBall()) return 3;
        if (isABFrame) {
            return 2;
        }
        // A unit gun is decided here before any gun-ball flag is read: 1 with unit video enabled,
        // 6 without.
        if (isUnitGun()) {
            if (unitVideoEnabled) {
                return 1;
            } else {
                return 6;
            }
        }

        // Only zoomType 3 at exactly range 10 reaches 11/12. Any other zoom gives 4 with video
        // enabled, otherwise 9 or 5 by isWideAngle; for example, type 4 at range 10 with video off
        // and no wide angle gives 5.
        if (supportUnitGunBall) {
            if (zoomRange == 10 && zoomType == 3) {
                if (unitVideoEnabled) {
                    return 11;
                } else {
                    return 12;//外置枪机全时变焦
                }
            } else {
                if (unitVideoEnabled) {
                    return 4;//外置枪机
                } else {
                    if (isWideAngle) {
                        return 9;//内置广角
                    } else {
                        return 5;//内置枪机
                    }
                }
            }
        }
        // A gun-ball returns 13 only with exactly three lenses and isSupportIpcFullTimeZoom true;
        // otherwise control falls through to the multi-lens check instead of returning.
        if (isSupportGunBall()) {
            if (lensNum == 3 && isSupportIpcFullTimeZoom()) {
                return 13;
            }
        }
        if (mulGunLensNum > 2) {
            return 8;//多光
        }
        // Reached when no rule matched, as with a freshly constructed device, where every flag is
        // false and lensType and mulGunLensNum are 0.
        return 0;
    }

    /**
     * 是否是双光
     *
     * @return
     */
    @Override
    public boolean isCommonOrScaleGunBall() {
        // Needs exactly two lenses, so a three-lens gun-ball gives false here even though it
        // passes isSupportGunBall.
        return isSupportGunBall() && getLensNum() == 2;
    }

    /**
     * 是否支持物理变倍
     *
     * @return
     */
    @Override
    public boolean isSupportPhysicalZoom() {
        // Any non-zero type with a range other than 1 passes. For example, type 2 with range 6 is
        // true here, though isSupportPhysicZoom needs type 1.
        return zoomType != 0 && zoomRange != 1;
    }

    /**
     * zoomType=1：光学变倍
     */
    @Override
    public boolean isSupportPhysicZoom() {
        // Both values must match exactly. Type 1 with range 10 is false here, yet
        // isSupportTenPhysicZoom returns true for it.
        return zoomType == 1 && zoomRange == 6;
    }

    @Override
    public boolean isSupportTenPhysicZoom() {
        return zoomType != 0 && zoomRange == 10;
    }

    @Override
    public boolean isSupportTwentyPhysicZoom() {
        // As with the 10x check, any non-zero zoomType qualifies, so only the range must be
        // exactly 20.
        return zoomType != 0 && zoomRange == 20;
    }

    @Override
    public boolean isSupportFocusZoom() {
        // Covers type 1 at 6x plus any non-zero type at 10x or 20x. Type 2 at range 6 is excluded
        // here although isSupportPhysicalZoom accepts it.
        return isSupportPhysicZoom() || isSupportTenPhysicZoom() || isSupportTwentyPhysicZoom();
    }


    /**
     * Alias for isOption31; setHor31 and setOption31 write the same field, so whichever runs last
     * decides both getters.
     */
    public boolean isHor31() {
        return option31;
    }

    public void setHor31(boolean option31) {
        this.option31 = option31;
    }

    @Override
    public boolean isPlaybackZoomGradeForSale() {
        return playbackZoomGradeForSale;
    }

    public void setPlaybackZoomGradeForSale(boolean playbackZoomGradeForSale) {
        this.playbackZoomGradeForSale = playbackZoomGradeForSale;
    }

    //flase , 内置4M + 第三方4g卡
//true , 仅支持第三方4G卡
    @Override
    public boolean isSupportOnlyThird4gCard() {
        // Returns option23 unchanged, so it always agrees with isOption23.
        return option23;
    }

    @Override
    public boolean isSupportCloudStorage4g(){
        // Reads the inherited mac into a local. The result is true when option22 is set or the MAC
        // begins with the given prefix; startsWith is case-sensitive, and a null mac leaves
        // option22 as the only deciding value.
        String mac = this.mac;
        return option22 || (mac != null && mac.startsWith("406A8E"));
    }

    /**
     * 是否支持多云台摄像机(多目联动云台摄像机)
     * 板卡定义：三光枪球机（变倍）就是双云台
     *
     * @return
     */
    @Override
    public boolean isSupportDoublePtz() {
        // Pan or tilt is checked first, so a triple gun-ball flag without any PTZ axis still gives
        // false.
        if (!isSupportPtz()) {
            return false;
        }
        return isTriplePtzGunBall();
    }

    @Override
    public boolean isSupportNightVisionEnhanceOrder() {
        // True only for mono gun-ball devices that are not shared (isShared is inherited) and have
        // neither super night vision flag set.
        return !isShared() && !isSupportSuperNightVision() && !isSupportSuperNightVision_09() && isSupportMonoGunBall();
    }

    @Override
    public boolean isSupportFloodlight() {

        // Reflects only the white-light lamp flag; the dual-light and D lamp flags are not
        // consulted.
        return isSupportLampW;
    }

    @Override
    public boolean isAppFullTimeZoomGunBall() {
        // Needs a gun-ball with zoomType 4 and range exactly 10; type 4 at range 20 gives false.
        return isSupportGunBall() && (zoomType == 4&&zoomRange ==10);
    }

    /**
     * 获取无线网设备支持的高清档位
     * 1:fhd;2:qhd;3:uhd;4:16m
     * @return 1:fhd;2:qhd;3:uhd;4:16m
     */
    @Override
    public int getSupportHDLevel(){
        // Integer division truncates: pixels 2,500,000 gives 2 and anything below 1,000,000 gives
        // 0, so the 1 to 4 levels in the javadoc depend entirely on the stored pixel value.
        return pixels/1000000;
    }

    @NonNull
    public String toOnlineStateString() {
        // Short log form with identity and online state only; the trailing newline puts
        // consecutive entries on separate lines.
        return "basicParam{"
                + "deviceId="
                + deviceId
                + ", mac="
                + mac
                + ", isOnline="
                + online
                + "}\n";
    }

    @NonNull
    @Override
    public String basicParamtoString() {
        // A newline is embedded after lensNum, so the output spans two lines; isQuanZhi and
        // isLowPower are the only capability flags it shows.
        return "basicParam{deviceId="+deviceId+", deviceName="+ deviceName +", mac="+mac
                +", lensNum="+lensNum+"\n"
                +", deviceParam='"+deviceParam+"', ownerType="+ownerType
                +", isOnline="+online
                +", isQuanZhi="+isQuanZhi
                +", isLowPower="+isLowPower+"}";
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal objects share a hash code; capability
        // flags are left out, and changing them does not move an instance within a hash-based
        // collection.
        return Objects.hash(deviceName, shareName, mac, loginServerCode, deviceId, ownerType, deviceParam);
    }

    @Override
    public boolean equals(Object o) {
        // Only identity counts: two devices that differ only in capability flags, options or
        // online state compare equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwDevice basicParam = (PwDevice) o;
        // deviceName, shareName, mac, loginServerCode and deviceParam may be null on either
        // side. The getClass comparison means a subclass instance never equals a plain PwDevice.
        return deviceId == basicParam.deviceId && ownerType == basicParam.ownerType && Objects.equals(deviceName, basicParam.deviceName) && Objects.equals(shareName, basicParam.shareName) && Objects.equals(mac, basicParam.mac) && Objects.equals(loginServerCode, basicParam.loginServerCode) && Objects.equals(deviceParam, basicParam.deviceParam);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints most fields for logging. supportNightWhiteLight appears under the label
        // supportSpotLight, and isSensorK306, option26, option41, isSupport16M, supportWifi5g and
        // isQuanzhiV821 are not printed.
        return "PwDevice{"
                + "defKbps="
                + defKbps
                + ", isTfOk="
                + isTfOk
                + ", isPan="
                + isPan
                + ", isTilt="
                + isTilt
                + ", isSupportUnion="
                + isSupportUnion
                + ", supportUnitGunBall="
                + supportUnitGunBall
                + ", unitEnabled="
                + unitEnabled
                + ", unitVideoEnabled="
                + unitVideoEnabled
                + ", isWideAngle="
                + isWideAngle
                + ", isSupportLampW="
                + isSupportLampW
                + ", isSupportLampGW="
                + isSupportLampGW
                + ", isSupportLampAdjust="
                + isSupportLampAdjust
                + ", isSupportLampD="
                + isSupportLampD
                + ", isSupportAlarmPir="
                + isSupportAlarmPir
                + ", isSupportAlarmPirSense="
                + isSupportAlarmPirSense
                + ", isSupportMoveTrack="
                + isSupportMoveTrack
                + ", isSupportAlarmCplx="
                + isSupportAlarmCplx
                + ", isSupportFishEye="
                + isSupportFishEye
                + ", isSupportRotate="
                + isSupportRotate
                + ", isVer="
                + isVer
                + ", isLowPower="
                + isLowPower
                + ", isFishEyeGun="
                + isFishEyeGun
                + ", upHoisting="
                + upHoisting
                + ", lensNum="
                + lensNum
                + ", supportNightVisionM="
                + supportNightVisionM
                + ", supportSpotLight="
                + supportNightWhiteLight
                + ", isSupportSuperNightVision="
                + isSupportSuperNightVision
                + ", isSupportSuperNightVision_09="
                + isSupportSuperNightVision_09
                + ", isSupportBlackWhiteNightVision="
                + isSupportBlackWhiteNightVision
                + ", starLightDev="
                + starLightDev
                + ", triplePtzGunBall="
                + triplePtzGunBall
                + ", supportGunBall="
                + supportGunBall
                + ", isUnitGun="
                + isUnitGun
                + ", isABFrame="
                + isABFrame
                + ", isQuanZhi="
                + isQuanZhi
                + ", isDuoFang="
                + isDuoFang
                + ", pixels="
                + pixels
                + ", supportCustomizeIp="
                + supportCustomizeIp
                + ", supportAlarmVoice="
                + supportAlarmVoice
                + ", isSupportT31="
                + isSupportT31
                + ", isSupportT21="
                + isSupportT21
                + ", isT23N="
                + isT23N
                + ", isQuanzhi851="
                + isQuanzhi851
                + ", supportMonoGunBall="
                + supportMonoGunBall
                + ", options='"
                + options
                + '\''
                + ", supportCardVideoLength="
                + supportCardVideoLength
                + ", linkageDisabled="
                + linkageDisabled
                + ", unitCapturePixels="
                + unitCapturePixels
                + ", isPlayParamsResolution2K="
                + isPlayParamsResolution2K
                + ", isFullTimeZoomBall="
                + isFullTimeZoomBall
                + ", foreverFreeCloud="
                + foreverFreeCloud
                + ", mulGunLensNum="
                + mulGunLensNum
                + ", zoomType="
                + zoomType
                + ", zoomRange="
                + zoomRange
                + ", lensType="
                + lensType
                + ", playbackZoomGradeForSale="
                + playbackZoomGradeForSale
                + ", hasDefaultHumanDetect="
                + hasDefaultHumanDetect
                + ", isSensorF355P="
                + isSensorF355P
                + ", option10="
                + option10
                + ", option17="
                + option17
                + ", option20="
                + option20
                + ", option22="
                + option22
                + ", option23="
                + option23
                + ", option31="
                + option31
                + ", deviceId="
                + deviceId
                + ", deviceName='"
                + deviceName
                + '\''
                + ", shareName='"
                + shareName
                + '\''
                + ", mac='"
                + mac
                + '\''
                + ", loginServerCode='"
                + loginServerCode
                + '\''
                + ", deviceParam='"
                + deviceParam
                + '\''
                + ", category='"
                + category
                + '\''
                + ", ownerType="
                + ownerType
                + ", isOnline="
                + online
                + ", manageServerIp="
                + manageServerIp
                + '}';
    }


    @Override
    public boolean isQuanZhi() {
        return isQuanZhi;
    }

    public void setQuanZhi(boolean quanZhi) {
        isQuanZhi = quanZhi;
    }

    /**
     * Only stored and returned here, and printed by toString; nothing in this class derives the
     * optionN flags from it, so each flag still needs its own setter.
     */
    private String options;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
