/*
 * Pairs a call's outcome with one payload object exposed as T. getSuccessData returns that payload
 * only for a non-null, successful response whose payload is an instance of the requested class,
 * and null otherwise.
 */
package com.pw.sdk.pwsdkmodel.param.response;

import app.log.LogUtil;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;

import java.util.Objects;

/**
 * A native call's result with its payload; T names the payload's type where the caller knows it.
 */
public class ResponseObject<T> extends ResponseBase {

    Object responseObject0;

    /**
     * A null payload, or one of another class such as a String asked for as Integer.class, yields
     * null because isInstance is false; a null clz throws NullPointerException before anything
     * else.
     */
    public static <T> T getSuccessData(ResponseObject ro, @NonNull Class<T> clz){
        Objects.requireNonNull(clz);
        if (ro == null){
            return null;
        }

        if (!ro.isSuc()){
            return null;
        }

        try {
            Object obj = ro.getResponseObject0();
            if (clz.isInstance(obj)){
                return clz.cast(obj);
            }
        } catch (Exception ex) {
            LogUtil.errorWithTrace("[ResponseObject]getSuccessData - clz=["+clz+"] Exception: "+ex,ex);
            return null;
        }
        return null;
    }

    /**
     * Unchecked under erasure: a wrong payload type fails only where the caller assigns the
     * result.
     */
    @SuppressWarnings("unchecked")
    public T getResponseObject0() {
        return (T) responseObject0;
    }

    public void setResponseObject0(Object responseObject0) {
        this.responseObject0 = responseObject0;
    }

    @NonNull
    @Override
    public String toString() {
        return "ResponseObject{" +
                "isSuc=" + isSuc() +
                ", unsupported=" + isUnsupported() +
                ", resCode=" + getResCode() +
                ", error=" + getError() +
                ", responseObject0=" + this.responseObject0 +
                '}';
    }
}
