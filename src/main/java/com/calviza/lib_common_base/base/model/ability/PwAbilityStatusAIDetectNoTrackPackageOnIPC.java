/*
 * Holds the status of package detection as a recognition ability. It supplies a code, texts and a
 * detail-status object whose frame-recognition subtitle names packages. Its validity state is
 * built from the order's package start and expire times, and getStateString maps it to a status
 * text.
 */
package com.calviza.lib_common_base.base.model.ability;

import android.content.Context;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.AbilityDetailStatus;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public class PwAbilityStatusAIDetectNoTrackPackageOnIPC extends PwAbilityStatusAIDetectBase {


    public PwAbilityStatusAIDetectNoTrackPackageOnIPC() {
        abilityCode = 33;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_package_detection_no_track_desc;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_package_detection_not_track_detail;
    }

    @Override
    public AbilityDetailStatus getAbilityDetailStatus() {
        // A new anonymous instance is made on each call. Its icon value is 0, and its subtitle is
        // fetched with context.getString, so the Context passed in must not be null.
        return new AbilityDetailStatus() {
            @Override
            public int getDetailIcon() {
                return 0;
            }

            @Override
            public String getFrameRecognitionSubTitle(Context context) {
                return context.getString(R.string.str_ai_frame_recognition_package);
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
        return R.string.str_package_detection_not_track;
    }

    @Override
    public void updateStateByDevOrder(PwDevOrder order) {
        // Preinstalled abilities are valid without reading the order. Otherwise the start and
        // expire times are stored before the base class derives validState from them.
        if (isPreinstalled()) {
            validState = 1;
            return;
        }
        setStartTime(order.getIpcPackageDetectNoTrackStart());
        setEndTime(order.getIpcPackageDetectNoTrackExpire());
        setValidStateByStartAndEndTime();
    }
}
