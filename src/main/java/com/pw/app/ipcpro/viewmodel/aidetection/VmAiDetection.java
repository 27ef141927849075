/*
 * Reads the AI detection usage count from the SDK on a background thread, saves it for the current
 * user when positive, and publishes it through liveDataUsingCount.
 */
package com.pw.app.ipcpro.viewmodel.aidetection;

import threading.ThreadExecUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmAiDetection extends AndroidViewModel {

    /**
     * Filled via postValue from the background task, so observers get the count on the main thread
     * after the read finishes.
     */
    public LiveDataSetDirect<Integer> liveDataUsingCount = new LiveDataSetDirect<>();

    public VmAiDetection(@NonNull Application application) {
        super(application);
    }

    public void postCount() {
        ThreadExecUtil.executeBackground("aiUsingCount", new Runnable() {
            @Override
            public void run() {
                int count = PwSdkManager.getInstance().getAiDetectionCount();
                // A zero or negative count is still posted to observers but is not saved.
                if (count > 0) {
                    BizSpConfig.setSpAiUserUsingAddTime(getApplication(), AppClient.getInstance().getUserId(), count);
                }
                liveDataUsingCount.postValue(count);
            }
        });
    }

}
