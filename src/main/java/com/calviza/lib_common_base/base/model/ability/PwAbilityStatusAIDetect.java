/*
 * Holds the status of the advanced recognition ability, with its own description, detail and title
 * resources. As in the other ability classes here, an order sets validState and getStateString
 * reads it back as a status text.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

/**
 * 高级识别
 */
public class PwAbilityStatusAIDetect extends PwAbilityStatusInLibCommonBase{

    public PwAbilityStatusAIDetect() {
        abilityCode = 12;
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
        return R.string.str_advance_ai_detail;
    }

    @Override
    public int getStateString() {
        // State 1 gives the active text and 2 gives the expired text. Any other value gives the
        // go-to-activate text.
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
        return R.string.str_advance_ai;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        // The validity window comes from the person-car-goods start and expire fields of the
        // order.
        setStartTime(order.getPersonCarGoodsStart());
        setEndTime(order.getPersonCarGoodsExpire());
        setValidStateByStartAndEndTime();
    }
}
