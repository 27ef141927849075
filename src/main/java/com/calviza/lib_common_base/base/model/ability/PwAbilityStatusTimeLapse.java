/*
 * Models the time-lapse ability: a fixed code, one string resource for all three labels, and a
 * state value chosen from the available count or from free-claim fields kept in the base class.
 * The count comes from web account info; device orders do not change this ability.
 */
package com.calviza.lib_common_base.base.model.ability;

import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

/**
 * 延时拍摄权益
 */
public class PwAbilityStatusTimeLapse extends PwAbilityStatusInLibCommonBase {

    private static final String CLAIM_STATE_KEY = "claimed_time_lapse_free_count_state_";

    public PwAbilityStatusTimeLapse() {
        abilityCode = 19;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_timelapse_photography;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_timelapse_photography;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_timelapse_photography;
    }

    @Override
    public int getStateString() {
        // A positive count wins and is returned as is. Otherwise the claim prompt string is
        // returned only while the claim state is 0 and a claimable count above 0 is known, and 0
        // in every other case.
        if (getAvailableCount() > 0) {
            return getAvailableCount();
        }
        if (getFreeTryClaimState() == 0 && getCanClaimedFreeCount() > 0) {
            return R.string.str_get_it;
        }
        return 0;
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
