/*
 * Carries a call's base outcome from ResponseBase plus two int results, each 0 until its setter
 * runs; toString nests the base's own text ahead of both values.
 */
package com.pw.sdk.pwsdkmodel.param.response;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;

public class ResponseInt extends ResponseBase{
    /**
     * Stays 0 unless set, so check isSuc rather than reading 0 as a result.
     */
    int responseInt0;
    int responseInt1;

    public int getResponseInt0() {
        return responseInt0;
    }

    public int getResponseInt1() {
        return responseInt1;
    }

    public void setResponseInt0(int responseInt0) {
        this.responseInt0 = responseInt0;
    }

    public void setResponseInt1(int responseInt1) {
        this.responseInt1 = responseInt1;
    }

    @NonNull
    @Override
    public String toString() {
        return "ResponseInt{" +
                "base=" +super.toString()+
                "responseInt0=" + responseInt0 +
                ", responseInt1=" + responseInt1 +
                '}';
    }
}
