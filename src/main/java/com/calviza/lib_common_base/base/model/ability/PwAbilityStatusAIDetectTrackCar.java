/*
 * Describes the car detection-and-tracking ability: its fixed code, its display strings, and a
 * valid state taken from the device order's car tracking start and expiry times unless the ability
 * is preinstalled.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectTrackCar extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectTrackCar() {
        super();
        // Assigned after super() so this value replaces whatever the base constructor set, and
        // getAbilityCode returns it.
        abilityCode = 27;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_car_detection_track_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_car_detection_track_detail;
    }

    @Override
    public boolean isSupportTrack() {
        return true;
    }

    @Override
    public int getStateString() {
        // 1 picks the active label, 2 the expired label, and any other state the activate prompt.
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
        return R.string.str_car_detection_track;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {
        // A preinstalled ability reports state 1 whatever the order holds, and keeps its previous
        // start and end times.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(devOrder.getCarDetectTrackStart());
        setEndTime(devOrder.getCarDetectTrackExpire());
        setValidStateByStartAndEndTime();
    }
}
