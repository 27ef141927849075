/*
 * Holds the status of fall detection as a recognition ability, using one resource as title,
 * description and detail description. The order's fall-detect start and expire times feed
 * validState, and getStateString maps that state to a status text.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackFall extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectNoTrackFall() {
        abilityCode = 7;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_fall_detection;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_fall_detection;
    }

    @Override
    public int getStateString() {
        if (getValidState() == 1) {
            return R.string.str_cloud_plan_active;
        } else if (getValidState() == 2) {
            return R.string.str_traffic_expired;
        } else {
            return R.string.str_ability_setting_go_to_activate;
        }
    }

    @Override
    public int getTitle() {
        return  R.string.str_fall_detection;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // A preinstalled ability is set valid and returns before the order's times are copied, so
        // the earlier start and end values stay as they were.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getFallDetectStart());
        setEndTime(order.getFallDetectExpire());
        setValidStateByStartAndEndTime();
    }
}
