/*
 * Describes the package detection-and-tracking ability for the camera, code 32, with its display
 * strings, and derives its valid state from the device order's IPC package tracking start and
 * expiry unless the ability is preinstalled.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectTrackPackageOnIPC extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectTrackPackageOnIPC() {
        super();
        // Assigned after super() so it replaces anything the base constructor set, and
        // getAbilityCode returns it.
        abilityCode = 32;
    }


    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_package_detection_track_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_package_detection_track_detail;
    }

    @Override
    public boolean isSupportTrack() {
        return true;
    }

    @Override
    public int getStateString() {
        // State 1 shows the active label, 2 the expired label, and any other value the activate
        // prompt.
        switch (getValidState()) {
            case 1://开启
                return R.string.str_cloud_plan_active;
            case 2://到期
                return R.string.str_traffic_expired;
            default:
                return R.string.str_ability_setting_go_to_activate;
        }
    }

    @Override
    public int getTitle() {
        return R.string.str_package_detection_track;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {
        // A preinstalled ability is reported as state 1 regardless of the order, and its previous
        // times are left in place.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(devOrder.getIpcPackageDetectTrackStart());
        setEndTime(devOrder.getIpcPackageDetectTrackExpire());
        setValidStateByStartAndEndTime();
    }

}
