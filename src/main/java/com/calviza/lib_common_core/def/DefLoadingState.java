/*
 * Empty annotation with no elements, kept only in source code.
 */
package com.calviza.lib_common_core.def;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DefLoadingState {

}
