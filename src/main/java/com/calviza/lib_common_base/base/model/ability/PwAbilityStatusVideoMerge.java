/*
 * Models the image splicing ability, whose state label comes from validState. A device order sets
 * the validity window from its unit gun start and expiry times. A preinstalled ability is instead
 * marked valid without reading the order.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

/**
 * 图片拼接
 */
public class PwAbilityStatusVideoMerge extends PwAbilityStatusInLibCommonBase {

    public PwAbilityStatusVideoMerge() {
        abilityCode = 16;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_image_splicing;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_image_splicing;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_image_splicing;
    }

    @Override
    public int getStateString() {
        int validState = getValidState();
        if (validState == 1) {
            return R.string.str_cloud_plan_active;
        } else if (validState == 2) {
            return R.string.str_traffic_expired;
        }
        return R.string.str_ability_setting_go_to_activate;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {
        // Preinstalled abilities skip the order entirely, so devOrder may be null only in this
        // case.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(devOrder.getUnitGunStart());
        setEndTime(devOrder.getUnitGunExpire());
        setValidStateByStartAndEndTime();
    }
}
