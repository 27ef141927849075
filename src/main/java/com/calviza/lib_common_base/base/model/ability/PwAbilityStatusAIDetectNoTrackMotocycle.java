/*
 * Holds the status of the Motocycle detection ability as a recognition ability. One string
 * resource serves as title, description and detail description, and the validity state is derived
 * from an order.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackMotocycle extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectNoTrackMotocycle() {
        abilityCode = 5;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_ability_motocycle_detect;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_ability_motocycle_detect;
    }

    @Override
    public int getStateString() {
        int validState = getValidState();
        // State 1 yields the active text and 2 the expired text; anything else yields the
        // go-to-activate text.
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
        return  R.string.str_ability_motocycle_detect;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        // The validity window is taken from the order's electromobile start and expire fields.
        setStartTime(order.getElectromobileDetectStart());
        setEndTime(order.getElectromobileDetectExpire());
        setValidStateByStartAndEndTime();
    }
}
