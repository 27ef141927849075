package com.calviza.lib_common_model.consts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 云台索引
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PwConstDevice$PtzIndex {
}
