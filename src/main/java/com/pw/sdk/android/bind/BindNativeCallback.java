/*
 * Declares an empty class in the bind package with no members.
 */
package com.pw.sdk.android.bind;

public class BindNativeCallback {
}
