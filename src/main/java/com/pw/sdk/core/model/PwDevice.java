/*
 * Holds one camera's capability and configuration flags on top of the identity fields it inherits
 * (device id, name, MAC, server codes, owner type, online state), and derives higher-level answers
 * from them. Plain setters fill the flags, and query methods such as getDeviceLensType, the zoom
 * checks and isManagerDeviceSupportAbility combine several flags into one result, so their answers
 * depend on the relevant setters having run first. The tri-state ability ints use -1 for unknown,
 * 0 for unsupported and 1 for supported. The indexed abilityStateArray is kept apart from the
 * named ability fields, and this class has no code linking the two. Equality and hashing use only
 * inherited identity fields, so changing a capability never affects them.
 */
package com.pw.sdk.core.model;

import app.log2.AppLog;

import annotation.FieldTag;

import androidx.annotation.NonNull;

import com.pw.sdk.core.util.FormatUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * [功能描述]提供设备的能力信息。
 */
public class PwDevice extends PwDeviceBase implements Serializable {

  /**
   * Compared against the tri-state supportAbility* ints. The unknown value -1 has no constant
   * here, and every check against ABILITY_SUPPORT treats -1 the same as 0.
   */
  public static final int ABILITY_NOT_SUPPORT = 0;          // 设备能力：不支持
  public static final int ABILITY_SUPPORT = 1;              // 设备能力：支持

  /**
   * Stored and returned unchanged; nothing in this class derives anything from it.
   */
  private int defKbps;  // 默认码率

  /**
   * Read by isDifServer: when true, the server-code comparison is skipped and false is returned.
   */
  private boolean noNetMode;              // 为true代表是直连IP，false为P2P
  private int isCloudOk;                  // 云存储状态
  /**
   * Starts at -1 rather than the int default 0, so an unset value can be told apart from an
   * explicit non-vPlus 0.
   */
  private int isVPlus = -1;               // 1表示是vPlus版本，0非vPlus
  private boolean isTfOk = false;        // TF卡状态是否正常
  /**
   * isPan feeds both isSupportPtz (together with isTilt) and hasPtz (together with
   * isSupportRotate), so changing it can change both answers.
   */
  private boolean isPan = false;         // 判断设备是否有pan轴，用于区分PTZ设备有无转动
  private boolean isTilt = false;        // 判断设备是否有tilt轴，用于区分PTZ设备有无转动
  private boolean isSupportUnion = false; // 判断设备是否支持联合功能
  private boolean supportUnitGunBall = false; // 判断设备否支持枪球联动
  private boolean unitEnabled = false;        // 判断联动是否打开
  /**
   * Chooses between two lens-type codes in every linked gun-ball branch of getDeviceLensType.
   */
  private boolean unitVideoEnabled = false;   // 枪球联动模式：视频联动，否则为位置联动
  /**
   * Consulted by getDeviceLensType only in the generic linked gun-ball branch with
   * unitVideoEnabled false, where it picks 9 over 5.
   */
  private boolean isWideAngle = false;        // 判断设备是否为超广角设备
  private boolean isSupportLampW = false;     // 判断设备是否支持白光灯设置
  private boolean isSupportLampGW = false;    // 判断设备是否支持绿、白光灯切换
  private boolean isSupportLampAdjust = false;// 判断设备是否支持灯光亮度调节
  private boolean isSupportLampD = false;     // 判断设备是否支持补光灯
  private boolean isSupportAlarmPir = false;  // 判断设备是否支持人体红外报警
  private boolean isSupportAlarmPirSense = false; // 判断设备是否支持人体红外灵敏度调节
  private boolean isSupportMoveTrack = false;  // 判断设备是否支持人体追踪
  private boolean isSupportAlarmCplx = false; // 判断设备是否支持复合报警
  private boolean isSupportFishEye = false;   // 判断设备是否支持全景球
  private boolean isSupportRotate = false;    // 判断设备是否支持镜头旋转
  private boolean isSupport4g = false;        // 判断设备是否支持4G
  private boolean isVer = false;
  private boolean isLowPower = false;         // 判断设备是否低功耗设备
  private boolean isFishEyeGun = false;       // 判断设备是否FishEyeGun设备，大广角结构
  private boolean upHoisting = false;         // 是否吊装

  /**
   * Defaults to 1, so hasSecondLens and isSupportMultiLens stay false until a count above 1 is
   * set. getDeviceLensType needs exactly 3 for code 13.
   */
  private int lensNum = 1;                // 镜头个数
  /**
   * Values above 2 make isSupportMulGunBall true and, when no earlier branch matches, give lens
   * type 8.
   */
  private int mulGunLensNum = 0;             // 多枪机镜头数，大于2为多枪机设备
  private boolean supportNightVisionM = false; // 表示能调节夜视配置
  private boolean supportNightWhiteLight = false; // 表示能调节纯白光补光灯
  /**
   * When true, this suppresses isSupportBlackWhiteNightVision and rules the device out of
   * isSupportNightVisionEnhanceOrder.
   */
  private boolean isSupportSuperNightVision = false;        // true-设备支持超级夜视
  private boolean isSupportSuperNightVision_09 = false;    // true-设备支持超级夜视09
  private boolean isSupportBlackWhiteNightVision = false;   // true-设备支持黑白夜视

  private boolean starLightDev = false;     //是否星光等级的设备
  private boolean isBallBallGunBall = false;           // 是否双PTZ：球机+球机

  private boolean isSingleBallBallGunBall = false;     // 是否枪球+另一个球机的设备

  private boolean supportGunBall = false;     // 判断设备是否支持枪球

  private boolean isUnitGun = false;        // 是否是枪机+单球设备

  private boolean isABFrame = false;        // 是否是图片枪机

  private boolean isQuanZhi = false;        // 是否是全知相关产品
  private boolean isDuoFang = false;        // 是否是多方相关产品

  private boolean isSensorF355P;            // 是否F355P传感器
  private boolean isSensorK306;             // 是否K306传感器

  /**
   * Total pixel count; getSupportHDLevel divides it by one million using integer division.
   */
  private int pixels;                       // 设备像素

  private boolean supportCustomizeIp = true;     //设备是否支持设置ip,默认支持

