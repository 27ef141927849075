/*
 * Describes the ability with code 14 using one fixed string for its title and both descriptions,
 * plus a status string from the inherited valid state: 1 and 2 get their own strings, and any
 * other value gets the activate prompt. Device orders leave it unchanged, and device sync falls to
 * the base class.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusH265Codec extends PwAbilityStatusInLibCommonBase {
    public PwAbilityStatusH265Codec() {
        this.abilityCode = 14;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_ability_h265_name;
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
        return R.string.str_ability_h265_name;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_ability_h265_name;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {

    }
}
