/*
 * Holds parallel arrays of config codes and values plus a declared length, and turns them into a
 * code-to-value map on demand. isValuesAvailable gates both the map and getLength, and it requires
 * the three sizes to agree.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备配置参数选项
 */
public class PwModDevConfigParam {
    /**
     * length has no setter in this class, and while it differs from codes.length the data counts
     * as unavailable.
     */
    int length;
    int[] codes;
    int[] values;

    ConcurrentHashMap<Integer, Integer> codeValueMap;

    /**
     * 转换为集合
     */
    @NonNull
    public ConcurrentHashMap<Integer, Integer> convertCodeValueToMap() {
        if (codeValueMap == null) {
            codeValueMap = new ConcurrentHashMap<>();
        }
        if (isValuesAvailable()) {
            // The map is built only once, so after it holds entries, later calls to setCodes or
            // setValues are not reflected in it. Codes of 0 or below are skipped, and a repeated
            // code keeps its last value: codes {3, 0, 3} with values {10, 20, 30} give {3=30}.
            if (codeValueMap.isEmpty()) {
                for (int i = 0; i < codes.length; i++) {
                    int code = codes[i];
                    if (code > 0) {
                        codeValueMap.put(code, values[i]);
                    }
                }
            }
        }
        return codeValueMap;
    }

    public int[] getCodes() {
        return codes;
    }

    public int getLength() {
        return !isValuesAvailable() ? 0 : length;
    }

    public int[] getValues() {
        return values;
    }

    /**
     * 数据长度验证
     */
    public boolean isValuesAvailable() {
        return codes != null && values != null &&
                codes.length >= 1 && (length == codes.length && codes.length == values.length);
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
                ", codes=" + (codes != null ? codes.length : 0) + " " + Arrays.toString(codes) +
                "\n values=" + (values != null ? values.length : 0) + " " + Arrays.toString(values) +
                '}';
    }
}