  @Deprecated
  private boolean supportAlarmVoice = false;    // 是否支持报警语音

  private boolean isSupportT31 = false;       // 是否支持全知T31
  private boolean isSupportT21 = false;       // 是否支持全知T21
  private boolean isT23N = false;             // 是否是T23N的标示

  private boolean isQuanzhi851 = false;       // 是否是851产品的标示

  private boolean supportMonoGunBall = false;    // 是否单枪球

  /**
   * Stored as a raw string. The separate option flags below are set through their own setters and
   * are not parsed from it here.
   */
  private String options;             // 设备特殊功能码

  @Deprecated
  private boolean supportCardVideoLength = false;// 录像时间长度配置

  @FieldTag("fetchLoginServerCode")
  private String fetchLoginServerCode; // 从设备获取的loginServerCode

  private boolean linkageDisabled = false; // 设备被禁用联动

  private int unitCapturePixels = 0;      // 枪球联动抓拍分辨率

  /**
   * Indexed by ability number 0 to 18. The constructor fills it with -1 because a new int array
   * starts at 0, which would read as "not supported".
   */
  private final int[] abilityStateArray = new int[19]; // 设备各能力状态注释：-1未初始化、0不支持、1支持

  /**
   * These named ability ints start at -1 (unknown). They are read through isSupportAbility, their
   * getters and isManagerDeviceSupportAbility, never through abilityStateArray.
   */
  private int supportAbilityFireDetect = -1;                // 0不支持、1支持、-1不知道
  private int supportAbilityGunBallLinkage = -1;            // 0不支持、1支持、-1不知道
  private int supportAbilityFallDetect = -1;                // 跌倒检测
  private int supportAbilitySuperNightVision = -1;          // 是否支持超级夜视功能
  private int supportAbilityMotoRcycleDetect = -1;          // 摩托车检测
  private int supportAbilityPackageDetect = -1;             // 设备是否支持快递检测
  private int supportAbilityWebProgram = -1;                // 设备是否支持Web编程
  private int supportAbilityTimeScale = -1;                 // 设备是否支持延时摄影
  private int supportAbilityHumanDetect = -1;               // 设备是否支持人形检测
  private int supportAbilityPlaybackZoomGrade = -1;         // 设备是否支持回放增强
  private int supportAbilityAiDetect = -1;                  // 设备是否支持AI检测
  private int supportAbilityImageEnhance = -1;              // 设备是否支持图像增强功能
  private int supportAbilityVideo2KEnhance = -1;            // 设备是否支持2K视频增强功能
  private boolean isPlayParamsResolution2K = false;         // 播放参数是否为2K分辨率
  private int supportAbilityH265 = -1;                      // 设备是否支持H265
  private int supportAbilityVideoUnit = -1;                 // 支持枪球绑定
  private boolean isFullTimeZoomBall = false;               // 是否全时变倍球机
  private boolean foreverFreeCloud = false;                 // 永久免费云存开关

  /**
   * zoomType and zoomRange are always read as a pair. The zoom checks below test specific
   * combinations, for example type 1 with range 6, or any non-zero type with range 10 or 20.
   */
  private int zoomType = 0;      // 设备变倍类型
  /**
   * Defaults to 1, which the range checks treat as no zoom: isSupportFullTimeZoom,
   * isSupportIpcFullTimeZoom and isSupportPhysicalZoom all require a value other than 1.
   */
  private int zoomRange = 1;     // 变倍倍数变化范围

  /**
   * Any value above 0 overrides the derived result of getDeviceLensType.
   */
  private int lensType = 0; // 镜头类型
  private boolean playbackZoomGradeForSale = false;          // 是否单独销售回放增强功能，默认不是单独销售
  private boolean hasDefaultHumanDetect;                     // 是否默认带人形检测
  private boolean option10 = false;
  private boolean option17 = false;
  private boolean option20 = false;
  private boolean option22 = false; // 是否支持4g套餐的option
  private boolean option23 = false; // 套餐下只显示三方卡
  /**
   * Also read and written through isHor31 and setHor31, which use this same field.
   */
  private boolean option31 = false; // hor3_1选项

  public PwDevice() {
    // Without this fill, every ability slot would read as 0 (not supported) instead of -1 (not
    // initialised).
    Arrays.fill(abilityStateArray, -1); // 初始化全部为缺省值
  }

  @NonNull
  public String basicParamtoString() {
    // A short log form limited to identity, lens count, online state and a few flags, for cases
    // where the full toString is too long.
    return "basicParam{" +
        "deviceId=" + deviceId +
        ", deviceName=" + deviceName +
        ", mac=" + mac +
        ", lensNum=" + lensNum +
        ", deviceParam='" + deviceParam + '\'' +
        ", ownerType=" + ownerType +
        ", isOnline=" + online +
        ", isQuanZhi=" + isQuanZhi +
        ", isLowPower=" + isLowPower +
        '}';
  }

  @NonNull
  public String toOnlineStateString() {
    // Ends with a newline, so appending several results gives one device per line.
    return "basicParam{" +
        "deviceId=" + deviceId +
        ", mac=" + mac +
        ", isOnline=" + online +
        '}' + '\n';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance never equals a plain PwDevice, which keeps
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PwDevice device = (PwDevice) o;
    // Only inherited identity fields take part, so two objects for the same device with different
    // capability flags are equal. hashCode hashes the same seven fields, which keeps the equals
    // and hashCode contract.
    return deviceId == device.deviceId
        && ownerType == device.ownerType
        && Objects.equals(deviceName, device.deviceName)
        && Objects.equals(shareName, device.shareName)
        && Objects.equals(mac, device.mac)
        && Objects.equals(loginServerCode, device.loginServerCode)
        && Objects.equals(deviceParam, device.deviceParam);
  }

  /**
   * 获取能力状态
   *
   * @param ability 能力编号
   * @return -1未初始化、0不支持、1支持
   */
  public int getAbilityState(int ability) {
    // Out-of-range numbers, including negatives, return -1 like an uninitialised slot instead of
    // throwing.
    if (ability >= 0 && ability < abilityStateArray.length) {
      return abilityStateArray[ability];
    }
    return -1;
  }

