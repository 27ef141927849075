/*
 * Holds the status of the baby-cry detection ability, a recognition ability through
 * PwAbilityStatusAIDetectBase. An order supplies the baby-cry start and expire times, validState
 * is derived from them, and getStateString turns that state into one of three status texts.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackBabyCry extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectNoTrackBabyCry() {
        abilityCode = 29;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_baby_crying_detection_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_baby_crying_detection_detail;
    }

    @Override
    public int getStateString() {
        int validState = getValidState();
        if (validState == 1) {
            return R.string.str_cloud_plan_active;
        } else if (validState == 2) {
            return R.string.str_traffic_expired;
        } else {
            return R.string.str_ability_setting_go_to_activate;
        }
    }

    @Override
    public int getTitle() {
        return  R.string.str_baby_crying_detection;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // A preinstalled ability is set valid without reading the order. On this path the stored
        // start and end times are left untouched.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getBabyCryDetectStart());
        setEndTime(order.getBabyCryDetectExpire());
        setValidStateByStartAndEndTime();
    }
}
