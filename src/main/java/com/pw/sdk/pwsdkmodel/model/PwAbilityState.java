/*
 * Base for one device ability's state. It stores counts, support and display flags, an ability ID,
 * a validity period and the device-side ValueAddedServiceMsg. Subclasses supply the string
 * resources, the ability code, and how to sync with the device and apply a device order.
 * updateStateByAccountAbilityStatus moves endTime, and setValidStateByStartAndEndTime turns
 * startTime and endTime into a DevSkillState, so run the updater first when validState must
 * reflect its result.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.StringRes;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.AbilityStatus;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;

import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class PwAbilityState {
    public boolean isSupportFreeClaim() {
        return isSupportFreeClaim;
    }



    protected int canClaimedFreeCount;

    protected int availableCount;
    /**
     * Kept as an int, not a boolean, and returned unchanged by isSupported.
     */
    protected int isSupported;
    protected int freeTryClaimState;
    protected boolean isShowInManage;
    protected boolean shouldShowInSkillManagement;
    protected Long abilityId;
    protected boolean isPreinstalled;

    /**
     * Boxed so that null can mean unset. Both times are compared with System.currentTimeMillis, so
     * they are epoch milliseconds.
     */
    protected Long startTime;

    protected Long endTime;

    /**
     * Starts at 0, which equals DevSkillState.NotActivated, until set.
     */
    protected int validState;
    protected boolean isSupportFreeClaim = false;
    protected int abilityCode;

    protected ValueAddedServiceMsg ipcState;

    public PwAbilityState() {

    }

    public boolean isAiRecognitionType() {
        return false;
    }

    public AbilityDetailStatus getAbilityDetailStatus() {
        return null;
    }

    @StringRes
    public abstract int getStateString();

    @StringRes
    public abstract int getTitle();

    @StringRes
    public abstract int getAbilityDesc();

    public abstract int getAbilityDetailDesc();

    public Long getAbilityId() {
        return abilityId;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public abstract int getAbilityCode();

    public void setAbilityId(Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getFreeTryClaimState() {
        return freeTryClaimState;
    }

    public ValueAddedServiceMsg getIpcState() {
        return ipcState;
    }

    public Long getStartTime() {
        return startTime;
    }

    public int getValidState() {
        return validState;
    }

    public boolean isPreinstalled() {
        return isPreinstalled;
    }

    public boolean isShouldShowInSkillManagement() {
        return shouldShowInSkillManagement;
    }

    public boolean isShowInManage() {
        return isShowInManage;
    }

    public abstract void syncAbilityOrderWithIPC(PwDeviceBase pwDeviceBase, PwProtocols protocols);

    public int isSupported() {
        return isSupported;
    }

    public int getCanClaimedFreeCount() {
        return canClaimedFreeCount;
    }

    /**
     * The body is empty here, so the callback is never called unless a subclass overrides this
     * method.
     */
    public void queryCanClainFreeTryCount(long abilityId, ICallbackP1<Integer> iCallbackP1) {
    }

    /**
     * Source-retention annotation used only to group the three validity codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DevSkillState {
        int NotActivated = 0; //未激活
        int Activated = 1; // 已激活
        int Expired = 2; //已过期
    }

    public void setCanClaimedFreeCount(int canClaimedFreeCount) {
        this.canClaimedFreeCount = canClaimedFreeCount;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFreeTryClaimState(int freeTryClaimState) {
        this.freeTryClaimState = freeTryClaimState;
    }

    public void setIpcState(ValueAddedServiceMsg ipcState) {
        this.ipcState = ipcState;
    }

    public void setPreinstalled(boolean preinstalled) {
        isPreinstalled = preinstalled;
    }

    public void setShouldShowInSkillManagement(boolean shouldShowInSkillManagement) {
        this.shouldShowInSkillManagement = shouldShowInSkillManagement;
    }

    public void setShowInManage(boolean showInManage) {
        isShowInManage = showInManage;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setSupportFreeClaim(boolean supportFreeClaim) {
        isSupportFreeClaim = supportFreeClaim;
    }

    public void setSupported(int supported) {
        isSupported = supported;
    }

    public void setValidState(int validState) {
        this.validState = validState;
    }

    public abstract void updateStateByDevOrder(PwDevOrder pwDevOrder);

    /**
     * With now at 1000: start set and end 2000 gives Activated; start set and end null or 0 gives
     * Activated, an open end; start set and end 500 gives Expired; no start gives NotActivated. An
     * end equal to now matches neither test and also ends as NotActivated.
     */
    public void setValidStateByStartAndEndTime() {
        if (startTime != null) {
            if (endTime != null && endTime > System.currentTimeMillis()) {
                this.validState = DevSkillState.Activated;
                return;
            }

            if (endTime == null || endTime == 0) {
                this.validState = DevSkillState.Activated;
                return;
            }
        }

        // Whenever startTime is set here, endTime is non-null and nonzero, because both of those
        // cases returned above, so unboxing it cannot throw.
        if (startTime != null && endTime < System.currentTimeMillis()) {
            this.validState = DevSkillState.Expired;
            return;
        }

        this.validState = DevSkillState.NotActivated;
    }

    public void updateStateByWebAccountInfo(PwWebAccountInfo webAccountInfo) {

    }

    /**
     * abilityStatus must be non-null. buyMode 0 sets endTime to 0, which
     * setValidStateByStartAndEndTime treats as Activated when a start time is set. Otherwise, with
     * a valid date of 3000: an endTime of 1000 becomes 3000, an endTime of 5000 stays, and null
     * becomes 3000. So outside buyMode 0, endTime only moves later.
     */
    public void updateStateByAccountAbilityStatus(AbilityStatus abilityStatus) {

        if (abilityStatus.getBuyMode() == 0) {
            this.endTime = 0L;
            return;
        }

        if (endTime != null && endTime < abilityStatus.getValideDate().getTime()) {
            endTime = abilityStatus.getValideDate().getTime();
            return;
        }

        if (endTime == null) {
            endTime = abilityStatus.getValideDate().getTime();
        }


    }
}
