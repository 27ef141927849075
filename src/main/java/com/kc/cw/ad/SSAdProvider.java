/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behavior.
 */
package com.kc.cw.ad;

import androidx.core.content.FileProvider;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public class SSAdProvider extends FileProvider {}
