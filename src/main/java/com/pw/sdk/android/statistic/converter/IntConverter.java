/*
 * Stores a key name, a required flag and an int default, much like Converter but without extending
 * it, so there is no type parameter and only getters read the values.
 */
package com.pw.sdk.android.statistic.converter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class IntConverter {

    /** key名称 */
    private String keyName;
    /** 是否必须. */
    private boolean required;
    /** 默认值. */
    private int defValue;

    /**
     * A null keyName throws NullPointerException before any field is set.
     */
    public IntConverter(@NonNull String keyName, boolean required, @Nullable int defValue) {
        Objects.requireNonNull(keyName);
        this.keyName = keyName;
        this.required = required;
        this.defValue = defValue;
    }

    public int getDefValue() {
        return defValue;
    }

    public String getKeyName() {
        return keyName;
    }

    public boolean isRequired() {
        return required;
    }

}