  public int[] getAbilityStateArray() {
    // Returns the backing array itself, so writes through it change this device's state directly
    // and skip the range check in setAbilityState.
    return abilityStateArray;
  }

  public int getDefKbps() {
    return defKbps;
  }

  /**
   * [功能描述]获取设备的工作模式，是否是设备直连模式或者设备托管模式。
   * 返回true表示设备直连，返回false表示设备托管
   *
   * @hide
   */
  public boolean isNoNetMode() {
    return noNetMode;
  }

  /**
   * 返回设备的镜头类型。
   *
   * @return int
   */
  public int getDeviceLensType() {
    //已设置的镜头类型优先
    if (lensType > 0) {
      // An explicitly set type wins over every derived rule below; a value of 0 or less falls
      // through to them.
      return lensType;
    }

    // The checks run in a fixed order and the first match wins. A device flagged as both mono
    // gun-ball and unit gun gets 3, never 1 or 6, so reordering the checks changes results.
    if (isSupportMonoGunBall()) {
      return 3;
    }

    //图片枪机
    if (isABFrame) {
      return 2;
    }

    //此为枪球联动的单球设备
    if (isUnitGun()) {
      // This is the single-ball side of a linked pair: video linkage gives 1, position linkage
      // gives 6.
      return unitVideoEnabled ? 1 : 6;
    }

    //枪球联动设备
    if (supportUnitGunBall) {
      // Example: zoomRange 10 with zoomType 3 and unitVideoEnabled false returns 12. The same
      // device with zoomType 4 falls to the generic branch and returns 5, or 9 if it is
      // wide-angle.
      if (zoomRange == 10 && zoomType == 3) {
        return unitVideoEnabled ? 11 : 12;
      }

      return unitVideoEnabled ? 4 :
          (isWideAngle ? 9 : 5);
    }

    //三镜头枪球且支持全时变倍
    if (isSupportGunBall() && lensNum == 3 && isSupportIpcFullTimeZoom()) {
      // Requires gun-ball support, exactly three lenses, and zoomType 3 with a range other than 1.
      // A two-lens gun-ball or a zoomType 4 device skips this branch.
      return 13;
    }

    // Same threshold as isSupportMulGunBall. A device with three or more gun lenses gets here only
    // when none of the earlier flags matched.
    if (mulGunLensNum > 2) {
      return 8;
    }

    // 0 means no special lens layout was recognised.
    return 0;
  }

  public String getFetchLoginServerCode() {
    return fetchLoginServerCode;
  }

  public int getIsCloudOk() {
    return isCloudOk;
  }

  public int getIsVPlus() {
    return isVPlus;
  }

  public int getLensNum() {
    return lensNum;
  }

  public int getLensType() {
    return lensType;
  }

  public int getMulGunLensNum() {
    return mulGunLensNum;
  }

  public String getOptions() {
    return options;
  }

  public int getPixels() {
    return pixels;
  }

  public int getSupportAbilityFallDetect() {
    return supportAbilityFallDetect;
  }

  public int getSupportAbilityFireDetect() {
    return supportAbilityFireDetect;
  }

  public int getSupportAbilityGunBallLinkage() {
    return supportAbilityGunBallLinkage;
  }

  public int getSupportAbilityH265() {
    return supportAbilityH265;
  }

  public int getSupportAbilityHumanDetect() {
    return supportAbilityHumanDetect;
  }

  public int getSupportAbilityImageEnhance() {
    return supportAbilityImageEnhance;
  }

  public int getSupportAbilityMotoRcycleDetect() {
    return supportAbilityMotoRcycleDetect;
  }

  public int getSupportAbilityPackageDetect() {
    return supportAbilityPackageDetect;
  }

  public int getSupportAbilityPlaybackZoomGrade() {
    return supportAbilityPlaybackZoomGrade;
  }

  public int getSupportAbilitySuperNightVision() {
    return supportAbilitySuperNightVision;
  }

  public int getSupportAbilityTimeScale() {
    return supportAbilityTimeScale;
  }

  public int getSupportAbilityVideo2KEnhance() {
    return supportAbilityVideo2KEnhance;
  }

  public int getSupportAbilityVideoUnit() {
    return supportAbilityVideoUnit;
  }

  public int getSupportAbilityWebProgram() {
    return supportAbilityWebProgram;
  }

  public int getSupportHDLevel() {
    // Integer division truncates: 2,073,600 pixels gives 2, 8,294,400 gives 8, and anything under
    // 1,000,000 (including the default 0) gives 0.
    return pixels / 1000000;
  }

  public int getUnitCapturePixels() {
    return unitCapturePixels;
  }

  public int getZoomRange() {
    return zoomRange;
  }

  public int getZoomType() {
    return zoomType;
  }

  public boolean hasPtz() {
    // Differs from isSupportPtz. This accepts pan or lens rotation, while isSupportPtz accepts pan
    // or tilt, so a tilt-only device counts as PTZ there but not here.
    return isPan() || isSupportRotate();
  }

  public boolean hasSecondLens() {
    // Same test as isSupportMultiLens.
    return getLensNum() > 1;
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields compared in equals. The different order does not affect consistency.
    return Objects.hash(deviceName, shareName, mac, loginServerCode, deviceId, ownerType, deviceParam);
  }

  /**
   * 是否是图片枪机
   */
  public boolean isABFrame() {
    return isABFrame;
  }

  /**
   * 是否是枪球全时变倍设备
   *
   * @return boolean
   */
  public boolean isAppFullTimeZoomGunBall() {
    // Needs gun-ball support, zoomType 4 and zoomRange 10 together. With zoomType 3, the same
    // device is covered instead by isSupportIpcFullTimeZoom.
    return isSupportGunBall()
        && zoomType == 4
        && zoomRange == 10;
  }

  public boolean isBallBallGunBall() {
    return isBallBallGunBall;
  }

  public boolean isCommonOrScaleGunBall() {
    // True only for exactly two lenses; a three-lens gun-ball is excluded.
    return isSupportGunBall() && getLensNum() == 2;
  }

