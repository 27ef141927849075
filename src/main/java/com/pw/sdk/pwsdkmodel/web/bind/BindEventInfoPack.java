/*
 * Holds one read-only snapshot of a device-binding attempt. It covers where the scan started, the
 * scanned QR text and its parsed form, the Bluetooth-read device info, the bind parameters and
 * response, the binding result and the step history. All values are fixed in the constructor, and
 * only the step queue is copied, into a new LinkedList.
 */
package com.pw.sdk.pwsdkmodel.web.bind;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceAck;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import java.util.LinkedList;
import java.util.Queue;

public class BindEventInfoPack{
    private final boolean enterQrPage;//是否从扫描页面进入

    private final String qrCode;//二维码扫描内容
    private final PwModQrInfo qrInfo;//二维码解析内容

    private final PwBindApDevice apDevice;//Station配网蓝牙获取的设备信息
    /**
     * Boxed, so null is a third state beside true and false.
     */
    private final Boolean support96135;

    private final ParamBind paramBind;//配网参数
    private final PwBindApDeviceAck bindResponse;//配网响应

    private final PwIpcBindingInfo ipcBindingInfo;//绑定结果

    private final LinkedList<BindStepFlow> bindStepFlowQueue;//配网步骤

    public BindEventInfoPack(boolean enterQrPage, String qrCode, PwModQrInfo qrInfo, PwBindApDevice
            apDevice, Boolean support96135, ParamBind paramBind, PwBindApDeviceAck bindResponse,
                             PwIpcBindingInfo ipcBindingInfo, @NonNull Queue<BindStepFlow> bindStepFlowQueue) {
        this.enterQrPage = enterQrPage;
        this.qrCode = qrCode;
        this.qrInfo = qrInfo;
        this.apDevice = apDevice;
        this.support96135 = support96135;
        this.paramBind = paramBind;
        this.bindResponse = bindResponse;
        this.ipcBindingInfo = ipcBindingInfo;
        // Copying keeps later adds or removes on the caller's queue out of this snapshot. The
        // BindStepFlow objects themselves are shared, and a null queue makes addAll throw.
        this.bindStepFlowQueue = new LinkedList<>();

        this.bindStepFlowQueue.addAll(bindStepFlowQueue);
    }

    public PwBindApDevice getApDevice() {
        return apDevice;
    }

    public PwBindApDeviceAck getBindResponse() {
        return bindResponse;
    }

    public LinkedList<BindStepFlow> getBindStepFlowQueue() {
        // Returns the internal list itself, so changes made through it alter this pack.
        return bindStepFlowQueue;
    }

    public PwIpcBindingInfo getIpcBindingInfo() {
        return ipcBindingInfo;
    }

    public ParamBind getParamBind() {
        return paramBind;
    }

    public String getQrCode() {
        return qrCode;
    }

    public PwModQrInfo getQrInfo() {
        return qrInfo;
    }

    public Boolean getSupport96135() {
        return support96135;
    }

    public String getUUid(){
        // Null when there is no apDevice; otherwise the device's MAC id.
        return apDevice !=null? apDevice.getMacId() : null;
    }

    public boolean isEnterQrPage() {
        return enterQrPage;
    }
}
