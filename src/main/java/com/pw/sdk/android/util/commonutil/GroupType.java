/*
 * Lists two group kinds, COMMON_GROUP and NVR, with no further data.
 */
package com.pw.sdk.android.util.commonutil;

public enum GroupType {
    COMMON_GROUP,
    NVR;
}