  /**
   * 比较设备的登录服务器代码与从设备获取的代码，判断是否为不同服务器。
   *
   * @return boolean 直连模式下返回false
   * @hide
   */
  public boolean isDifServer() {
    // A direct-connection device never reports a server mismatch.
    if (isNoNetMode()) return false;
    String serverCode = getLoginServerCode();
    // A null login server code counts as different even when the fetched code is also null.
    // Otherwise the two strings must match exactly, including case.
    return serverCode == null || !serverCode.equals(fetchLoginServerCode);
  }

  public boolean isDuoFang() {
    return isDuoFang;
  }

  public boolean isFishEyeGun() {
    return isFishEyeGun;
  }

  public boolean isForeverFreeCloud() {
    return foreverFreeCloud;
  }

  public boolean isFullTimeZoomBall() {
    return isFullTimeZoomBall;
  }

  public boolean isHasDefaultHumanDetect() {
    return hasDefaultHumanDetect;
  }

  public boolean isHor31() {
    // Same field as isOption31.
    return option31;
  }

  /**
   * 获取枪球单球是否被禁用联动的标志
   *
   * @return boolean
   */
  public boolean isLinkageDisabled() {
    return linkageDisabled;
  }

  public boolean isLowPower() {
    return isLowPower;
  }

  /**
   * 判断设备是否支持相关能力。仅供设备管理页面使用。
   *
   * @param pageFlag 页面标识
   * @return boolean
   */
  public boolean isManagerDeviceSupportAbility(int pageFlag) {
    // Logs the page flag and three of the inputs on every call, before deciding.
    AppLog.log("PwDevice: " + FormatUtil.formatStr(
        "isManagerDeviceSupportAbility: %d, %d, %d, %d", pageFlag, supportAbilityGunBallLinkage,
        supportAbilityHumanDetect, supportAbilityTimeScale));

    // Pages 201 and 204 look at only four abilities: gun-ball linkage, human detection, time-lapse
    // and video unit.
    if (pageFlag == 201
        || pageFlag == 204) {
      // Each test is against 1, so -1 (unknown) and 0 both count as unsupported. The result is
      // false when all four are unknown.
      return supportAbilityGunBallLinkage == ABILITY_SUPPORT
          || supportAbilityHumanDetect == ABILITY_SUPPORT
          || supportAbilityTimeScale == ABILITY_SUPPORT
          || supportAbilityVideoUnit == ABILITY_SUPPORT;
    }

    // Every other page flag checks thirteen abilities. AI detection and video unit are not among
    // them, so a device supporting only those two returns false here.
    return supportAbilityFireDetect == ABILITY_SUPPORT
        || supportAbilityGunBallLinkage == ABILITY_SUPPORT
        || supportAbilityFallDetect == ABILITY_SUPPORT
        || supportAbilitySuperNightVision == ABILITY_SUPPORT
        || supportAbilityMotoRcycleDetect == ABILITY_SUPPORT
        || supportAbilityPackageDetect == ABILITY_SUPPORT
        || supportAbilityWebProgram == ABILITY_SUPPORT
        || supportAbilityTimeScale == ABILITY_SUPPORT
        || supportAbilityHumanDetect == ABILITY_SUPPORT
        || supportAbilityPlaybackZoomGrade == ABILITY_SUPPORT
        || supportAbilityH265 == ABILITY_SUPPORT
        || supportAbilityImageEnhance == ABILITY_SUPPORT
        || supportAbilityVideo2KEnhance == ABILITY_SUPPORT;
  }

  public boolean isOption10() {
    return option10;
  }

  public boolean isOption17() {
    return option17;
  }

  public boolean isOption20() {
    return option20;
  }

  public boolean isOption22() {
    return option22;
  }

  public boolean isOption23() {
    return option23;
  }

  public boolean isOption31() {
    return option31;
  }

  public boolean isPan() {
    return isPan;
  }

  public boolean isPlayParamsResolution2K() {
    return isPlayParamsResolution2K;
  }

  public boolean isPlaybackZoomGradeForSale() {
    return playbackZoomGradeForSale;
  }

  /**
   * 判断设备是否是全知产品
   */
  public boolean isQuanZhi() {
    return isQuanZhi;
  }

  public boolean isQuanzhi851() {
    return isQuanzhi851;
  }

  public boolean isSensorF355P() {
    return isSensorF355P;
  }

  public boolean isSensorK306() {
    return isSensorK306;
  }

  public boolean isSingleBallBallGunBall() {
    return isSingleBallBallGunBall;
  }

  public boolean isStarLightDev() {
    return starLightDev;
  }

  public boolean isSupport4g() {
    return isSupport4g;
  }

  /**
   * 获取指定能力的支持状态，未知的能力编号返回0。
   *
   * @param ability 能力编号
   * @return int
   */
  public int isSupportAbility(int ability) {
    // Maps an ability number to its named field. Numbers without a case, such as 0, 1, 13 and 18,
    // return 0 (not supported), unlike the -1 that getAbilityState gives for out-of-range numbers.
    switch (ability) {
      case 2:
        return supportAbilitySuperNightVision;
      case 3:
        return supportAbilityGunBallLinkage;
      case 4:
        return supportAbilityFireDetect;
      case 5:
        return supportAbilityMotoRcycleDetect;
      case 6:
        return supportAbilityPackageDetect;
      case 7:
        return supportAbilityFallDetect;
      case 8:
        return supportAbilityWebProgram;
      case 9:
        return supportAbilityTimeScale;
      case 10:
        return supportAbilityHumanDetect;
      case 11:
        return supportAbilityPlaybackZoomGrade;
      case 12:
        return supportAbilityAiDetect;
      case 14:
        return supportAbilityH265;
      case 15:
        return supportAbilityImageEnhance;
      case 16:
        return supportAbilityVideoUnit;
      case 17:
        return supportAbilityVideo2KEnhance;
      default:
        return 0;
    }
  }

  public boolean isSupportAbilityAiDetect() {
    // Only an explicit 1 counts; the default -1 gives false.
    return supportAbilityAiDetect == ABILITY_SUPPORT;
  }

  public boolean isSupportAbilityHumanDetect() {
    return supportAbilityHumanDetect == ABILITY_SUPPORT;
  }

  public boolean isSupportAbilityVideoUnit() {
    return supportAbilityVideoUnit == ABILITY_SUPPORT;
  }

  public boolean isSupportAlarmCplx() {
    return isSupportAlarmCplx;
  }

