/*
 * A single-method callback that delivers one boolean result.
 */
package com.torrotra.sdk.ling.ic.core;

public interface BooleanCallback {

    void onResult(boolean result);

}
