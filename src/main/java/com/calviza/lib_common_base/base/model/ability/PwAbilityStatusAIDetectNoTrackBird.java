/*
 * Holds the status of bird detection as a recognition ability. It has a fixed code, description
 * and title resources, and a detail-status object with its own icon value. Its validity state is
 * derived from an order, and getStateString maps it to one of three status texts.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.AbilityDetailStatus;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackBird extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectNoTrackBird() {
        abilityCode = 66;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_bird_detection_not_track_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_bird_detection_not_track_detail_desc;
    }

    @Override
    public AbilityDetailStatus getAbilityDetailStatus() {
        // A new anonymous AbilityDetailStatus is built on every call. It overrides only
        // getDetailIcon, which returns 0; all other detail behaviour comes from
        // AbilityDetailStatus itself.
        return new AbilityDetailStatus() {
            @Override
            public int getDetailIcon() {
                return 0;
            }
        };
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
        return  R.string.str_bird_detection;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // Preinstalled means valid without touching the order. Otherwise the start and end times
        // are stored before setValidStateByStartAndEndTime runs.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getIpcPackageDetectNoTrackStart());
        setEndTime(order.getIpcPackageDetectNoTrackExpire());
        setValidStateByStartAndEndTime();
    }
}
