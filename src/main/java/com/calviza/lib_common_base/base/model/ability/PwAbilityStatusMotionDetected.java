/*
 * Describes the motion detection ability, code -99, on top of the AI detect base, with its own
 * title, summary and detail strings. The status string comes from the inherited valid state: 1 and
 * 2 get their own strings, and any other value gets the activate prompt. Device orders leave it
 * unchanged.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusMotionDetected extends PwAbilityStatusAIDetectBase {
    public PwAbilityStatusMotionDetected() {
        this.abilityCode = -99;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_motion_detection;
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

        return R.string.str_ability_setting_go_to_activate;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_dev_motion_detected_detail_desc;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_dev_motion_detected_desc;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {

    }
}
