/*
 * Writes the server's order for one value-added ability to a camera and records what the camera
 * ends up holding with setIpcState. syncAbilityOrderWithIPC first reads the camera's order and
 * then takes one of three paths. If the server times are missing and the ability is preinstalled,
 * it makes sure a type 2 order exists. If they are missing and the ability is not preinstalled, it
 * clears any camera order that is neither type 1 nor blank. If both times are present, it rewrites
 * the camera's times when they differ by at least a second. Each path sleeps one second before a
 * later read, so a call blocks its thread. getAbilityCode supplies the vasType sent to the camera.
 */
package com.calviza.lib_common_base.base.model.ability;

import app.log.LogUtil;
import app.log2.Logger3;

import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwAbilityState;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;

import java.util.TimeZone;

public abstract class PwAbilityStatusInLibCommonBase extends PwAbilityState {
    private static final String TAG = "PwAbilityStatusInLibCommonBase";

    @Override
    public void syncAbilityOrderWithIPC(PwDeviceBase deviceInfo, PwProtocols pwProtocols) {
        // Other PwDeviceBase types return at once, with no camera call and no change to ipc state.
        if (!(deviceInfo instanceof PwDevice)) {
            return;
        }
        PwDevice pwDevice = (PwDevice) deviceInfo;
        int deviceId = pwDevice.getDeviceId();

        Logger3.debugFormat("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC begin, vasType: %d, deviceId: %d", this.getAbilityCode(), deviceId);

        // This first read feeds only the log and the preinstalled check; the other paths read
        // again after waiting.
        ValueAddedServiceMsg pwValueAddedServiceMsgIPCBefore = pwProtocols.getValueAddedServiceData(deviceId, this.getAbilityCode());
        Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC IPC order : " + pwValueAddedServiceMsgIPCBefore);

        Long startTime = this.getStartTime();
        Long endTime = this.getEndTime();

        if (startTime == null || endTime == null) {
            Logger3.warn("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC Server order info null");
            if (this.isPreinstalled()) {
                // 设置默认送的套餐
                if (pwValueAddedServiceMsgIPCBefore != null && pwValueAddedServiceMsgIPCBefore.getOrderType() == 2) {
                    setIpcState(pwValueAddedServiceMsgIPCBefore);
                    return;
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interruptedExceptionA) {
                    Logger3.error("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC sleep interrupted", interruptedExceptionA);
                }
                // A second read after the wait is checked the same way, and a type 2 order found
                // here is recorded instead of writing a new one.
                pwValueAddedServiceMsgIPCBefore = pwProtocols.getValueAddedServiceData(deviceId, this.getAbilityCode());
                if (pwValueAddedServiceMsgIPCBefore != null && pwValueAddedServiceMsgIPCBefore.getOrderType() == 2) {
                    setIpcState(pwValueAddedServiceMsgIPCBefore);
                    return;
                }

                // Builds a type 2 order with flag 1, a start of now and an end of 0, and adds
                // tracking for trackable AI abilities; ipc state is recorded only if the write
                // succeeds.
                pwValueAddedServiceMsgIPCBefore = new ValueAddedServiceMsg();
                pwValueAddedServiceMsgIPCBefore.setOrderType(2);
                pwValueAddedServiceMsgIPCBefore.setFlag(1);
                setTrackingIfSupported(pwValueAddedServiceMsgIPCBefore);
                pwValueAddedServiceMsgIPCBefore.setStartPwTime(System.currentTimeMillis());
                pwValueAddedServiceMsgIPCBefore.setEndPwTime(0);
                pwValueAddedServiceMsgIPCBefore.setVasType(getAbilityCode());
                pwValueAddedServiceMsgIPCBefore.setFlag(1);
                Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC Server order info DeviceId  create permanent order ");
                boolean setIPCRet = pwProtocols.setValueAddedService(deviceId, pwValueAddedServiceMsgIPCBefore);
                Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC IPC order : " + setIPCRet);
                if (setIPCRet) {
                    this.setIpcState(pwValueAddedServiceMsgIPCBefore);
                }
            }else {
                // 看IPC有没有套餐
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interruptedExceptionB) {
                    Logger3.error("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC sleep interrupted", interruptedExceptionB);
                }
                pwValueAddedServiceMsgIPCBefore = pwProtocols.getValueAddedServiceData(deviceId, this.getAbilityCode());
                // With no order or flag 0 on the camera, nothing is written and ipc state is left
                // unchanged.
                if (pwValueAddedServiceMsgIPCBefore == null || pwValueAddedServiceMsgIPCBefore.getFlag() == 0) {
                    Logger3.warn("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC IPC no order or close, Server no order ");
                } else {
                    // Type 1 orders, and non-type-2 orders whose start and end are both zero, stay
                    // on the camera and are only recorded; any other order is cleared.
                    if (pwValueAddedServiceMsgIPCBefore.getOrderType() == 1 || ((pwValueAddedServiceMsgIPCBefore.getStartPwTime().isZeroTime() && pwValueAddedServiceMsgIPCBefore.getEndPwTime().isZeroTime()) && pwValueAddedServiceMsgIPCBefore.getOrderType() != 2)) {
                        setIpcState(pwValueAddedServiceMsgIPCBefore);
                        Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC Server order info DeviceId  no order or close ");
                    } else {
                        // Clears the type, flag and both times and writes the result back. The
                        // write result is only logged, and the cleared message is recorded even if
                        // the write failed. closeDeviceAbility then gets at least one null time,
                        // which always meets its close condition.
                        pwValueAddedServiceMsgIPCBefore.setOrderType(0);
                        pwValueAddedServiceMsgIPCBefore.setFlag(0);

                        pwValueAddedServiceMsgIPCBefore.setStartPwTime(0);
                        pwValueAddedServiceMsgIPCBefore.setEndPwTime(0);
                        Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC Server order info DeviceId  close order ");
                        boolean setIPCRet = pwProtocols.setValueAddedService(deviceId, pwValueAddedServiceMsgIPCBefore);
                        Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC IPC order : " + setIPCRet);
                        closeDeviceAbility(this.getAbilityCode(), startTime, endTime, pwDevice, pwProtocols);
                        setIpcState(pwValueAddedServiceMsgIPCBefore);
                    }

                }
            }
            return;
        }

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Logger3.error("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC sleep interrupted", e);
        }
        // Read after a one-second wait. A null result is replaced by an empty message with only
        // vasType set, and its null times count as 0 millis below.
        ValueAddedServiceMsg pwValueAddedServiceMsgIPCAfter = pwProtocols.getValueAddedServiceData(deviceId, this.getAbilityCode());
        if (pwValueAddedServiceMsgIPCAfter == null) {
            pwValueAddedServiceMsgIPCAfter = new ValueAddedServiceMsg();
            pwValueAddedServiceMsgIPCAfter.setVasType(this.getAbilityCode());
        }

        // Camera times are date-time fields converted with the phone's default time zone; an end
        // that converts to a negative value is clamped to 0.
        TimeZone timeZone = TimeZone.getDefault();
        PwModPwTime startPwTime = pwValueAddedServiceMsgIPCAfter.getStartPwTime();
        long startTimeInMillisIPC = 0;
        if(startPwTime != null)
        {
            startTimeInMillisIPC = PwModPwTime.toTimeInMillis(startPwTime,timeZone);
        }
        PwModPwTime endPwTime = pwValueAddedServiceMsgIPCAfter.getEndPwTime();
        long endTimeInMillisIPC = 0;
        if(endPwTime != null)
        {
            endTimeInMillisIPC = PwModPwTime.toTimeInMillis(endPwTime,timeZone);
            if(endTimeInMillisIPC<0)
            {
                endTimeInMillisIPC = 0;
            }
        }

        Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC dev=["+deviceId+"], vasCode= "+this.getAbilityCode()+
                " vasIpc Start=["+pwValueAddedServiceMsgIPCAfter.getStartPwTime()+"]("+startTimeInMillisIPC+
                "),End=["+pwValueAddedServiceMsgIPCAfter.getEndPwTime()+
                "],flag=["+pwValueAddedServiceMsgIPCAfter.getFlag()+"]");

        // 按秒比较，忽略毫秒级差异
        long startTime_SDK = startTime / 1000;
        long endTime_SDK = endTime / 1000;
        // Example: a server start of 1700000000500 and a camera start of 1700000000000 both give
        // 1700000000 seconds. If the ends also match, nothing is written and the camera's message
        // is recorded.
        if (startTimeInMillisIPC/1000 == startTime_SDK && endTimeInMillisIPC/1000 == endTime_SDK) {
            // 套餐没变更，但是得了解IPC中的更新状态
            Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC dev=["+deviceId+"],  vasCode= "+this.getAbilityCode()+
                    " Sever start : "+startTime+" vasIpc Start=["+pwValueAddedServiceMsgIPCAfter.getStartPwTime()+"] is same.");
            setIpcState(pwValueAddedServiceMsgIPCAfter);
            return;
        }

        // 起始时间为零或有变化时打开 flag
        if (startPwTime != null && startPwTime.isZeroTime()||startTime_SDK != startTimeInMillisIPC/1000 ) {
            pwValueAddedServiceMsgIPCAfter.setFlag(1);
            Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC dev=["+deviceId+"], vasCode= "+this.getAbilityCode()+
                    " vasIpc Start=["+pwValueAddedServiceMsgIPCAfter.getStartPwTime()+"] set flag open.");
        }

        setTrackingIfSupported(pwValueAddedServiceMsgIPCAfter);
        // An end above 0 makes a type 0 order with that end. An end of 0 or less with a positive
        // start makes a type 2 order with an end of 0. If neither time is positive, the type and
        // end keep the camera's values.
        pwValueAddedServiceMsgIPCAfter.setStartPwTime(startTime);
        if (endTime > 0) {
            pwValueAddedServiceMsgIPCAfter.setOrderType(0);
            pwValueAddedServiceMsgIPCAfter.setEndPwTime(endTime);
        } else if (startTime > 0){
            pwValueAddedServiceMsgIPCAfter.setOrderType(2);
            pwValueAddedServiceMsgIPCAfter.setEndPwTime(0);
        }

        Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC Server order info DeviceId \uff1a " + deviceId + " VasType : " + this.getAbilityCode() + " OrderType : " + pwValueAddedServiceMsgIPCAfter.getOrderType() + " StartTime : " + startTime + " EndTime : " + endTime);
        boolean setIPCRet = pwProtocols.setValueAddedService(deviceId, pwValueAddedServiceMsgIPCAfter);
        Logger3.info("PwAbilityStatusInLibCommonBase syncAbilityOrderWithIPC IPC order : " + setIPCRet);

        // ipc state is recorded only after a successful write, but closeDeviceAbility runs either
        // way.
        if (setIPCRet) {
            this.setIpcState(pwValueAddedServiceMsgIPCAfter);
        }

        closeDeviceAbility(this.getAbilityCode(), startTime, endTime, pwDevice, pwProtocols);
    }

    /**
     * Only subclasses of PwAbilityStatusAIDetectBase that report isSupportTrack get zoom tracking
     * and box display set to 1; other messages are left unchanged.
     */
    private void setTrackingIfSupported(ValueAddedServiceMsg msg)
    {
        if(this instanceof PwAbilityStatusAIDetectBase && ((PwAbilityStatusAIDetectBase)this).isSupportTrack())
        {
            msg.setEnableZoomTrack(1);
            msg.setEnableBoxDisplay(1);
        }
    }

    private static void closeDeviceAbility(int abilityCodeVas, Long startTime, Long endTime, PwDeviceBase pwDevice,PwProtocols pwProtocols){
        // Closes when either time is missing, or when both are positive and the end has passed.
        // Only ability code 10 has a close action: it sets all three AI detection values to 0, and
        // a return of 1 is logged as success. Example: start 1000 and end 2000 with the current
        // time later leads to a close, while an end of 0 never does.
        if (startTime == null || endTime == null || (startTime > 0 && endTime > 0 && endTime < System.currentTimeMillis())) {
            //如果是人形检测 需要关闭其旧有的能力彻底
             if(abilityCodeVas == 10){
                 int i = pwProtocols.setDeviceAIDetection(pwDevice.getDeviceId(),0,0,0);
                 if(i==1){
                     LogUtil.infoFormat("closeDeviceAbility success, vasType: VAS_PERSON_DET, deviceId:%d",pwDevice.getDeviceId());
                 }else{
                     LogUtil.infoFormat("closeDeviceAbility fail, vasType: VAS_PERSON_DET, deviceId:%d",pwDevice.getDeviceId());
                 }
             }
        }
    }
}
