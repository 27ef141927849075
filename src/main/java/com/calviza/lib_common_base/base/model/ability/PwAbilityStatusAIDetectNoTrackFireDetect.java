/*
 * Holds the status of fire detection as a recognition ability, using one resource for title,
 * description and detail. validState comes from the order's fire-detect window unless the ability
 * is preinstalled. getStateString turns that state into the active, expired or activate text.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackFireDetect extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectNoTrackFireDetect() {
        abilityCode = 4;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_fire_detection;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_fire_detection;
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
        return  R.string.str_fire_detection;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // The early return leaves the order unread for preinstalled abilities. Otherwise the
        // window is stored and then evaluated.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getFireDetectStart());
        setEndTime(order.getFireDetectExpire());
        setValidStateByStartAndEndTime();
    }
}
