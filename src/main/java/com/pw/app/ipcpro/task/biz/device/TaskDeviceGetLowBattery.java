/*
 * Asks the remote SDK for one device's power state, making up to three attempts, and hands the
 * final response to the base task through setResponse.
 */
package com.pw.app.ipcpro.task.biz.device;

import com.pw.app.ipcpro.task.base.DeviceRequestTask;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

import app.state.ModelStateRememberLast;
import tasklog.TaskLog;

public class TaskDeviceGetLowBattery extends DeviceRequestTask<ResponseObject> {

    public TaskDeviceGetLowBattery(Integer producerId, Integer deviceId, LiveDataSetDirect<ModelStateRememberLast<ResponseObject>> direct) {
        super(producerId, deviceId, direct);
    }

    @Override
    public void request() {
        ResponseObject response = null;
        int requestTimes = 0;
        int maxCount = 3;
        // Repeats only while the response is null or a failure with error 0 or 1500. For example,
        // a first call failing with 1500 and a second succeeding makes two calls and stores the
        // success.
        while (requestTimes < maxCount) {
            response = PwSdkManager.getInstance().getDevicePowerStateFromRemote(deviceId);
            ++requestTimes;
            TaskLog.log("[TaskRequest][lowPowerBattery] request times : " + requestTimes);
            // stop on success or on any error other than 0 and 1500
            if (response != null && (response.isSuc() || response.getError() != 0L && response.getError() != 1500L)) {
                break;
            }
        }
        // After three attempts, the last response is passed on unchanged, even if it is null or
        // still a retryable failure.
        setResponse(response);
    }
}