  public boolean isSupportAlarmPir() {
    return isSupportAlarmPir;
  }

  public boolean isSupportAlarmPirSense() {
    return isSupportAlarmPirSense;
  }

  public boolean isSupportAlarmVoice() {
    return supportAlarmVoice;
  }

  public boolean isSupportBlackWhiteNightVision() {
    // Super night vision takes precedence: when both flags are set, this returns false.
    return !isSupportSuperNightVision && isSupportBlackWhiteNightVision;
  }

  public boolean isSupportCardVideoLength() {
    return supportCardVideoLength;
  }

  /**
   * 是否支持4G云新功能（包流量）
   *
   * @return boolean
   */
  public boolean isSupportCloudStorage4g() {
    // Reads the inherited mac once into a local variable before testing it.
    String mac = this.mac;
    // Option 22 alone is enough. Otherwise a non-null MAC must start with the fixed upper-case
    // prefix, and a lower-case MAC with the same characters does not match.
    return option22 || (mac != null && mac.startsWith("406A8E"));
  }

  public boolean isSupportCustomizeIp() {
    return supportCustomizeIp;
  }

  /**
   * 是否是双PTZ：球机+球机
   *
   * @return boolean
   */
  public boolean isSupportDoublePtz() {
    // Requires pan or tilt first, so the ball-ball flag alone is not enough.
    if (!isSupportPtz()) return false;
    return isBallBallGunBall();
  }

  public boolean isSupportFishEye() {
    return isSupportFishEye;
  }

  public boolean isSupportFloodlight() {
    // Returns false for every device, whatever its fields hold.
    return false;
  }

  public boolean isSupportFocusZoom() {
    // Combines three exact zoom checks: type 1 with range 6, or any non-zero type with range 10 or
    // 20. Example: type 2 with range 6 gives false here, although isSupportPhysicalZoom returns
    // true.
    return isSupportPhysicZoom() || isSupportTenPhysicZoom() || isSupportTwentyPhysicZoom();
  }

  /**
   * 是否支持大倍率、全时变倍。
   *
   * @return boolean
   */
  public boolean isSupportFullTimeZoom() {
    // Accepts zoomType 3 or 4 with any range except 1. isSupportIpcFullTimeZoom is the stricter
    // version that accepts only type 3.
    return (zoomType == 3
        || zoomType == 4)
        && zoomRange != 1;
  }

  public boolean isSupportGunBall() {
    return supportGunBall;
  }

  /**
   * 是否支持IPC全时变倍。
   */
  public boolean isSupportIpcFullTimeZoom() {
    // getDeviceLensType uses this for the three-lens code 13.
    return zoomType == 3 && zoomRange != 1;
  }

  public boolean isSupportLampAdjust() {
    return isSupportLampAdjust;
  }

  public boolean isSupportLampD() {
    return isSupportLampD;
  }

  public boolean isSupportLampGW() {
    return isSupportLampGW;
  }

  public boolean isSupportLampW() {
    return isSupportLampW;
  }

  public boolean isSupportMonoGunBall() {
    return supportMonoGunBall;
  }

  public boolean isSupportMoveTrack() {
    return isSupportMoveTrack;
  }

  /**
   * 是否支持多枪机设备！！！
   */
  public boolean isSupportMulGunBall() {
    // Example: three gun lenses give true, two give false.
    return mulGunLensNum > 2;
  }

  public boolean isSupportMultiLens() {
    return lensNum > 1;
  }

  /**
   * 判断是否支持云端的高级夜视升级订单：仅限非分享、尚不支持超级夜视的单枪机
   *
   * @return boolean
   */
  public boolean isSupportNightVisionEnhanceOrder() {
    // Shared devices are excluded first; isShared comes from the inherited state.
    if (isShared()) return false;

    if (isSupportSuperNightVision()) return false;
    if (isSupportSuperNightVision_09()) return false;

    // A device qualifies only when both super-night-vision flags are false and the mono gun-ball
    // flag is set.
    return isSupportMonoGunBall();
  }

  public boolean isSupportNightVisionM() {
    return supportNightVisionM;
  }

  public boolean isSupportNightWhiteLight() {
    return supportNightWhiteLight;
  }

  public boolean isSupportOnlyThird4gCard() {
    // Same field as isOption23.
    return option23;
  }

  /**
   * 支持6倍变倍
   *
   * @return boolean
   */
  public boolean isSupportPhysicZoom() {
    return zoomType == 1 && zoomRange == 6;
  }

  /**
   * 云台设备是否支持变倍、光学变倍。
   *
   * @return boolean
   */
  public boolean isSupportPhysicalZoom() {
    // Looser than isSupportFocusZoom: any non-zero type with any range other than 1 counts, for
    // example type 2 with range 4.
    return zoomType != 0 && zoomRange != 1;
  }

  /**
   * 获取设备是否具备云台
   *
   * @return boolean
   */
  public boolean isSupportPtz() {
    // Ignores isSupportRotate; hasPtz is the variant that counts rotation.
    return isPan || isTilt;
  }

  public boolean isSupportRotate() {
    return isSupportRotate;
  }

  /**
   * 是否支持超级夜视
   *
   * @return boolean
   */
  public boolean isSupportSuperNightVision() {
    return isSupportSuperNightVision;
  }

  public boolean isSupportSuperNightVision_09() {
    return isSupportSuperNightVision_09;
  }

  public boolean isSupportT21() {
    return isSupportT21;
  }

  public boolean isSupportT31() {
    return isSupportT31;
  }

  public boolean isSupportTenPhysicZoom() {
    // Type 0 with range 10 is rejected, so the type must be set as well as the range.
    return zoomType != 0
        && zoomRange == 10;
  }

  public boolean isSupportTwentyPhysicZoom() {
    return zoomType != 0
        && zoomRange == 20;
  }

  public boolean isSupportUnion() {
    return isSupportUnion;
  }

  /**
   * 是否支持枪球联动
   *
   * @return boolean
   */
  public boolean isSupportUnitGunBall() {
    return supportUnitGunBall;
  }

  public boolean isT23N() {
    return isT23N;
  }

  public boolean isTfOk() {
    return isTfOk;
  }

  public boolean isTilt() {
    return isTilt;
  }

