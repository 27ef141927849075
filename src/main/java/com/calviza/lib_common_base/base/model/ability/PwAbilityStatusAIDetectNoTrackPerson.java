/*
 * Holds the status of person detection as a recognition ability. The code and texts are fixed, and
 * the detail-status object adds a person frame-recognition subtitle. validState is derived from
 * the order's person start and expire times, and getStateString then maps it to a status text.
 */
package com.calviza.lib_common_base.base.model.ability;

import android.content.Context;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.AbilityDetailStatus;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackPerson extends PwAbilityStatusAIDetectBase {


    public PwAbilityStatusAIDetectNoTrackPerson() {
        abilityCode = 26;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_person_detection_not_track_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_person_detection_not_track_detail;
    }

    @Override
    public AbilityDetailStatus getAbilityDetailStatus() {
        // A new object is built on each call. It overrides getDetailIcon to return 0 and resolves
        // the subtitle through the supplied Context.
        return new AbilityDetailStatus() {
            @Override
            public int getDetailIcon() {
                return 0;
            }

            @Override
            public String getFrameRecognitionSubTitle(Context context) {
                return context.getString(R.string.str_ai_frame_recognition_person);
            }
        };
    }

    @Override
    public int getStateString() {
        // getValidState may be read twice here. State 1 gives the active text, 2 the expired text,
        // and any other value the activate prompt.
        if (getValidState() == 1) {
            return R.string.str_cloud_plan_active;
        } else if (getValidState() == 2) {
            return R.string.str_traffic_expired;
        } else {
            return R.string.str_ability_setting_go_to_activate;
        }
    }

    @Override
    public int getTitle() {
        return R.string.str_person_detection_not_track;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // The order is not accessed when the ability is preinstalled.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getPersonDetectNoTrackStart());
        setEndTime(order.getPersonDetectNoTrackExpire());
        setValidStateByStartAndEndTime();
    }
}
