/*
 * Deprecated generic ability for whatever code the constructor receives. It reads start and expiry
 * from the device order's night vision fields. Its device sync writes the server order to the
 * camera when both times exist; otherwise it clears a non-blank camera order and turns super night
 * vision off. Unlike the base class, it accepts any device type, does not wait before reading and
 * never records ipc state.
 */
package com.calviza.lib_common_base.base.model.ability;

import app.log2.Logger3;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;

@Deprecated
public class PwAbilityStatusNone extends PwAbilityStatusInLibCommonBase {
    private static final String TAG = "PwAbilityStatusNone";
    /**
     * This class's own field, set from the constructor; getAbilityCode returns it, and the sync
     * sends it as vasType.
     */
    private int abilityCode;

    public PwAbilityStatusNone(int vasCode) {
        this.abilityCode = vasCode;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getStateString() {
        int state = getValidState();
        if (state == 1) {
            return R.string.str_cloud_plan_active;
        }

        if (state == 2) {
            return R.string.str_traffic_expired;
        }

        return R.string.str_ability_setting_go_to_activate ;
    }

    @Override
    public int getAbilityDetailDesc() {
        // Returns 0 rather than a string resource id.
        return 0;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.app_name;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {
        // Preinstalled forces valid state 1 without reading the order.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(devOrder.getNightVisionStart());
        setEndTime(devOrder.getNightVisionExpire());
        setValidStateByStartAndEndTime();
    }

    @Override
    public void syncAbilityOrderWithIPC(PwDeviceBase deviceInfo, PwProtocols pwProtocols) {
        // There is no device type check here; the first camera read is used only when a server
        // time is missing.
        int deviceId = deviceInfo.getDeviceId();
        Logger3.info("PwAbilityStatusNone syncNightVisionOrderWithIPC begin, deviceId: " + deviceId);
        Long startTime = this.getStartTime();
        Long endTime = this.getEndTime();
        ValueAddedServiceMsg pwValueAddedServiceMsgIPCChange = pwProtocols.getValueAddedServiceData(deviceId, this.getAbilityCode());

        if (startTime != null && endTime != null) {
            // Builds a new message instead of editing the camera's: flag 1, and type 0, or type 2
            // when the end is 0 and the start is positive. Times are copied as given, so for
            // example start 5000 and end 0 give a type 2 order ending at 0.
            pwValueAddedServiceMsgIPCChange = new ValueAddedServiceMsg();
            pwValueAddedServiceMsgIPCChange.setVasType(this.getAbilityCode());
            pwValueAddedServiceMsgIPCChange.setFlag(1);

            pwValueAddedServiceMsgIPCChange.setOrderType(0);
            if (endTime == 0 && startTime > 0) {
                pwValueAddedServiceMsgIPCChange.setOrderType(2);
            }
            pwValueAddedServiceMsgIPCChange.setStartPwTime(startTime);
            pwValueAddedServiceMsgIPCChange.setEndPwTime(endTime);

            Logger3.info("PwAbilityStatusNone getSuperStarLightOrder Server order info DeviceId ： " + deviceId + " OrderType : " + pwValueAddedServiceMsgIPCChange.getOrderType() + " StartTime : " + startTime + " EndTime : " + endTime);
            boolean setIPCRet = pwProtocols.setValueAddedService(deviceId, pwValueAddedServiceMsgIPCChange);
            Logger3.info("PwAbilityStatusNone getSuperStarLightOrder IPC order : " + setIPCRet);

            // After a successful write, the camera is read again for logging only, and nothing is
            // stored.
            if (setIPCRet) {
                pwValueAddedServiceMsgIPCChange = pwProtocols.getValueAddedServiceData(deviceId, this.getAbilityCode());
                if (pwValueAddedServiceMsgIPCChange != null && pwValueAddedServiceMsgIPCChange.getOrderType() != 1) {
                    Logger3.info("PwAbilityStatusNone getSuperStarLightOrder sync success infoIpcChange : " + pwValueAddedServiceMsgIPCChange);
                }
            }
        } else {
            Logger3.info("PwAbilityStatusNone getSuperStarLightOrderSyncFromServer Server order info null");
            if (pwValueAddedServiceMsgIPCChange == null) {
                Logger3.info("PwAbilityStatusNone getSuperStarLightOrderSyncFromServer IPC no order, Server no order ");
                return;
            } else {
                // Clears the order when it is not type 1 and either time is non-zero or it is type
                // 2; type 1 orders and blank non-type-2 orders are left alone.
                if (pwValueAddedServiceMsgIPCChange.getOrderType() != 1 && (!pwValueAddedServiceMsgIPCChange.getStartPwTime().isZeroTime() || !pwValueAddedServiceMsgIPCChange.getEndPwTime().isZeroTime() || pwValueAddedServiceMsgIPCChange.getOrderType() == 2)) {
                    pwValueAddedServiceMsgIPCChange.setOrderType(0);
                    pwValueAddedServiceMsgIPCChange.setStartPwTime(0);
                    pwValueAddedServiceMsgIPCChange.setEndPwTime(0);
                    Logger3.info("PwAbilityStatusNone getSuperStarLightOrderSyncFromServer Server order info DeviceId  close order ");
                    boolean setIPCRet = pwProtocols.setValueAddedService(deviceId, pwValueAddedServiceMsgIPCChange);
                    Logger3.info("PwAbilityStatusNone getSuperStarLightOrderSyncFromServer IPC order : " + setIPCRet);
                    if (setIPCRet) {
                        // After a successful clear, it reads the current super night vision
                        // setting and writes it back with the first value 0 and the spotlight
                        // state kept; a failed read skips this step.
                        PwModSuperNightVision infoCurrentSetting = pwProtocols.getSuperNightVisionData(deviceId, true);
                        if (infoCurrentSetting == null) {
                            Logger3.info("[PwAbilityStatusNone]getSuperStarLightOrderSyncFromServer IPC close getSuperNightVisionSetting  deviceId = [" + deviceId + "] get fail.");
                        } else {
                            int spotLEDState = infoCurrentSetting.getSpotLightState();
                            PwModSuperNightVision infoTarget = new PwModSuperNightVision(deviceId, 0, spotLEDState);
                            boolean bRet = pwProtocols.setSuperNightVisionResultBool(deviceId, infoTarget, true);
                            Logger3.info("PwAbilityStatusNone getSuperStarLightOrderSyncFromServer IPC close setSuperNightVision  = " + bRet);
                            if (bRet) {
                                Logger3.info("PwAbilityStatusNone getSuperStarLightOrderSyncFromServer IPC close setSuperNightVision success!");
                            }
                        }

                        // Read again for logging only.
                        pwValueAddedServiceMsgIPCChange = pwProtocols.getValueAddedServiceData(deviceId, this.getAbilityCode());
                        if (pwValueAddedServiceMsgIPCChange == null || pwValueAddedServiceMsgIPCChange.getOrderType() == 1) {
                            Logger3.info("PwAbilityStatusNone getSuperStarLightOrderSyncFromServer close success infoIpcChange : " + pwValueAddedServiceMsgIPCChange);
                        }
                    }
                }
            }
        }
    }
}
