/*
 * Holds, for one user and device, the purchase windows of paid device features, each stored as a
 * nullable Long start and expire pair, plus an int result code. Plain getters and setters fill and
 * read the fields, and Gson @SerializedName keys rename the 2K-enhance and AI-colorize pairs in
 * JSON. getStartByVasType and getExpireByVasType turn an integer feature type code into the
 * matching pair. The static isAbilityOrderExpired and isAbilityOrderValid pass that pair to
 * isAbilityExpired or isAbilityInValidDate, together with a current time the caller supplies.
 * Serializable lets an instance travel through Java serialization.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each feature is two independent fields with no checks tying them together, so a start may exceed
 * its expire or one side may be null; the static checks judge each pair. A pair with either side
 * null, or with a start of 0 or below, is never reported as valid or as expired.
 */
public class PwDevOrder implements Serializable {

    /**
     * The explicit no-argument constructor leaves every Long field null and resultCode at 0, and
     * reflective builders such as Gson can create an instance through it before filling fields.
     */
    public PwDevOrder() {
    }

    /**
     * The ids are boxed Longs, so an absent value stays null rather than becoming 0.
     */
    private Long userId;

    private Long deviceId;

    /**
     * Start and expire values carry no unit here. The validity checks compare them directly
     * against the currentTime argument, so callers must pass the time in the same unit the stored
     * values use.
     */
    private Long nightVisionStart;
    private Long nightVisionExpire;

    private Long gunballLinkageStart;
    private Long gunballLinkageExpire;

    private Long fallDetectStart;
    private Long fallDetectExpire;

    private Long fireDetectStart;
    private Long fireDetectExpire;

    private Long electromobileDetectStart;
    private Long electromobileDetectExpire;

    private Long movingPackageDetectStart;
    private Long movingPackageDetectExpire;

    private Long personDetectTrackStart;
    private Long personDetectTrackExpire;

    private Long fulltimeZoomStart;
    private Long fulltimeZoomExpire;

    private Long personCarGoodsStart;
    private Long personCarGoodsExpire;

    private Long unitGunStart;
    private Long unitGunExpire;

    @SerializedName("video_2k_enhance_start")
    private Long video2kEnhanceStart; //Video2KEnhance
    @SerializedName("video_2k_enhance_expire")
    private Long video2kEnhanceExpire;

    //264 265
    private Long h265EncodingStart;
    private Long h265EncodingExpire;

    //ai 全彩
    @SerializedName("ai_colorize_start")
    private Long aiColorizeStart;
    @SerializedName("ai_colorize_expire")
    private Long aiColorizeExpire;

    //猫狗追踪
    private Long catDetectTrackStart;
    private Long catDetectTrackExpire;

    private Long dogDetectTrackStart;
    private Long dogDetectTrackExpire;

    // 猫狗无追踪
    private Long catDetectNoTrackStart;
    private Long catDetectNoTrackExpire;

    private Long dogDetectNoTrackStart;
    private Long dogDetectNoTrackExpire;

    //人
    private Long personDetectNoTrackStart;
    private Long personDetectNoTrackExpire;

    //车
    private Long carDetectTrackStart;
    private Long carDetectTrackExpire;

    private Long carDetectNoTrackStart;
    private Long carDetectNoTrackExpire;

    //哭声
    private Long babyCryDetectStart;
    private Long babyCryDetectExpire;

    //包裹检测
    private Long ipcPackageDetectTrackStart;
    private Long ipcPackageDetectTrackExpire;

    private Long ipcPackageDetectNoTrackStart;
    private Long ipcPackageDetectNoTrackExpire;


    //寻宠
    private Long findPetStart;
    /**
     * Only type code 34 reaches this pair through the by-type lookups, and toString leaves it out.
     */
    private Long findPetExpire;

    /**
     * This pair is mapped to type code 21 and, like findPet, is absent from toString.
     */
    private Long callPetStart;
    private Long callPetExpire;

    //叫声
    private Long barkingDetectStart;
    /**
     * The barking pair has no getter or setter, so only getStartByVasType and getExpireByVasType
     * with code 35 read it, and no code in this class writes it. Reflection-based deserialization
     * can still fill it.
     */
    private Long barkingDetectExpire;

