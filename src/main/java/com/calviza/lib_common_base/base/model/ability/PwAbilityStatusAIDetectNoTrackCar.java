/*
 * Holds the status of car detection as a recognition ability. Besides the code, the texts and the
 * order-driven validity state, it supplies a detail-status object. That object's frame-recognition
 * subtitle names cars and is resolved through a Context the caller passes in.
 */
package com.calviza.lib_common_base.base.model.ability;

import android.content.Context;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.AbilityDetailStatus;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackCar extends PwAbilityStatusAIDetectBase {

    public PwAbilityStatusAIDetectNoTrackCar() {
        abilityCode = 28;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_car_detection_not_track_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_car_detection_not_track_detail;
    }

    @Override
    public AbilityDetailStatus getAbilityDetailStatus() {
        // A fresh object is created on each call. getDetailIcon returns 0, and
        // getFrameRecognitionSubTitle calls getString on the Context, so that Context must not be
        // null.
        return new AbilityDetailStatus() {
            @Override
            public int getDetailIcon() {
                return 0;
            }

            @Override
            public String getFrameRecognitionSubTitle(Context context) {
                return context.getString(R.string.str_ai_frame_recognition_car);
            }
        };
    }

    @Override
    public int getStateString() {
        int validState = getValidState();
        // For example, a state of 2 yields str_traffic_expired, while a state of 0 or any unlisted
        // value yields the go-to-activate text.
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
        return  R.string.str_car_detection_not_track;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // The car start and expire times are read only when the ability is not preinstalled.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getCarDetectNoTrackStart());
        setEndTime(order.getCarDetectNoTrackExpire());
        setValidStateByStartAndEndTime();
    }
}
