/*
 * Holds the settings shared by typed converters: a key name, whether the key is required, and a
 * default of type T. The base class only stores them and exposes getters.
 */
package com.pw.sdk.android.statistic.converter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public abstract class Converter<T> {

    /** key名称 */
    private String keyName;
    /** 是否必须. */
    private boolean required;
    /** 默认值. */
    private T defValue;

    /**
     * A null keyName throws NullPointerException before any field is set, while defValue may be
     * null.
     */
    public Converter(@NonNull String keyName, boolean required, @Nullable T defValue) {
        Objects.requireNonNull(keyName);
        this.keyName = keyName;
        this.required = required;
        this.defValue = defValue;
    }

    public T getDefValue() {
        return defValue;
    }

    public String getKeyName() {
        return keyName;
    }

    public boolean isRequired() {
        return required;
    }

}
