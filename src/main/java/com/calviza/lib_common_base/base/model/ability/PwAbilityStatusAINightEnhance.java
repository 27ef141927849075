/*
 * Models the super starlight night-vision ability and pushes its order state from the server to
 * the camera. updateStateByDevOrder fills start and end times from the device order's night vision
 * fields, and syncAbilityOrderWithIPC later reads those stored times: when both exist it writes a
 * matching value-added service record to the device, and when either is missing it clears an
 * active record on the device and turns the night enhancement off while keeping the spotlight
 * state. Results are only logged; nothing is retried or returned.
 */
package com.calviza.lib_common_base.base.model.ability;

import app.log2.Logger3;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;

/**
 * actually SuperStarLight， super starlight night vision
 */
public class PwAbilityStatusAINightEnhance extends PwAbilityStatusInLibCommonBase {
    private static final String TAG = "PwAbilityStatusAINightEnhance";
    public PwAbilityStatusAINightEnhance() {
        super();
        abilityCode = 2;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_ai_night_vision_color;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_ai_night_vision_color;
    }

    @Override
    public int getStateString() {
        // 1 maps to the active label, 2 to the expired label, and any other state to the activate
        // prompt.
        switch (getValidState()) {
            case 1://开启
                return R.string.str_cloud_plan_active;
            case 2://到期
                return R.string.str_traffic_expired;
            default:
                return R.string.str_ability_setting_go_to_activate;
        }
    }

    @Override
    public int getTitle() {
        return R.string.str_ai_night_vision_color;
    }


    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {
        // Preinstalled abilities report state 1 and skip the order, so the stored times keep
        // whatever values they had before.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(devOrder.getNightVisionStart());
        setEndTime(devOrder.getNightVisionExpire());
        setValidStateByStartAndEndTime();
    }


    @Override
    public void syncAbilityOrderWithIPC(PwDeviceBase wpDevice, PwProtocols protocols) {
        int deviceId = wpDevice.getDeviceId();
        Logger3.log(TAG + " syncNightVisionOrderWithIPC begin, deviceId: " + deviceId);

        // These are the values stored by updateStateByDevOrder; calling this sync before that
        // update pushes whatever times were held earlier.
        Long startTime = getStartTime();
        Long endTime = getEndTime();
        // Read before branching but used only when the server has no order, to decide whether the
        // device holds a record that needs closing.
        ValueAddedServiceMsg oldVasInfo = protocols.getValueAddedServiceData(deviceId, getAbilityCode());


        if (startTime != null && endTime != null) { //服务器有订单
            ValueAddedServiceMsg vasInfo = new ValueAddedServiceMsg();
            vasInfo.setVasType(getAbilityCode());
            vasInfo.setFlag(1);
            vasInfo.setOrderType(0);
            // Worked example: start 1000 with end 0 gives order type 2; start 1000 with end 2000
            // keeps type 0, as does start 0 with end 0.
            if (endTime == 0 && startTime > 0) {
                vasInfo.setOrderType(2);//永久订单
            }
            vasInfo.setStartPwTime(startTime);
            vasInfo.setEndPwTime(endTime);
            Logger3.log(TAG + " getSuperStarLightOrder Server order info DeviceId ： " + deviceId + " OrderType : " + vasInfo.getOrderType() + " StartTime : " + startTime + " EndTime : " + endTime);
            // The record is only written and then re-read; a failed write or an unexpected
            // read-back is logged, not retried.
            boolean b = protocols.setValueAddedService(deviceId, vasInfo);//设置IPC订单
            Logger3.log(TAG + " getSuperStarLightOrder IPC order : " + b);
            if (b) {//设置IPC订单成功后
                ValueAddedServiceMsg infoIpcChange = protocols.getValueAddedServiceData(deviceId, getAbilityCode());//获取IPC订单
                if (infoIpcChange != null) {
                    if (infoIpcChange.getOrderType() != 1) {//确认已订阅
                        Logger3.log(TAG + " getSuperStarLightOrder sync success infoIpcChange : " + infoIpcChange);
                    }
                }
            }
        } else {//服务器无订单
            Logger3.log(TAG + " getSuperStarLightOrderSyncFromServer Server order info null");
            if (oldVasInfo == null) {//IPC无订单
                Logger3.log(TAG + " getSuperStarLightOrderSyncFromServer IPC no order, Server no order ");
            } else {//IPC有订单，关闭IPC订单
                // Closing is skipped when the device record already has order type 1, and also
                // when its type is not 2 and both of its times are zero, so an already empty
                // record is not written again.
                if (oldVasInfo.getOrderType() != 1 && (oldVasInfo.getStartPwTime().isZeroTime() != true
                        || oldVasInfo.getEndPwTime().isZeroTime() != true || oldVasInfo.getOrderType() == 2)) {
                    // The same record object is reused, so its service type and flag carry over
                    // while type and times are reset.
                    oldVasInfo.setOrderType(0);
                    oldVasInfo.setStartPwTime(0);
                    oldVasInfo.setEndPwTime(0);
                    Logger3.log(TAG + " getSuperStarLightOrderSyncFromServer Server order info DeviceId  close order ");
                    boolean b = protocols.setValueAddedService(deviceId, oldVasInfo);//设置IPC端关闭
                    Logger3.log(TAG + " getSuperStarLightOrderSyncFromServer IPC order : " + b);
                    if (b) {//同步关闭IPC端的夜视增强
                        // The enhancement is turned off only after the device accepted the cleared
                        // order.
                        PwModSuperNightVision nightVisionData = protocols.getSuperNightVisionData(deviceId, true);
                        if (nightVisionData == null) {
                            //获取数据失败
                            Logger3.log("[PwAbilityStatusAINightEnhance]" +
                                    "getSuperStarLightOrderSyncFromServer IPC close getSuperNightVisionSetting  deviceId = [" + deviceId + "] get fail.");
                        } else {//夜视增强关闭、保持彩光状态
                            int lightState = nightVisionData.getSpotLightState();
                            // The second argument is passed as 0 while the third reuses the
                            // spotlight state just read, so the colour light setting is kept.
                            boolean result = protocols.setSuperNightVisionResultBool(deviceId, new PwModSuperNightVision(deviceId, 0, lightState), true);//关闭夜视增强
                            Logger3.log(TAG + " getSuperStarLightOrderSyncFromServer IPC close setSuperNightVision  = " + result);
                            if (result) {
                                Logger3.log(TAG + " getSuperStarLightOrderSyncFromServer IPC close setSuperNightVision success!");
                            }
                        }
                        // Read back whether or not the night vision step succeeded; the check only
                        // decides what is logged.
                        ValueAddedServiceMsg infoIpcChange = protocols.getValueAddedServiceData(deviceId, getAbilityCode());//获取IPC订单
                        if (infoIpcChange == null || infoIpcChange.getOrderType() == 1) {//确认未订阅
                            Logger3.log(TAG + " getSuperStarLightOrderSyncFromServer close success infoIpcChange : " + infoIpcChange);
                        }
                    }
                }
            }
        }
    }
}
