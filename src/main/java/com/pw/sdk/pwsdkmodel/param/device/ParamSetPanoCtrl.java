/*
 * Packs a panoramic control command of an operation, flags and x, y values. All four are fixed at
 * construction, since the fields are package-private and no accessors exist.
 */
package com.pw.sdk.pwsdkmodel.param.device;

public class ParamSetPanoCtrl {

    public ParamSetPanoCtrl(int operation,int flags,int x,int y){
        this.operation = operation;
        this.flags = flags;
        this.x = x;
        this.y = y;
    }

    int operation;
    int flags;
    int x;
    int y;
}
