/*
 * Describes the ability with code 18 using one fixed string for its title and both descriptions,
 * plus a status string chosen from the inherited end time and valid state. Device orders leave it
 * unchanged, account ability status goes straight to the parent, and device sync uses the base
 * class logic.
 */
package com.calviza.lib_common_base.base.model.ability;

import app.calviza.web.wisdomtree.entity.AbilityStatus;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusGoogleTV extends PwAbilityStatusInLibCommonBase {
    public PwAbilityStatusGoogleTV() {
        this.abilityCode = 18;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_google_tv_watch_video;
    }

    @Override
    public int getStateString() {
        // A non-null, non-negative end time takes priority over the valid state, so an end time of
        // 0 still gives the active string.
        Long endTime = getEndTime();
        if(endTime != null && endTime >= 0){
            return R.string.str_cloud_plan_active;
        }

        int state = getValidState();
        if (state == 1) {
            return R.string.str_on_state;
        }

        if (state == 2) {
            return R.string.str_traffic_expired;
        }

        return R.string.str_ability_setting_go_to_activate;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_google_tv_watch_video;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_google_tv_watch_video;
    }

    @Override
    public void updateStateByAccountAbilityStatus(AbilityStatus status) {
        super.updateStateByAccountAbilityStatus(status);
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {

    }
}
