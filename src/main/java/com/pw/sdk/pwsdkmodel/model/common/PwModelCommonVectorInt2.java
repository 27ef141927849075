/*
 * Holds a mutable pair of ints, v0 and v1, which are both 0 after the no-arg constructor. It
 * defines no equals or hashCode, so two pairs compare by reference.
 */
package com.pw.sdk.pwsdkmodel.model.common;

public class PwModelCommonVectorInt2 {

    private int v0;
    private int v1;


    public PwModelCommonVectorInt2() {
    }

    public PwModelCommonVectorInt2(int v0, int v1) {
        this.v0 = v0;
        this.v1 = v1;
    }

    public int getV0() {
        return v0;
    }

    public int getV1() {
        return v1;
    }

    public void setV0(int v0) {
        this.v0 = v0;
    }

    public void setV1(int v1) {
        this.v1 = v1;
    }

    @Override
    public String toString() {
        return "PwModelCommonVectorInt2{" +
                "v0=" + v0 +
                ", v1=" + v1 +
                '}';
    }
}
