/*
 * Tracks a counted ability, code 15, that supports a free claim. The available count comes from
 * the web account info. The free claim count is fetched from the server on a background thread,
 * and a per-user MMKV flag stops later fetches once the server answers -1. getStateString reads
 * these fields, so the claim prompt depends on the query having run.
 */
package com.calviza.lib_common_base.base.model.ability;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;
import app.storage.MmkvUtil;

import com.calviza.lib_common_base.base.R;
import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import threading.ThreadExecUtil;

public class PwAbilityStatusImageEnhance extends PwAbilityStatusInLibCommonBase {
    public PwAbilityStatusImageEnhance() {
        this.isSupportFreeClaim = true;
        this.abilityCode = 15;
    }
    /**
     * The user id is appended to this key, so each user keeps a separate claim flag.
     */
    private static final String CLAIM_STATE_KEY = "claimed_image_enhance_free_count_state_";

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_ability_image_enhancement;
    }

    @Override
    public int getStateString() {
        if(getAvailableCount() > 0) {
            return getAvailableCount();
        }

        // The claim state is set to 0 only when the query gets a server count other than -1.
        if(getFreeTryClaimState() == 0 && getCanClaimedFreeCount() > 0) {
            return R.string.str_get_it;
        }

        return 0;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_ability_image_enhancement;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_ability_image_enhancement;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {

    }

    @Override
    public void updateStateByWebAccountInfo(PwWebAccountInfo webAccountInfo) {
        // A null info leaves the previous count in place.
        if(webAccountInfo != null) {
            this.availableCount = webAccountInfo.getAvailableImageImproveCount();
        }
    }

    @Override
    public void queryCanClainFreeTryCount(long userId, ICallbackP1<Integer> callback) {
        // A result of -1 means this user has no stored flag. Once 1 is stored, every later call
        // reports 0 without asking the server. Example: for user 42, a server answer of -1 stores
        // 1 under the key ending in 42 and passes 0 to the callback.
        int claimedState = MmkvUtil.getInt(CLAIM_STATE_KEY + userId, -1);
        if(claimedState == -1) {
            ThreadExecUtil.executeBackground("queryVideoCondenseFreeTryClaimState", new Runnable() {
                @Override
                public void run() {
                    int count = ZhiHuiShuServerRequest.getImageEnhanceFreeCount(userId);
                    if(count == -1) {
                        freeTryClaimState = 1;
                        MmkvUtil.putInt(CLAIM_STATE_KEY + userId, 1);
                        callback.onCallback(0);
                        return;
                    }
                    freeTryClaimState = 0;
                    canClaimedFreeCount = count;
                    callback.onCallback(canClaimedFreeCount);
                }
            });
        } else {
            callback.onCallback(0);
        }
    }
}
