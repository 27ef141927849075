/*
 * Callbacks for an ad's click, close, error, exposure and reward events.
 */
package com.torrotra.sdk.ling.ic.core;

import com.torrotra.sdk.ling.ic.bh.exception.BHAdError;

public interface AdListener {

    void onAdClick();

    void onAdClose();

    void onAdError(BHAdError error);

    void onAdExpose();

    void onAdReward();

}
