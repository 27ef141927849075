/*
 * Holds a device config as parallel arrays of codes and values plus a declared length, and turns
 * them into a code-to-value map on request. isValuesAvailable gates both getLength and the map.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class PwModDevConfigParam {

    int[] codes;
    int[] values;
    int length;
    ConcurrentHashMap<Integer, Integer> codeValueMap;

    public PwModDevConfigParam() {
    }

    @NonNull
    public ConcurrentHashMap<Integer, Integer> convertCodeValueToMap() {
        // The map is created once and reused. It is filled only while empty, so later setCodes or
        // setValues calls do not change a map that is already filled. Codes of 0 or below are
        // skipped, and a repeated code keeps its last value: codes {3,0,3} with values {1,2,4}
        // give {3=4}.
        if (codeValueMap == null) {
            codeValueMap = new ConcurrentHashMap<>();
        }
        if (!isValuesAvailable()) {
            return codeValueMap;
        }
        if (codeValueMap.isEmpty()) {
            for (int i = 0; i < codes.length; i++) {
                if (codes[i] > 0) {
                    codeValueMap.put(codes[i], values[i]);
                }
            }
        }
        return codeValueMap;
    }

    public int[] getCodes() {
        return codes;
    }

    public int getLength() {
        if (!isValuesAvailable()) {
            return 0;
        }
        return length;
    }

    public int[] getValues() {
        return values;
    }

    public boolean isValuesAvailable() {
        // Requires non-null arrays of equal, non-zero size that also match length.
        return null != codes && null != values && codes.length >= 1 && length == codes.length && codes.length == values.length;
    }

    public void setCodes(int[] codes) {
        this.codes = codes;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModDevConfigParam{" +
            "length=" + length +
            ", codes=" + (null == codes ? 0 : codes.length) + " " + Arrays.toString(codes) +
            "\n values=" + (null == values ? 0 : values.length) + " " + Arrays.toString(values) +
            '}';
    }

}
