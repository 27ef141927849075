/*
 * Reports a load outcome: a position id on success or a throwable on failure.
 */
package com.torrotra.sdk.ling.ic.core;

public interface ResultCallback {

    void onSuccess(String posId);

    void onError(Throwable error);

}
