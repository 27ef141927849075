/*
 * Marks String values that name a statistic event and holds the known names; it is kept in class
 * files but is not visible through reflection.
 */
package com.pw.sdk.android.statistic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface PwStatisticEvent {
    String UNDEFINE = "UNDEFINE";

    String SAVE_PLAY_LOG = "savePlayLog";
}