    //猫/狗追踪
    private Long petsDetectTrackStart;
    /**
     * Code 30 maps to this pair, and code 31 maps to the no-track pair below.
     */
    private Long petsDetectTrackExpire;

    //猫/狗无追踪
    private Long petsDetectNoTrackStart;
    private Long petsDetectNoTrackExpire;

    //时长远程
    private Long timescaleStart;
    /**
     * The timescale pair has no type code in either lookup, so the by-type checks never consult
     * it; only its getter and setter expose it.
     */
    private Long timescaleExpire;


    //结果
    private int resultCode;

    /**
     * The accessors below read and write fields exactly as given, with no range or ordering
     * checks, and every Long accepts null.
     */
    public Long getAiColorizeExpire() {
        return aiColorizeExpire;
    }

    public Long getAiColorizeStart() {
        return aiColorizeStart;
    }

    public Long getBabyCryDetectExpire() {
        return babyCryDetectExpire;
    }

    public Long getBabyCryDetectStart() {
        return babyCryDetectStart;
    }

    public Long getCallPetExpire() {
        return callPetExpire;
    }

    public Long getCallPetStart() {
        return callPetStart;
    }

    public Long getCarDetectNoTrackExpire() {
        return carDetectNoTrackExpire;
    }

    public Long getCarDetectNoTrackStart() {
        return carDetectNoTrackStart;
    }

    public Long getCarDetectTrackExpire() {
        return carDetectTrackExpire;
    }

    public Long getCarDetectTrackStart() {
        return carDetectTrackStart;
    }

    public Long getCatDetectNoTrackExpire() {
        return catDetectNoTrackExpire;
    }

    public Long getCatDetectNoTrackStart() {
        return catDetectNoTrackStart;
    }

    public Long getCatDetectTrackExpire() {
        return catDetectTrackExpire;
    }

