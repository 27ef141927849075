/*
 * Final class with an empty body: no fields or methods.
 */
package com.pw.sdk.android.util.commonutil;

public final class EmptyMarkerD {
}
