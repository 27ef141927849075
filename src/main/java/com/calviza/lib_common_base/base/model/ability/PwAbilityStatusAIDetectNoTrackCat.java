/*
 * Holds the status of cat detection as a recognition ability. updateStateByDevOrder turns the
 * order's cat start and expire times into validState, and getStateString maps that state to the
 * active, expired or go-to-activate text.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackCat extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectNoTrackCat() {
        abilityCode = 24;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_cat_detection_not_track_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_cat_detection_not_track_detail;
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
        return  R.string.str_cat_detection_not_track;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // The order is never read for a preinstalled ability, so a null order is harmless there.
        // On the path below, a null order throws NullPointerException.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getCatDetectNoTrackStart());
        setEndTime(order.getCatDetectNoTrackExpire());
        setValidStateByStartAndEndTime();
    }
}
