/*
 * Reads the visual angle type for deviceId through getVisualAngleType, with at most three calls.
 * The last reply, possibly null, is passed to setResponse, and DeviceRequestTask's hooks turn it
 * into the state posted on the LiveData.
 */
package com.pw.app.ipcpro.task.biz.device;

import app.log.LogUtil;
import app.state.ModelStateRememberLast;

import com.pw.app.ipcpro.task.base.DeviceRequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

@Deprecated
public class TaskDeviceGetVisualType extends DeviceRequestTask<ResponseInt> {
    public TaskDeviceGetVisualType(Integer taskId, Integer deviceId, LiveDataSetDirect<ModelStateRememberLast<ResponseInt>> liveData) {
        super(taskId, deviceId, liveData);
    }

    @Override
    public void request() {
        ResponseInt response = null;
        int i = 0;
        do {
            response = PwSdk.PwModuleDevice.getVisualAngleType(deviceId);
            i++;
            LogUtil.info("[TaskRequest][visualAngleType] request times : " + i);
            // Null, or a failure with error 0 or 1500, retries. Success or any other error stops,
            // so success on call two makes two calls.
            if (null != response && (response.isSuc() || (response.getError() != 0L && response.getError() != 1500L))) {
                break;
            }
        } while (i < 3);
        setResponse(response);
    }
}
