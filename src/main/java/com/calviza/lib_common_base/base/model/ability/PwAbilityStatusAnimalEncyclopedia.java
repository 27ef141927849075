/*
 * Describes the animal encyclopedia ability, code 67: its display strings, a detail status whose
 * icon is 0, and a valid state computed from the start and expiry the device order holds for night
 * vision, unless the ability is preinstalled.
 */
package com.calviza.lib_common_base.base.model.ability;

import androidx.annotation.Nullable;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.AbilityDetailStatus;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAnimalEncyclopedia extends PwAbilityStatusInLibCommonBase {
    private static final String TAG = "PwAbilityStatusAnimalEncyclopedia";

    public PwAbilityStatusAnimalEncyclopedia() {
        super();
        abilityCode = 67;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_animal_encyclopedia_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_animal_encyclopedia_detail_desc;
    }

    @Override
    public int getStateString() {
        // State 1 shows the active label, 2 the expired label, and other values the activate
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
        return R.string.str_animal_encyclopedia;
    }


    @Nullable
    @Override
    public AbilityDetailStatus getAbilityDetailStatus() {
        // Each call returns a new non-null anonymous status that overrides only getDetailIcon,
        // returning 0.
        return new AbilityDetailStatus() {
            @Override
            public int getDetailIcon() {
                return 0;
            }
        };
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder devOrder) {
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        // The validity window comes from the order's night vision fields, so this ability follows
        // the dates of the night vision order.
        setStartTime(devOrder.getNightVisionStart());
        setEndTime(devOrder.getNightVisionExpire());
        setValidStateByStartAndEndTime();
    }
}
