/*
 * Carries one ad identifier, given by the one-argument constructor or setFirstAdId and read by
 * getFirstAdId; implements Serializable for Java serialization.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import java.io.Serializable;

/**
 * AD Display Callback Message
 */
public class SubAdDisplay implements Serializable {
    private static final String TAG = "SubAdDisplay";

    /**
     * Null after the no-argument constructor until the setter runs.
     */
    private String  firstAdId;

    public SubAdDisplay() {

    }

    public String getFirstAdId() { return firstAdId; }

    public void setFirstAdId(String  iFirstAdId) { firstAdId = iFirstAdId; }

    @Override
    public String  toString() {
        return "SubAdDisplay{" +
                "firstAdId='" + firstAdId + '\'' +
                '}';
    }

    public SubAdDisplay(String  iFirstAdId) {
        firstAdId = iFirstAdId;
    }

}
