/*
 * Abstract base for the recognition abilities. It marks every subclass as an AI recognition type
 * and reports no tracking support unless a subclass overrides it. It also carries a recognition
 * setting and an IPC state, which callers set and read back as plain fields.
 */
package com.calviza.lib_common_base.base.model.ability;

import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwModAIRecognitionSetting;

public abstract class PwAbilityStatusAIDetectBase extends PwAbilityStatusInLibCommonBase {


    public boolean isSupportTrack() {
        return false;
    }

    @Override
    public boolean isAiRecognitionType() {
        return true;
    }

    // 功能定制信息
    protected PwModAIRecognitionSetting recognitionSetting;

    public PwModAIRecognitionSetting getRecognitionSetting() {
        return recognitionSetting;
    }

    public void setRecognitionSetting(PwModAIRecognitionSetting recognitionSetting) {
        this.recognitionSetting = recognitionSetting;
    }

    @Override
    public ValueAddedServiceMsg getIpcState() {
        return ipcState;
    }

    @Override
    public void setIpcState(ValueAddedServiceMsg ipcState) {
        this.ipcState = ipcState;
    }

    @Override
    public String toString() {
        return "PwAbilityStatusAIDetectBase{" +
                "recognitionSetting=" + recognitionSetting +
                ", abilityCode=" + abilityCode +
                '}';
    }
}
