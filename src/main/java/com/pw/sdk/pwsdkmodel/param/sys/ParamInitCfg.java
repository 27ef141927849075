/*
 * Holds a single region string, read and written through its getter and setter.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

public class ParamInitCfg {


    private String szRegion;

    public String getSzRegion() {
        return szRegion;
    }

    public void setSzRegion(String szRegion) {
        this.szRegion = szRegion;
    }
}
