/*
 * Holds the status of one purchasable ability as string resource ids plus a validity state.
 * updateStateByDevOrder derives validState from an order, and getStateString maps that state to a
 * status text, so the update has to run before the status is shown.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIColorize extends PwAbilityStatusInLibCommonBase{

    public PwAbilityStatusAIColorize() {
        abilityCode = 20;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_bar_ai_night_vision_explain;
    }

    @Override
    public int getAbilityDetailDesc() {
        return 0;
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
        return R.string.str_ai_night_vision_color;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // Preinstalled abilities count as valid without reading the order. Otherwise the colorize
        // start and expire times are stored first, and then the base class derives validState from
        // them.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getAiColorizeStart());
        setEndTime(order.getAiColorizeExpire());
        setValidStateByStartAndEndTime();
    }

}
