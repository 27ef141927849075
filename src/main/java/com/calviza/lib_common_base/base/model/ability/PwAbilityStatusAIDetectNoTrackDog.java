/*
 * Holds the status of dog detection as a recognition ability, in the same way as the cat and pet
 * classes. It has a fixed code and texts, and a validity state computed from the order's dog start
 * and expire times.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackDog extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectNoTrackDog() {
        abilityCode = 25;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_dog_detection_not_track_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_dog_detection_not_track_detail;
    }

    @Override
    public int getStateString() {
        int validState = getValidState();
        // There are three cases: 1 is active, 2 is expired, and everything else, negative values
        // included, prompts activation.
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
        return  R.string.str_dog_detection_not_track;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // The start and end times must be set before setValidStateByStartAndEndTime runs, because
        // it derives validState from them.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getDogDetectNoTrackStart());
        setEndTime(order.getDogDetectNoTrackExpire());
        setValidStateByStartAndEndTime();
    }
}
