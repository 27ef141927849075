/*
 * Models the video condensation ability, which supports claiming a free trial. The available count
 * comes from web account info, and each device order recomputes validity from the stored start and
 * end times. queryCanClainFreeTryCount fills the base class claim fields that getStateString later
 * reads. The claim state is cached per user in MMKV, so a server answer of -1 is remembered across
 * launches.
 */
package com.calviza.lib_common_base.base.model.ability;

import app.log2.Logger3;

import app.storage.MmkvUtil;

import threading.ThreadExecUtil;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;

import com.calviza.lib_common_base.base.R;
import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusVideoCondense extends PwAbilityStatusInLibCommonBase {

    /**
     * The user id is appended to this prefix. For example, user 42 uses
     * claimed_video_condense_free_count_state_42, so each account on the device keeps its own
     * cached state.
     */
    private static final String CLAIM_STATE_KEY = "claimed_video_condense_free_count_state_";

    public PwAbilityStatusVideoCondense() {
        isSupportFreeClaim = true;
        abilityCode = 9;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_video_condensation;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_video_condensation;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_video_condensation;
    }

    @Override
    public int getAvailableCount() {
        return super.getAvailableCount();
    }

    @Override
    public int getStateString() {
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
        if (info != null) {
            availableCount = info.getAvailableTimescaleCount();
        }
    }


    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {
        // The order itself is not read; validity is recomputed from whatever start and end times
        // were already stored.
        setValidStateByStartAndEndTime();
    }


    /**
     * 查询是否可以领取免费试用的数量
     */
    @Override
    public void queryCanClainFreeTryCount(long userId, ICallbackP1<Integer> callback) {
        // On this early return the callback is never invoked, so callers must not wait on it when
        // a count is already present or claiming is turned off.
        if (!isSupportFreeClaim || availableCount != 0) {
            return;
        }
        int claimState = MmkvUtil.getInt(CLAIM_STATE_KEY + userId, -1);
        // -1 is the default and means nothing is cached. Any stored value skips the network and
        // reports 0 without touching freeTryClaimState.
        if (claimState == -1) {
            ThreadExecUtil.executeBackground("queryVideoCondenseFreeTryClaimState", new Runnable() {
                @Override
                public void run() {
                    int availableFreeCount = ZhiHuiShuServerRequest.getVideoCondenseFreeCount(userId);
                    Logger3.info("queryVideoCondenseFreeTryClaimState availableFreeCount: " + availableFreeCount);
                    // Only a -1 server answer is persisted. A real count is kept in memory only,
                    // so the next call with no cached entry queries the server again.
                    if (availableFreeCount == -1) {
                        freeTryClaimState = 1;
                        MmkvUtil.putInt(CLAIM_STATE_KEY + userId, freeTryClaimState);
                        callback.onCallback(0);
                        return;
                    }
                    freeTryClaimState = 0;
                    canClaimedFreeCount = availableFreeCount;
                    // This runs on the background thread, so the callback must switch threads
                    // itself before touching UI.
                    callback.onCallback(canClaimedFreeCount);
                }
            });
        } else {
            callback.onCallback(0);
        }
    }
}
