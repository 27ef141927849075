/*
 * Keeps one ModelStateRememberLast in a LiveData in step with a device request. onBeforeRequest
 * reuses the current state, or creates one, and marks it 1. The subclass's request() stores its
 * reply through setResponse. onAfterRequest turns the reply's code into a state and posts the same
 * object again. Tasks sharing one LiveData therefore change a single state object in place.
 */
package com.pw.app.ipcpro.task.base;

import android.os.Handler;

import app.state.ModelStateRememberLast;

import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.ref.WeakReference;

public abstract class DeviceRequestTask<T extends ResponseBase> extends RequestTask<ModelStateRememberLast<T>> {
    protected final String TAG = "TaskRequest";

    protected LiveDataSetDirect<ModelStateRememberLast<T>> liveData;
    protected T response;
    protected int deviceId;
    protected WeakReference<Handler> handler;

    public DeviceRequestTask(int taskId,
                             int deviceId,
                             LiveDataSetDirect<ModelStateRememberLast<T>> liveData) {
        super(taskId);
        this.deviceId = deviceId;
        this.liveData = liveData;
    }

    @Override
    public void onAfterRequest() {
        // With no reply, state 2 is posted and the value from the previous run is kept.
        if (response == null) {
            result.updateState(2);
            liveData.postValue(result);
            return;
        }
        int resCode = response.getResCode();
        // Mapping: -999 defers to isSuc (3 or 2), positive gives 3, -1 gives 2, 0 gives 4; any
        // other negative code leaves the 1 set before the request.
        if (resCode == -999)
            result.updateState(response.isSuc() ? 3 : 2);
        else if (response.getResCode() > 0) {
            result.updateState(3);
        } else if (response.getResCode() == -1) {
            result.updateState(2);
        } else if (response.getResCode() == 0) {
            result.updateState(4);
        }
        result.setValue(response);
        liveData.postValue(result);
    }

    @Override
    public void onBeforeRequest() {
        ModelStateRememberLast<T> value = liveData.getValue();
        if (value == null) {
            value = new ModelStateRememberLast<>(-1, 1);
        } else {
            value.updateState(1);
        }
        value.setDeviceId(deviceId);
        liveData.postValue(value);
        // result must be set here, since onAfterRequest dereferences it.
        setResult(value);
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