    public Long getCatDetectTrackStart() {
        return catDetectTrackStart;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Long getDogDetectNoTrackExpire() {
        return dogDetectNoTrackExpire;
    }

    public Long getDogDetectNoTrackStart() {
        return dogDetectNoTrackStart;
    }

    public Long getDogDetectTrackExpire() {
        return dogDetectTrackExpire;
    }

    public Long getDogDetectTrackStart() {
        return dogDetectTrackStart;
    }

    public Long getElectromobileDetectExpire() {
        return electromobileDetectExpire;
    }

    public Long getElectromobileDetectStart() {
        return electromobileDetectStart;
    }

    public Long getFallDetectExpire() {
        return fallDetectExpire;
    }

    public Long getFallDetectStart() {
        return fallDetectStart;
    }

    public Long getFindPetExpire() {
        return findPetExpire;
    }

    public Long getFindPetStart() {
        return findPetStart;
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

    public Long getH265EncodingExpire() {
        return h265EncodingExpire;
    }

    public Long getH265EncodingStart() {
        return h265EncodingStart;
    }

    public Long getIpcPackageDetectNoTrackExpire() {
        return ipcPackageDetectNoTrackExpire;
    }

    public Long getIpcPackageDetectNoTrackStart() {
        return ipcPackageDetectNoTrackStart;
    }

    public Long getIpcPackageDetectTrackExpire() {
        return ipcPackageDetectTrackExpire;
    }

    public Long getIpcPackageDetectTrackStart() {
        return ipcPackageDetectTrackStart;
    }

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

    public Long getPersonDetectNoTrackExpire() {
        return personDetectNoTrackExpire;
    }

    public Long getPersonDetectNoTrackStart() {
        return personDetectNoTrackStart;
    }

    public Long getPersonDetectTrackExpire() {
        return personDetectTrackExpire;
    }

    public Long getPersonDetectTrackStart() {
        return personDetectTrackStart;
    }

    public Long getPetsDetectNoTrackExpire() {
        return petsDetectNoTrackExpire;
    }

    public Long getPetsDetectNoTrackStart() {
        return petsDetectNoTrackStart;
    }

    public Long getPetsDetectTrackExpire() {
        return petsDetectTrackExpire;
    }

    public Long getPetsDetectTrackStart() {
        return petsDetectTrackStart;
    }

    /**
     * resultCode is a primitive int, so an instance whose result was never set reports 0; this
     * class never interprets the value.
     */
    public int getResultCode() {
        return resultCode;
    }

    public Long getTimescaleExpire() {
        return timescaleExpire;
    }

    public Long getTimescaleStart() {
        return timescaleStart;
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

    public Long getVideo2kEnhanceExpire() {
        return video2kEnhanceExpire;
    }

    public Long getVideo2kEnhanceStart() {
        return video2kEnhanceStart;
    }

    public void setAiColorizeExpire(Long aiColorizeExpire) {
        this.aiColorizeExpire = aiColorizeExpire;
    }

    public void setAiColorizeStart(Long aiColorizeStart) {
        this.aiColorizeStart = aiColorizeStart;
    }

    public void setBabyCryDetectExpire(Long babyCryDetectExpire) {
        this.babyCryDetectExpire = babyCryDetectExpire;
    }

    public void setBabyCryDetectStart(Long babyCryDetectStart) {
        this.babyCryDetectStart = babyCryDetectStart;
    }

    public void setCallPetExpire(Long callPetExpire) {
        this.callPetExpire = callPetExpire;
    }

    public void setCallPetStart(Long callPetStart) {
        this.callPetStart = callPetStart;
    }

    public void setCarDetectNoTrackExpire(Long carDetectNoTrackExpire) {
        this.carDetectNoTrackExpire = carDetectNoTrackExpire;
    }

    public void setCarDetectNoTrackStart(Long carDetectNoTrackStart) {
        this.carDetectNoTrackStart = carDetectNoTrackStart;
    }

    public void setCarDetectTrackExpire(Long carDetectTrackExpire) {
        this.carDetectTrackExpire = carDetectTrackExpire;
    }

    public void setCarDetectTrackStart(Long carDetectTrackStart) {
        this.carDetectTrackStart = carDetectTrackStart;
    }

    public void setCatDetectNoTrackExpire(Long catDetectNoTrackExpire) {
        this.catDetectNoTrackExpire = catDetectNoTrackExpire;
    }

    public void setCatDetectNoTrackStart(Long catDetectNoTrackStart) {
        this.catDetectNoTrackStart = catDetectNoTrackStart;
    }

    public void setCatDetectTrackExpire(Long catDetectTrackExpire) {
        this.catDetectTrackExpire = catDetectTrackExpire;
    }

    public void setCatDetectTrackStart(Long catDetectTrackStart) {
        this.catDetectTrackStart = catDetectTrackStart;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDogDetectNoTrackExpire(Long dogDetectNoTrackExpire) {
        this.dogDetectNoTrackExpire = dogDetectNoTrackExpire;
    }

    public void setDogDetectNoTrackStart(Long dogDetectNoTrackStart) {
        this.dogDetectNoTrackStart = dogDetectNoTrackStart;
    }

    public void setDogDetectTrackExpire(Long dogDetectTrackExpire) {
        this.dogDetectTrackExpire = dogDetectTrackExpire;
    }

    public void setDogDetectTrackStart(Long dogDetectTrackStart) {
        this.dogDetectTrackStart = dogDetectTrackStart;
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

    public void setFindPetExpire(Long findPetExpire) {
        this.findPetExpire = findPetExpire;
    }

    public void setFindPetStart(Long findPetStart) {
        this.findPetStart = findPetStart;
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

    public void setH265EncodingExpire(Long h265EncodingExpire) {
        this.h265EncodingExpire = h265EncodingExpire;
    }

    public void setH265EncodingStart(Long h265EncodingStart) {
        this.h265EncodingStart = h265EncodingStart;
    }

    public void setIpcPackageDetectNoTrackExpire(Long ipcPackageDetectNoTrackExpire) {
        this.ipcPackageDetectNoTrackExpire = ipcPackageDetectNoTrackExpire;
    }

    public void setIpcPackageDetectNoTrackStart(Long ipcPackageDetectNoTrackStart) {
        this.ipcPackageDetectNoTrackStart = ipcPackageDetectNoTrackStart;
    }

    public void setIpcPackageDetectTrackExpire(Long ipcPackageDetectTrackExpire) {
        this.ipcPackageDetectTrackExpire = ipcPackageDetectTrackExpire;
    }

    public void setIpcPackageDetectTrackStart(Long ipcPackageDetectTrackStart) {
        this.ipcPackageDetectTrackStart = ipcPackageDetectTrackStart;
    }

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

    public void setPersonDetectNoTrackExpire(Long personDetectNoTrackExpire) {
        this.personDetectNoTrackExpire = personDetectNoTrackExpire;
    }

    public void setPersonDetectNoTrackStart(Long personDetectNoTrackStart) {
        this.personDetectNoTrackStart = personDetectNoTrackStart;
    }

    public void setPersonDetectTrackExpire(Long personDetectTrackExpire) {
        this.personDetectTrackExpire = personDetectTrackExpire;
    }

    public void setPersonDetectTrackStart(Long personDetectTrackStart) {
        this.personDetectTrackStart = personDetectTrackStart;
    }

    public void setPetsDetectNoTrackExpire(Long petsDetectNoTrackExpire) {
        this.petsDetectNoTrackExpire = petsDetectNoTrackExpire;
    }

    public void setPetsDetectNoTrackStart(Long petsDetectNoTrackStart) {
        this.petsDetectNoTrackStart = petsDetectNoTrackStart;
    }

    public void setPetsDetectTrackExpire(Long petsDetectTrackExpire) {
        this.petsDetectTrackExpire = petsDetectTrackExpire;
    }

    public void setPetsDetectTrackStart(Long petsDetectTrackStart) {
        this.petsDetectTrackStart = petsDetectTrackStart;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTimescaleExpire(Long timescaleExpire) {
        this.timescaleExpire = timescaleExpire;
    }

    public void setTimescaleStart(Long timescaleStart) {
        this.timescaleStart = timescaleStart;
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

    /**
     * toString lists the result code, the ids and most pairs, inserting "\n" before several
     * entries so log output spans several lines. Null fields print as "null". Labels mostly match
     * field names, but the 2K pair prints as video2KEnhance and the IPC package pairs print as
     * packageDetectOnIPC and packageDetectNoTrackOnIPC. The find-pet, call-pet, barking, pets and
     * timescale pairs are not printed.
     */
    @Override
    @NonNull
    public String toString() {
        return "PwDevOrder{" +
                "resultCode=" + resultCode +
                ", userId=" + userId +
                ", deviceId=" + deviceId +
                ", nightVisionStart=" + nightVisionStart +
                ", nightVisionExpire=" + nightVisionExpire +
                ", gunballLinkageStart=" + gunballLinkageStart +
                ", gunballLinkageExpire=" + gunballLinkageExpire +
                ", fallDetectStart=" + fallDetectStart +
                ", fallDetectExpire=" + fallDetectExpire +
                ", fireDetectStart=" + fireDetectStart +
                ", fireDetectExpire=" + fireDetectExpire +
                ", electromobileDetectStart=" + electromobileDetectStart +
                ", electromobileDetectExpire=" + electromobileDetectExpire +
                ", movingPackageDetectStart=" + movingPackageDetectStart +
                ", movingPackageDetectExpire=" + movingPackageDetectExpire +
                ", personDetectTrackStart=" + personDetectTrackStart +
                ", personDetectTrackExpire=" + personDetectTrackExpire +
                ", fulltimeZoomStart=" + fulltimeZoomStart +
                ", fulltimeZoomExpire=" + fulltimeZoomExpire +
                ", personCarGoodsStart=" + personCarGoodsStart +
                ", personCarGoodsExpire=" + personCarGoodsExpire +
                ", unitGunStart=" + unitGunStart +
                ", unitGunExpire=" + unitGunExpire +
                ", video2KEnhanceStart=" + video2kEnhanceStart +
                ", video2KEnhanceExpire=" + video2kEnhanceExpire +
                ", h265EncodingStart=" + h265EncodingStart +
                ", h265EncodingExpire=" + h265EncodingExpire +
                "\n, aiColorizeStart=" + aiColorizeStart +
                ", aiColorizeExpire=" + aiColorizeExpire +
                "\n, catDetectTrackStart=" + catDetectTrackStart +
                ", catDetectTrackExpire=" + catDetectTrackExpire +
                "\n, dogDetectTrackStart=" + dogDetectTrackStart +
                ", dogDetectTrackExpire=" + dogDetectTrackExpire +
                "\n, catDetectNoTrackStart=" + catDetectNoTrackStart +
                ", catDetectNoTrackExpire=" + catDetectNoTrackExpire +
                "\n, dogDetectNoTrackStart=" + dogDetectNoTrackStart +
                ", dogDetectNoTrackExpire=" + dogDetectNoTrackExpire +
                "\n, personDetectNoTrackStart=" + personDetectNoTrackStart +
                ", personDetectNoTrackExpire=" + personDetectNoTrackExpire +
                "\n, carDetectTrackStart=" + carDetectTrackStart +
                ", carDetectTrackExpire=" + carDetectTrackExpire +
                "\n, carDetectNoTrackStart=" + carDetectNoTrackStart +
                ", carDetectNoTrackExpire=" + carDetectNoTrackExpire +
                "\n, babyCryDetectStart=" + babyCryDetectStart +
                ", babyCryDetectExpire=" + babyCryDetectExpire +
                "\n, packageDetectOnIPCStart=" + ipcPackageDetectTrackStart +
                ", packageDetectOnIPCExpire=" + ipcPackageDetectTrackExpire +
                "\n, packageDetectNoTrackOnIPCStart=" + ipcPackageDetectNoTrackStart +
                ", packageDetectNoTrackOnIPCExpire=" + ipcPackageDetectNoTrackExpire +
                '}';
    }

    /**
     * Reports expiry only for a window that has started, has an end and has passed: both values
     * must be non-null and positive, and expire must be strictly below currentTime. With start 100
     * and expire 500, currentTime 600 gives true and currentTime 500 gives false, since the
     * boundary moment still counts as live. An expire of 0, a null, or a non-positive start always
     * gives false. The null checks run first, so the unboxing comparisons cannot throw.
     */
    public static boolean isAbilityExpired(Long start, Long expire, long currentTime) {
        if (start != null && expire != null
                && start > 0 && expire > 0
                && expire < currentTime) {
            return true;
        }
        return false;
    }

    // An expire value of 0 with a started order counts as valid
    public static boolean isAbilityInValidDate(Long start, Long expire, long currentTime) {
        // Valid means started (start above 0) and either not yet past expire or expire exactly 0.
        // Start is never compared with currentTime, so a start later than now still counts as
        // valid. With start 100 and expire 500, currentTime 500 gives true and 501 gives false;
        // with expire 0, any currentTime gives true. This is not the negation of isAbilityExpired:
        // a null side or a start of 0 gives false from both methods, as does a negative expire
        // when currentTime is not negative.
        if (start != null && expire != null) {
            // Unboxing start and expire here depends on the null check above; without it, a
            // missing field would throw NullPointerException instead of returning false.
            if (start > 0 && expire >= currentTime) {
                return true;
            } else if (start > 0 && expire == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a null order, so a caller cannot tell "no order" from "not expired". An
     * unmapped type code makes both lookups return null, which isAbilityExpired also treats as not
     * expired.
     */
    public static boolean isAbilityOrderExpired(int vasType, PwDevOrder order, long currentTime) {
        if (order == null) {
            return false;
        }
        // Start and expire come from two separate switches keyed on the same code. If the two
        // tables disagree for a code, the pair checked mixes two features.
        Long startByVasType = order.getStartByVasType(vasType);
        Long expireByVasType = order.getExpireByVasType(vasType);
        return isAbilityExpired(startByVasType, expireByVasType, currentTime);
    }

    /**
     * Uses the same lookup as isAbilityOrderExpired but judges the pair with isAbilityInValidDate;
     * a null order or an unmapped code yields false. For example, code 14 checks the H.265 pair,
     * so with h265EncodingStart 100 and h265EncodingExpire 0 the order is valid at any
     * currentTime.
     */
    public static boolean isAbilityOrderValid(int vasType, PwDevOrder order, long currentTime) {
        if (order == null) {
            return false;
        }
        Long startByVasType = order.getStartByVasType(vasType);
        Long expireByVasType = order.getExpireByVasType(vasType);
        return isAbilityInValidDate(startByVasType, expireByVasType, currentTime);
    }

    /**
     * Maps each known type code to its expire field; the cases are not in numeric order, which
     * does not affect a switch. Codes 2 to 7, 10 to 12, 14, 16, 17 and 20 to 35 are mapped. Codes
     * 8, 9, 13, 15, 18 and 19, anything below 2 and anything above 35 fall through to default. For
     * example, code 22 returns catDetectTrackExpire.
     */
    public Long getExpireByVasType(int vasType) {
        switch (vasType) {
            case 2:
                return nightVisionExpire;
            case 3:
                return gunballLinkageExpire;
            case 4:
                return fireDetectExpire;
            case 5:
                return electromobileDetectExpire;
            case 6:
                return movingPackageDetectExpire;
            case 7:
                return fallDetectExpire;
            case 11:
                return fulltimeZoomExpire;
            case 10:
                return personDetectTrackExpire;
            case 12:
                return personCarGoodsExpire;
            case 16:
                return unitGunExpire;
            case 14:
                return h265EncodingExpire;
            case 17:
                return video2kEnhanceExpire;
            case 20:
                return aiColorizeExpire;
            case 21:
                return callPetExpire;
            case 22:
                return catDetectTrackExpire;
            case 23:
                return dogDetectTrackExpire;
            case 24:
                return catDetectNoTrackExpire;
            case 25:
                return dogDetectNoTrackExpire;
            case 26:
                return personDetectNoTrackExpire;
            case 27:
                return carDetectTrackExpire;
            case 28:
                return carDetectNoTrackExpire;
            case 29:
                return babyCryDetectExpire;
            case 32:
                return ipcPackageDetectTrackExpire;
            case 33:
                return ipcPackageDetectNoTrackExpire;
            case 34:
                return findPetExpire;
            case 35:
                return barkingDetectExpire;
            case 30:
                return petsDetectTrackExpire;
            case 31:
                return petsDetectNoTrackExpire;
            // Returning null for unknown codes makes both order checks return false rather than
            // throw.
            default:
                return null;
        }
    }

    /**
     * Must list the same codes with the same pairing as getExpireByVasType, because the order
     * checks take the start from here and the expire from there; adding a feature means adding a
     * case to both switches. For example, code 35 returns barkingDetectStart.
     */
    public Long getStartByVasType(int vasType) {
        switch (vasType) {
            case 2:
                return nightVisionStart;
            case 3:
                return gunballLinkageStart;
            case 4:
                return fireDetectStart;
            case 5:
                return electromobileDetectStart;
            case 6:
                return movingPackageDetectStart;
            case 7:
                return fallDetectStart;
            case 11:
                return fulltimeZoomStart;
            case 10:
                return personDetectTrackStart;
            case 12:
                return personCarGoodsStart;
            case 16:
                return unitGunStart;
            case 14:
                return h265EncodingStart;
            case 17:
                return video2kEnhanceStart;
            case 20:
                return aiColorizeStart;
            case 21:
                return callPetStart;
            case 22:
                return catDetectTrackStart;
            case 23:
                return dogDetectTrackStart;
            case 24:
                return catDetectNoTrackStart;
            case 25:
                return dogDetectNoTrackStart;
            case 26:
                return personDetectNoTrackStart;
            case 27:
                return carDetectTrackStart;
            case 28:
                return carDetectNoTrackStart;
            case 29:
                return babyCryDetectStart;
            case 32:
                return ipcPackageDetectTrackStart;
            case 33:
                return ipcPackageDetectNoTrackStart;
            case 34:
                return findPetStart;
            case 35:
                return barkingDetectStart;
            case 30:
                return petsDetectTrackStart;
            case 31:
                return petsDetectNoTrackStart;
            // An unknown code leaves the pair without a start, so neither check reports the
            // feature as valid or expired.
            default:
                return null;
        }
    }
}
