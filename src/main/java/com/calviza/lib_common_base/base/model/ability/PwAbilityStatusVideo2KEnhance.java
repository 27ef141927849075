/*
 * Models the 2K enhancement ability and keeps a camera's resolution in line with it.
 * getStateString maps the base class validState to a label. syncAbilityOrderWithIPC checks the
 * stored start and end times against the current clock and reads the device's video frame
 * parameters. It writes a corrected resolution back only when that resolution disagrees with the
 * validity, then records the 2K flag on the device object. Device orders do not change this
 * ability's state here.
 */
package com.calviza.lib_common_base.base.model.ability;

import android.util.Log;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;

public class PwAbilityStatusVideo2KEnhance extends PwAbilityStatusInLibCommonBase {

    private static final String TAG = "PwAbilityStatusVideo2KEnhance";

    public PwAbilityStatusVideo2KEnhance() {
        abilityCode = 17;
    }

    @Override
    public int getAbilityCode() {
        return abilityCode;
    }

    @Override
    public int getTitle() {
        return R.string.str_enhance_2k;
    }

    @Override
    public int getAbilityDesc() {
        return R.string.str_enhance_2k;
    }

    @Override
    public int getAbilityDetailDesc() {
        return R.string.str_enhance_2k;
    }

    @Override
    public int getStateString() {
        // Only 1 and 2 have their own labels; any other value, including an unset state, falls
        // through to the activate prompt.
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

    }

    /**
     * 按权益是否在有效期内同步IPC端的分辨率：
     * 有效时设置为3（2k），无效且当前为3时改回2
     */
    @Override
    public void syncAbilityOrderWithIPC(PwDeviceBase devBase, PwProtocols protocols) {
        int deviceId = devBase.getDeviceId();
        Log.i(TAG, "syncPlayParams() called with: deviceId = [" + deviceId + "]");
        long startTime = getStartTime();
        long endTime = getEndTime();
        long loadNowTime = System.currentTimeMillis();
        // Validity is judged on the phone's clock at call time, so the same stored dates can give
        // valid on one call and invalid on a later one.
        boolean isVodAbilityValid = PwDevOrder.isAbilityInValidDate(startTime, endTime, loadNowTime);
        ResponseObject videoFrameParamResponse = protocols.getDeviceVideoFrameParam(deviceId);
        // A missing or failed response ends the sync before the 2K flag on devBase is touched, so
        // that flag keeps its previous value.
        if (videoFrameParamResponse == null || !videoFrameParamResponse.isSuc()) return;
        PwModVideoFrameParam videoFrameParam = (PwModVideoFrameParam) videoFrameParamResponse.getResponseObject0();
        Log.i(TAG, "videoFrameParam from ipc: " + videoFrameParam);
        // The device is written only on a mismatch: valid with resolution 2 sets 3, invalid with 3
        // sets 2, and invalid with 1 is left alone.
        if (isVodAbilityValid && videoFrameParam.getResolution() != 3) {//已激活但分辨率非3
            videoFrameParam.setResolution(3);
            protocols.setDeviceVideoFrameParam(deviceId, videoFrameParam);
        } else if (!isVodAbilityValid && videoFrameParam.getResolution() == 3) {//未激活但分辨率为3
            videoFrameParam.setResolution(2);
            protocols.setDeviceVideoFrameParam(deviceId, videoFrameParam);
        }
        // The cast requires devBase to be a PwDevice; any other PwDeviceBase subtype throws
        // ClassCastException here, after any device write has already been sent.
        if (isVodAbilityValid) {
            ((PwDevice) devBase).setPlayParamsResolution2K(true);
        } else {
            ((PwDevice) devBase).setPlayParamsResolution2K(false);
        }
    }
}
