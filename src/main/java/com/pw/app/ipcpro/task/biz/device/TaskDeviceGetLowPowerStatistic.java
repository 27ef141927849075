/*
 * Fetches the low-power statistics object for deviceId through getLowPowerDeviceStatistic, calling
 * up to three times. The reply from the last call made, which may be null, is stored through
 * setResponse for DeviceRequestTask to turn into a state.
 */
package com.pw.app.ipcpro.task.biz.device;

import app.log.LogUtil;
import app.state.ModelStateRememberLast;

import com.pw.app.ipcpro.task.base.DeviceRequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

public class TaskDeviceGetLowPowerStatistic extends DeviceRequestTask<ResponseObject> {
    public TaskDeviceGetLowPowerStatistic(Integer taskId, Integer deviceId, LiveDataSetDirect<ModelStateRememberLast<ResponseObject>> liveData) {
        super(taskId, deviceId, liveData);
    }

    @Override
    public void request() {
        ResponseObject response = null;
        int i = 0;
        do {
            response = PwSdk.PwModuleDevice.getLowPowerDeviceStatistic(deviceId);
            i++;
            LogUtil.info("[TaskRequest][lowPowerStatistic] request times : " + i);
            // Any other error ends the loop at once, so an error of 42 on the first call gives
            // that reply after one call.
            if (null != response && (response.isSuc() || (response.getError() != 0L && response.getError() != 1500L))) {
                break;
            }
        } while (i < 3);
        setResponse(response);
    }
}
