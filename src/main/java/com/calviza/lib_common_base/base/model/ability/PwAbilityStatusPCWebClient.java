/*
 * Describes one account ability: its code, a single string resource used for title, description
 * and detail, and a displayed count taken from the web account info. Only
 * updateStateByWebAccountInfo sets the count in this class; device orders leave it unchanged.
 */
package com.calviza.lib_common_base.base.model.ability;

import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusPCWebClient extends PwAbilityStatusInLibCommonBase {

    public PwAbilityStatusPCWebClient() {
        abilityCode = 8;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_ability_pc_web;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_ability_pc_web;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_ability_pc_web;
    }

    @Override
    public int getStateString() {
        // Returns the available count itself when it is positive; a count of zero or below yields
        // 0.
        return getAvailableCount() > 0 ? getAvailableCount() : 0;
    }

    @Override
    public void updateStateByWebAccountInfo(PwWebAccountInfo info) {
        if (info == null)
            return;
        availableCount = info.getAvailableTimescaleCount();
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {

    }
}
