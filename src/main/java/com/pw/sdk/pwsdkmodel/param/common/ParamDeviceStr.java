/*
 * Holds one string beside the base device fields; with no declared constructor, the string is set
 * through setParamStr0.
 */
package com.pw.sdk.pwsdkmodel.param.common;

import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;

public class ParamDeviceStr extends ParamDeviceBase {


    public String getParamStr0() {
        return paramStr0;
    }

    public void setParamStr0(String paramStr0) {
        this.paramStr0 = paramStr0;
    }

    String paramStr0;


}
