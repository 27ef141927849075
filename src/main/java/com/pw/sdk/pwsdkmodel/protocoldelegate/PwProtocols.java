/*
 * Declares device operations keyed by a long device id: reading and writing video frame
 * parameters, super night vision data and value-added service data, plus setting AI detection.
 * Setters report their outcome as a boolean, except setDeviceAIDetection, which returns an int.
 */
package com.pw.sdk.pwsdkmodel.protocoldelegate;

import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

public interface PwProtocols {

    ResponseObject getDeviceVideoFrameParam(long deviceId);

    boolean setDeviceVideoFrameParam(long deviceId, PwModVideoFrameParam pwModVideoFrameParam);

    int setDeviceAIDetection(long deviceId, int type, int filter, int value);

    /**
     * The same isOpen flag is also taken by the matching setter below.
     */
    PwModSuperNightVision getSuperNightVisionData(long deviceId, boolean isOpen);

    boolean setSuperNightVisionResultBool(long deviceId, PwModSuperNightVision pwModSuperNightVision, boolean isOpen);

    ValueAddedServiceMsg getValueAddedServiceData(final long deviceId, final int operateType);

    boolean setValueAddedService(final long deviceId, final ValueAddedServiceMsg valueAddedServiceMsg);

}