  public boolean isUnitEnabled() {
    return unitEnabled;
  }

  public boolean isUnitGun() {
    return isUnitGun;
  }

  public boolean isUnitVideoEnabled() {
    return unitVideoEnabled;
  }

  public boolean isUpHoisting() {
    return upHoisting;
  }

  public boolean isVer() {
    return isVer;
  }

  public boolean isWideAngle() {
    return isWideAngle;
  }

  public void setABFrame(boolean ABFrame) {
    isABFrame = ABFrame;
  }

  /**
   * 设置设备的能力状态。
   *
   * @param ability 能力编号
   * @param state   -1未初始化、0不支持、1支持
   */
  public void setAbilityState(int ability, int state) {
    // Out-of-range numbers are silently ignored, and the state is stored as given without checking
    // that it is -1, 0 or 1.
    if (ability >= 0 && ability < abilityStateArray.length) {
      abilityStateArray[ability] = state;
    }
  }

  public void setBallBallGunBall(boolean ballBallGunBall) {
    isBallBallGunBall = ballBallGunBall;
  }

  public void setDefKbps(int defKbps) {
    this.defKbps = defKbps;
  }

  public void setDuoFang(boolean duoFang) {
    isDuoFang = duoFang;
  }

  /**
   * Supplies the value that isDifServer compares with loginServerCode.
   */
  public void setFetchLoginServerCode(String loginServerCode) {
    fetchLoginServerCode = loginServerCode;
  }

  public void setFishEyeGun(boolean fishEyeGun) {
    isFishEyeGun = fishEyeGun;
  }

  public void setForeverFreeCloud(boolean foreverFreeCloud) {
    this.foreverFreeCloud = foreverFreeCloud;
  }

  public void setFullTimeZoomBall(boolean fullTimeZoomBall) {
    isFullTimeZoomBall = fullTimeZoomBall;
  }

  public void setHasDefaultHumanDetect(boolean hasDefaultHumanDetect) {
    this.hasDefaultHumanDetect = hasDefaultHumanDetect;
  }

  public void setHor31(boolean hor31) {
    // Writes option31, the same field that setOption31 writes.
    this.option31 = hor31;
  }

  public void setIsCloudOk(int isCloudOk) {
    this.isCloudOk = isCloudOk;
  }

  public void setIsVPlus(int isVPlus) {
    this.isVPlus = isVPlus;
  }

  public void setLensNum(int lensNum) {
    // Values above 1 turn on hasSecondLens and isSupportMultiLens. Exactly 2, together with
    // gun-ball support, makes isCommonOrScaleGunBall true.
    this.lensNum = lensNum;
  }

  /**
   * 设置设备的镜头类型。
   *
   * @param lensType int
   */
  public void setLensType(int lensType) {
    // Any value above 0 fixes what getDeviceLensType returns; setting 0 brings back the derived
    // result.
    this.lensType = lensType;
  }

  public void setLinkageDisabled(boolean linkageDisabled) {
    this.linkageDisabled = linkageDisabled;
  }

  public void setLowPower(boolean lowPower) {
    isLowPower = lowPower;
  }

  public void setMulGunLensNum(int mulGunLensNum) {
    this.mulGunLensNum = mulGunLensNum;
  }

  /**
   * [功能描述]设置设备的工作模式，是否是设备直连模式或者设备托管模式。
   *
   * @hide
   */
  public void setNoNetMode(boolean noNetMode) {
    // When true, isDifServer returns false without looking at either server code.
    this.noNetMode = noNetMode;
  }

  public void setOption10(boolean option10) {
    this.option10 = option10;
  }

  public void setOption17(boolean option17) {
    this.option17 = option17;
  }

  public void setOption20(boolean option20) {
    this.option20 = option20;
  }

  public void setOption22(boolean option22) {
    this.option22 = option22;
  }

  public void setOption23(boolean option23) {
    this.option23 = option23;
  }

  public void setOption31(boolean option31) {
    this.option31 = option31;
  }

  public void setOptions(String options) {
    this.options = options;
  }

  public void setPan(boolean pan) {
    isPan = pan;
  }

  public void setPixels(int pixels) {
    this.pixels = pixels;
  }

  public void setPlayParamsResolution2K(boolean playParamsResolution2K) {
    isPlayParamsResolution2K = playParamsResolution2K;
  }

  public void setPlaybackZoomGradeForSale(boolean playbackZoomGradeForSale) {
    this.playbackZoomGradeForSale = playbackZoomGradeForSale;
  }

  public void setQuanZhi(boolean quanZhi) {
    isQuanZhi = quanZhi;
  }

  public void setQuanzhi851(boolean quanzhi851) {
    isQuanzhi851 = quanzhi851;
  }

  public void setSensorF355P(boolean sensorF355P) {
    isSensorF355P = sensorF355P;
  }

  public void setSensorK306(boolean sensorK306) {
    isSensorK306 = sensorK306;
  }

  public void setSingleBallBallGunBall(boolean singleBallBallGunBall) {
    isSingleBallBallGunBall = singleBallBallGunBall;
  }

  public void setStarLightDev(boolean starLightDev) {
    this.starLightDev = starLightDev;
  }

  public void setSupport4g(boolean support4g) {
    isSupport4g = support4g;
  }

  public void setSupportAbilityAiDetect(int supportAbilityAiDetect) {
    this.supportAbilityAiDetect = supportAbilityAiDetect;
  }

  public void setSupportAbilityFallDetect(int supportAbilityFallDetect) {
    this.supportAbilityFallDetect = supportAbilityFallDetect;
  }

  public void setSupportAbilityFireDetect(int supportAbilityFireDetect) {
    this.supportAbilityFireDetect = supportAbilityFireDetect;
  }

  public void setSupportAbilityGunBallLinkage(int supportAbilityGunBallLinkage) {
    this.supportAbilityGunBallLinkage = supportAbilityGunBallLinkage;
  }

  public void setSupportAbilityH265(int supportAbilityH265) {
    this.supportAbilityH265 = supportAbilityH265;
  }

  public void setSupportAbilityHumanDetect(int supportAbilityHumanDetect) {
    this.supportAbilityHumanDetect = supportAbilityHumanDetect;
  }

