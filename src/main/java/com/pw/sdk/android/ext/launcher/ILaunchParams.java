/*
 * Marker type for launch arguments passed through ContextLauncher.
 */
package com.pw.sdk.android.ext.launcher;

public interface ILaunchParams {
}
