/*
 * Stores a key name, a required flag and a String default, much like Converter but without
 * extending it, so there is no type parameter and only getters read the values.
 */
package com.pw.sdk.android.statistic.converter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class StringConverter {

    /** key名称 */
    private String keyName;
    /** 是否必须. */
    private boolean required;
    /** 默认值. */
    private String defValue;

    /**
     * A null keyName throws NullPointerException; defValue may be null and is returned as is.
     */
    public StringConverter(@NonNull String keyName, boolean required, @Nullable String defValue) {
        Objects.requireNonNull(keyName);
        this.keyName = keyName;
        this.required = required;
        this.defValue = defValue;
    }

    public String getDefValue() {
        return defValue;
    }

    public String getKeyName() {
        return keyName;
    }

    public boolean isRequired() {
        return required;
    }

}