  public void setSupportAbilityImageEnhance(int supportAbilityImageEnhance) {
    this.supportAbilityImageEnhance = supportAbilityImageEnhance;
  }

  public void setSupportAbilityMotoRcycleDetect(int supportAbilityMotoRcycleDetect) {
    this.supportAbilityMotoRcycleDetect = supportAbilityMotoRcycleDetect;
  }

  public void setSupportAbilityPackageDetect(int supportAbilityPackageDetect) {
    this.supportAbilityPackageDetect = supportAbilityPackageDetect;
  }

  public void setSupportAbilityPlaybackZoomGrade(int supportAbilityPlaybackZoomGrade) {
    this.supportAbilityPlaybackZoomGrade = supportAbilityPlaybackZoomGrade;
  }

  public void setSupportAbilitySuperNightVision(int supportAbilitySuperNightVision) {
    this.supportAbilitySuperNightVision = supportAbilitySuperNightVision;
  }

  public void setSupportAbilityTimeScale(int supportAbilityTimeScale) {
    this.supportAbilityTimeScale = supportAbilityTimeScale;
  }

  public void setSupportAbilityVideo2KEnhance(int supportAbilityVideo2KEnhance) {
    this.supportAbilityVideo2KEnhance = supportAbilityVideo2KEnhance;
  }

  public void setSupportAbilityVideoUnit(int supportAbilityVideoUnit) {
    this.supportAbilityVideoUnit = supportAbilityVideoUnit;
  }

  public void setSupportAbilityWebProgram(int supportAbilityWebProgram) {
    this.supportAbilityWebProgram = supportAbilityWebProgram;
  }

  public void setSupportAlarmCplx(boolean supportAlarmCplx) {
    isSupportAlarmCplx = supportAlarmCplx;
  }

  public void setSupportAlarmPir(boolean supportAlarmPir) {
    isSupportAlarmPir = supportAlarmPir;
  }

  public void setSupportAlarmPirSense(boolean supportAlarmPirSense) {
    isSupportAlarmPirSense = supportAlarmPirSense;
  }

  public void setSupportAlarmVoice(boolean supportAlarmVoice) {
    this.supportAlarmVoice = supportAlarmVoice;
  }

  public void setSupportBlackWhiteNightVision(boolean supportBlackWhiteNightVision) {
    isSupportBlackWhiteNightVision = supportBlackWhiteNightVision;
  }

  public void setSupportCardVideoLength(boolean supportCardVideoLength) {
    this.supportCardVideoLength = supportCardVideoLength;
  }

  public void setSupportCustomizeIp(boolean supportCustomizeIp) {
    this.supportCustomizeIp = supportCustomizeIp;
  }

  public void setSupportFishEye(boolean supportFishEye) {
    isSupportFishEye = supportFishEye;
  }

  public void setSupportGunBall(boolean supportGunBall) {
    // Together with lensNum and the zoom fields, this drives isCommonOrScaleGunBall,
    // isAppFullTimeZoomGunBall and the three-lens branch of getDeviceLensType.
    this.supportGunBall = supportGunBall;
  }

  public void setSupportLampAdjust(boolean supportLampAdjust) {
    isSupportLampAdjust = supportLampAdjust;
  }

  public void setSupportLampD(boolean supportLampD) {
    isSupportLampD = supportLampD;
  }

  public void setSupportLampGW(boolean supportLampGW) {
    isSupportLampGW = supportLampGW;
  }

  public void setSupportLampW(boolean supportLampW) {
    isSupportLampW = supportLampW;
  }

  public void setSupportMonoGunBall(boolean supportMonoGunBall) {
    // Also qualifies the device for isSupportNightVisionEnhanceOrder, and gives lens type 3 when
    // no explicit type is set.
    this.supportMonoGunBall = supportMonoGunBall;
  }

  public void setSupportMoveTrack(boolean supportMoveTrack) {
    isSupportMoveTrack = supportMoveTrack;
  }

  public void setSupportNightVisionM(boolean supportNightVisionM) {
    this.supportNightVisionM = supportNightVisionM;
  }

  public void setSupportNightWhiteLight(boolean supportNightWhiteLight) {
    this.supportNightWhiteLight = supportNightWhiteLight;
  }

  public void setSupportRotate(boolean supportRotate) {
    isSupportRotate = supportRotate;
  }

  public void setSupportSuperNightVision(boolean supportSuperNightVision) {
    // Setting this to true also makes isSupportBlackWhiteNightVision return false, whatever its
    // own flag holds.
    isSupportSuperNightVision = supportSuperNightVision;
  }

  public void setSupportSuperNightVision_09(boolean supportSuperNightVision_09) {
    isSupportSuperNightVision_09 = supportSuperNightVision_09;
  }

  public void setSupportT21(boolean supportT21) {
    isSupportT21 = supportT21;
  }

  public void setSupportT31(boolean supportT31) {
    isSupportT31 = supportT31;
  }

  public void setSupportUnion(boolean supportUnion) {
    isSupportUnion = supportUnion;
  }

  public void setSupportUnitGunBall(boolean supportUnitGunBall) {
    this.supportUnitGunBall = supportUnitGunBall;
  }

  public void setT23N(boolean t23n) {
    isT23N = t23n;
  }

  public void setTfOk(boolean tfOk) {
    isTfOk = tfOk;
  }

  public void setTilt(boolean tilt) {
    isTilt = tilt;
  }

  public void setUnitCapturePixels(int unitCapturePixels) {
    this.unitCapturePixels = unitCapturePixels;
  }

  public void setUnitEnabled(boolean unitEnabled) {
    this.unitEnabled = unitEnabled;
  }

  public void setUnitGun(boolean unitGun) {
    isUnitGun = unitGun;
  }

  public void setUnitVideoEnabled(boolean unitVideoEnabled) {
    // Flips the lens-type code in every linked branch of getDeviceLensType, for example 1 versus 6
    // for a unit gun and 11 versus 12 for the ten-times type-3 device.
    this.unitVideoEnabled = unitVideoEnabled;
  }

  public void setUpHoisting(boolean upHoisting) {
    this.upHoisting = upHoisting;
  }

  public void setVer(boolean ver) {
    isVer = ver;
  }

