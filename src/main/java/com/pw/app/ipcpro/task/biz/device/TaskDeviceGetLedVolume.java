/*
 * Reads the volume and status-LED settings for deviceId through getVolumeAndStateLed, making at
 * most three calls. The final reply, which may be null, goes to setResponse so that
 * DeviceRequestTask can turn it into a state.
 */
package com.pw.app.ipcpro.task.biz.device;

import app.log.LogUtil;
import app.state.ModelStateRememberLast;

import com.pw.app.ipcpro.task.base.DeviceRequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

public class TaskDeviceGetLedVolume extends DeviceRequestTask<ResponseObject> {
    public TaskDeviceGetLedVolume(Integer taskId, Integer deviceId, LiveDataSetDirect<ModelStateRememberLast<ResponseObject>> liveData) {
        super(taskId, deviceId, liveData);
    }

    @Override
    public void request() {
        ResponseObject response = null;
        int i = 0;
        do {
            response = PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId);
            i++;
            LogUtil.info("[TaskRequest][volumeAndStateLed] request times : " + i);
            // Stops on success or on an error other than 0 or 1500. For example, null, then 1500,
            // then success makes three calls, and the third reply is kept.
            if (null != response && (response.isSuc() || (response.getError() != 0L && response.getError() != 1500L))) {
                break;
            }
        } while (i < 3);
        setResponse(response);
    }
}
