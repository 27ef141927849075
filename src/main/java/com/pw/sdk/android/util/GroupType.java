/*
 * Two group kinds: a common group and an NVR group.
 */
package com.pw.sdk.android.util;

public enum  GroupType {
    COMMON_GROUP,
    NVR,
}
