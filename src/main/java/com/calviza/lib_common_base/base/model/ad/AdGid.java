/*
 * Ad placement group ids as int constants; the source-retained annotation marks int parameters
 * only during compilation.
 */
package com.calviza.lib_common_base.base.model.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdGid {
     int None = 0;
     int Top = 1;
     int Bottom = 2;
     int DevEmpty = 3;
     int AdDialog = 4;
     int HomeFullScreen = 5;
}
