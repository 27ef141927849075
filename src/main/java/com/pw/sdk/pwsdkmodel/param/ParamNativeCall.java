/*
 * Bundles an int method id with an optional body object of any type; the id has no setter, while
 * the body can be replaced or set to null.
 */
package com.pw.sdk.pwsdkmodel.param;

import androidx.annotation.Nullable;

public class ParamNativeCall {
    private int methodId;
    @Nullable
    private Object body;

    public ParamNativeCall(int methodId) {
        this.methodId = methodId;
    }

    @Nullable
    public Object getBody() {
        return body;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setBody(@Nullable Object body) {
        this.body = body;
    }

    public ParamNativeCall(int methodId, @Nullable Object body) {
        this.methodId = methodId;
        this.body = body;
    }



}
