/*
 * A serializable carrier for one text and one number, both settable after construction.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;
import java.io.Serializable;

/**
 * A plain value that a native reply carries, e.g. the text of a camera's bind log.
 */
public class NormalJniData implements Serializable {
    private String stringValue;
    private int intValue;

    /**
     * The no-argument form leaves the text null and the number 0.
     */
    public NormalJniData() {
    }

    /**
     * Sets only the text; the number keeps its default of 0.
     */
    public NormalJniData(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    @NonNull
    @Override
    public String toString() {
        // A null text prints as null, and neither field is quoted.
        return "NormalJniData{" +
                "stringValue=" + stringValue +
                ", intValue=" + intValue +
                '}';
    }
}
