/*
 * Holds the status of a package recognition ability that reuses the advanced-recognition texts for
 * its title, description and detail. getStateString maps whatever validState holds to the active,
 * expired or go-to-activate text.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackPackageOnCloud extends PwAbilityStatusAIDetectBase {


    public PwAbilityStatusAIDetectNoTrackPackageOnCloud() {
        abilityCode = 6;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_advance_ai_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_advance_ai_desc;
    }

    @Override
    public int getStateString() {
        int validState = getValidState();
        // For example, a validState of 2 returns str_traffic_expired, and 0 returns
        // str_ability_setting_go_to_activate.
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
        return  R.string.str_advance_ai;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {

    }
}
