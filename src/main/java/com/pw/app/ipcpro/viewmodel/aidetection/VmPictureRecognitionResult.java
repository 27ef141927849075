/*
 * Runs AI picture recognition and the AI server link setup and teardown on background threads
 * through the SDK device module, and keeps one detection result for later reading. Recognition
 * results are published through liveDataAiDetectionResult, while the stored result set by
 * setDetectResult is kept apart and is what the label and target getters read.
 */
package com.pw.app.ipcpro.viewmodel.aidetection;

import app.log2.AppLog;

import threading.ThreadExecUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionResult;
import com.pw.sdk.pwsdkmodel.model.RecoTargets;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;

public class VmPictureRecognitionResult extends AndroidViewModel {
    public static final String TAG = "VmPictureResult";
    /**
     * Not filled by getDetectionResult; only setDetectResult changes it.
     */
    private PwAIDetectionResult mDetectResult;
    public LiveDataSetDirect<PwAIDetectionResult> liveDataAiDetectionResult = new LiveDataSetDirect<>();

    public VmPictureRecognitionResult(@NonNull Application application) {
        super(application);
    }

    public PwAIDetectionResult getDetectResult() {
        return mDetectResult;
    }

    public void setDetectResult(PwAIDetectionResult result) {
        mDetectResult = result;
    }

    public void getDetectionResult(final int userId, final byte[] data, final int dataLen, final int label) {
        ThreadExecUtil.executeBackground("AiDetectionResult", new Runnable() {
            @Override
            public void run() {
                // userId, data, dataLen and label go unchanged to the SDK, and whatever it
                // returns, null included, is posted as is.
                PwAIDetectionResult result = PwSdk.PwModuleDevice.aiDetectionResult(userId, data, dataLen, label);
                liveDataAiDetectionResult.postValue(result);
            }
        });
    }

    public void getLinkDetectionResult() {
        ThreadExecUtil.executeBackground("AiDetectionResult", new Runnable() {
            @Override
            public void run() {
                // Host and port are fixed literals; the outcome only reaches the log and is
                // neither returned nor posted.
                boolean isLinkSuccess = PwSdk.PwModuleDevice.LinkAiServerInit("203.0.113.10", 19011);
                if (isLinkSuccess) {
                    AppLog.info("link ai link success !");
                } else {
                    // Retry once before giving up.
                    boolean isLinkSuccess1 = PwSdk.PwModuleDevice.LinkAiServerInit("203.0.113.10", 19011);
                    if (isLinkSuccess1) {
                        AppLog.info("link ai link success !");
                    } else {
                        AppLog.info("link ai link failed !");
                    }
                }
            }
        });
    }

    public void destroyLinkDetectionResult() {
        ThreadExecUtil.executeBackground("AiDetectionResult", new Runnable() {
            @Override
            public void run() {
                // As with the link call, success or failure is only logged.
                boolean isDestroySuccess = PwSdk.PwModuleDevice.LinkAiServerDestroy();
                if (isDestroySuccess) {
                    AppLog.info("destroy ai link success !");
                } else {
                    AppLog.info("destroy ai link failed !");
                }
            }
        });
    }

    public List<RecoTargets> getRecoTargetList() {
        if (mDetectResult == null) {
            // Null rather than an empty list when no result is stored, so callers must check.
            return null;
        }
        return mDetectResult.getTargets();
    }

    public int getResultLabel() {
        if (mDetectResult == null) {
            // Returns 0 when no result is stored, which callers cannot tell apart from a stored
            // label of 0.
            return 0;
        }
        return mDetectResult.getResultLabel();
    }
}
