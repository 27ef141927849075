/*
 * Reads the low-power light value for deviceId through getLowPowerLight as a ResponseInt, with at
 * most three calls. The last reply, possibly null, goes to setResponse, and DeviceRequestTask maps
 * it into the posted state.
 */
package com.pw.app.ipcpro.task.biz.device;

import app.log.LogUtil;
import app.state.ModelStateRememberLast;

import com.pw.app.ipcpro.task.base.DeviceRequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

public class TaskDeviceGetLightLow extends DeviceRequestTask<ResponseInt> {
    public TaskDeviceGetLightLow(Integer taskId, Integer deviceId, LiveDataSetDirect<ModelStateRememberLast<ResponseInt>> liveData) {
        super(taskId, deviceId, liveData);
    }

    @Override
    public void request() {
        ResponseInt response = null;
        int i = 0;
        do {
            response = PwSdk.PwModuleDevice.getLowPowerLight(deviceId);
            i++;
            LogUtil.info("[TaskRequest][lowPowerLight] request times : " + i);
            // Retries only while the reply is null, or unsuccessful with error 0 or 1500. For
            // example, error 0 three times gives the third reply.
            if (null != response && (response.isSuc() || (response.getError() != 0L && response.getError() != 1500L))) {
                break;
            }
        } while (i < 3);
        setResponse(response);
    }
}
