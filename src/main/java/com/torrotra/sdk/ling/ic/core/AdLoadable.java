/*
 * A unit that loads through a ResultCallback and reports readiness through isReady.
 */
package com.torrotra.sdk.ling.ic.core;

public interface AdLoadable {

    void load(ResultCallback callback);

    boolean isReady();

}
