package com.calviza.lib_common_model.consts.def;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 普通设备或球机的 通道号
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DefCloudSubsChannel {

}