  public void setWideAngle(boolean wideAngle) {
    // Changes getDeviceLensType only in the generic linked gun-ball branch with video linkage off,
    // giving 9 instead of 5.
    isWideAngle = wideAngle;
  }

  public void setZoomRange(int zoomRange) {
    // Leaving or setting this at 1 disables every zoom check that requires a range other than 1.
    this.zoomRange = zoomRange;
  }

  public void setZoomType(int zoomType) {
    this.zoomType = zoomType;
  }

  @NonNull
  @Override
  public String toString() {
    // Lists this class's fields first, then the inherited identity fields. supportNightWhiteLight
    // is printed under the key supportSpotLight, so log searches must use that key.
    return "PwDevice{" +
        "defKbps=" + defKbps +
        ", noNetMode=" + noNetMode +
        ", isCloudOk=" + isCloudOk +
        ", isVPlus=" + isVPlus +
        ", isTfOk=" + isTfOk +
        ", isPan=" + isPan +
        ", isTilt=" + isTilt +
        ", isSupportUnion=" + isSupportUnion +
        ", supportUnitGunBall=" + supportUnitGunBall +
        ", unitEnabled=" + unitEnabled +
        ", unitVideoEnabled=" + unitVideoEnabled +
        ", isWideAngle=" + isWideAngle +
        ", isSupportLampW=" + isSupportLampW +
        ", isSupportLampGW=" + isSupportLampGW +
        ", isSupportLampAdjust=" + isSupportLampAdjust +
        ", isSupportLampD=" + isSupportLampD +
        ", isSupportAlarmPir=" + isSupportAlarmPir +
        ", isSupportAlarmPirSense=" + isSupportAlarmPirSense +
        ", isSupportMoveTrack=" + isSupportMoveTrack +
        ", isSupportAlarmCplx=" + isSupportAlarmCplx +
        ", isSupportFishEye=" + isSupportFishEye +
        ", isSupportRotate=" + isSupportRotate +
        ", isSupport4g=" + isSupport4g +
        ", isVer=" + isVer +
        ", isLowPower=" + isLowPower +
        ", isFishEyeGun=" + isFishEyeGun +
        ", upHoisting=" + upHoisting +
        ", lensNum=" + lensNum +
        ", supportNightVisionM=" + supportNightVisionM +
        ", supportSpotLight=" + supportNightWhiteLight +
        ", isSupportSuperNightVision=" + isSupportSuperNightVision +
        ", isSupportSuperNightVision_09=" + isSupportSuperNightVision_09 +
        ", isSupportBlackWhiteNightVision=" + isSupportBlackWhiteNightVision +
        ", starLightDev=" + starLightDev +
        ", isBallBallGunBall=" + isBallBallGunBall +
        ", isSingleBallBallGunBall=" + isSingleBallBallGunBall +
        ", supportGunBall=" + supportGunBall +
        ", isUnitGun=" + isUnitGun +
        ", isABFrame=" + isABFrame +
        ", isQuanZhi=" + isQuanZhi +
        ", isDuoFang=" + isDuoFang +
        ", pixels=" + pixels +
        ", supportCustomizeIp=" + supportCustomizeIp +
        ", supportAlarmVoice=" + supportAlarmVoice +
        ", isSupportT31=" + isSupportT31 +
        ", isSupportT21=" + isSupportT21 +
        ", isT23N=" + isT23N +
        ", isQuanzhi851=" + isQuanzhi851 +
        ", supportMonoGunBall=" + supportMonoGunBall +
        ", options='" + options + '\'' +
        ", supportCardVideoLength=" + supportCardVideoLength +
        ", linkageDisabled=" + linkageDisabled +
        ", unitCapturePixels=" + unitCapturePixels +
        ", abilityStateArray=" + Arrays.toString(abilityStateArray) +
        ", supportAbilityFireDetect=" + supportAbilityFireDetect +
        ", supportAbilityGunBallLinkage=" + supportAbilityGunBallLinkage +
        ", supportAbilityFallDetect=" + supportAbilityFallDetect +
        ", supportAbilitySuperNightVision=" + supportAbilitySuperNightVision +
        ", supportAbilityMotoRcycleDetect=" + supportAbilityMotoRcycleDetect +
        ", supportAbilityPackageDetect=" + supportAbilityPackageDetect +
        ", supportAbilityWebProgram=" + supportAbilityWebProgram +
        ", supportAbilityTimeScale=" + supportAbilityTimeScale +
        ", supportAbilityHumanDetect=" + supportAbilityHumanDetect +
        ", supportAbilityAiDetect=" + supportAbilityAiDetect +
        ", supportAbilityPlaybackZoomGrade=" + supportAbilityPlaybackZoomGrade +
        ", supportAbilityImageEnhance=" + supportAbilityImageEnhance +
        ", supportAbilityVideo2KEnhance=" + supportAbilityVideo2KEnhance +
        ", isPlayParamsResolution2K=" + isPlayParamsResolution2K +
        ", supportAbilityH265=" + supportAbilityH265 +
        ", supportAbilityVideoUnit=" + supportAbilityVideoUnit +
        ", isFullTimeZoomBall=" + isFullTimeZoomBall +
        ", foreverFreeCloud=" + foreverFreeCloud +
        ", mulGunLensNum=" + mulGunLensNum +
        ", zoomType=" + zoomType +
        ", zoomRange=" + zoomRange +
        ", lensType=" + lensType +
        ", playbackZoomGradeForSale=" + playbackZoomGradeForSale +
        ", hasDefaultHumanDetect=" + hasDefaultHumanDetect +
        ", isSensorF355P=" + isSensorF355P +
        ", option10=" + option10 +
        ", option17=" + option17 +
        ", option20=" + option20 +
        ", option22=" + option22 +
        ", option23=" + option23 +
        ", option31=" + option31 +
        ", deviceId=" + deviceId +
        ", deviceName='" + deviceName + '\'' +
        ", shareName='" + shareName + '\'' +
        ", mac='" + mac + '\'' +
        ", loginServerCode='" + loginServerCode + '\'' +
        ", deviceParam='" + deviceParam + '\'' +
        ", category='" + category +
        ", ownerType=" + ownerType +
        ", isOnline=" + online +
        ", manageServerIp=" + manageServerIp +
        '}';
  }
}
