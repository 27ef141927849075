/*
 * Empty annotation with no elements, kept only in source code.
 */
package com.calviza.lib_common_model.consts.def;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DefCloudSubscribeState {

}
