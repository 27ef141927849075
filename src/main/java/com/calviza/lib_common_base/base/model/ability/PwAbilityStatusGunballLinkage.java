/*
 * Describes the ability with code 3, whose start and expiry come from the device order's gunball
 * linkage fields. getStateString maps valid state 1 and 2 to their own strings and any other value
 * to the activate prompt. Device sync is overridden to do nothing, so the base class logic never
 * writes this ability's order to the camera.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;

public class PwAbilityStatusGunballLinkage extends PwAbilityStatusInLibCommonBase {
    public PwAbilityStatusGunballLinkage() {
        this.abilityCode = 3;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_bullet_dome_tracking;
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

        return R.string.str_ability_setting_go_to_activate ;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_bullet_dome_tracking;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_bullet_dome_tracking;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {
        // A preinstalled ability is forced to valid state 1 and skips the order, so its start and
        // end times keep their earlier values.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(devOrder.getGunballLinkageStart());
        setEndTime(devOrder.getGunballLinkageExpire());
        setValidStateByStartAndEndTime();
    }

    @Override
    public void syncAbilityOrderWithIPC(PwDeviceBase deviceInfo, PwProtocols pwProtocols) {

    }
}
