/*
 * Bid notice that the AnyThink bidding framework calls on win or loss. It forwards the price as an
 * int to the BaseAd it wraps. If the wrapped ad is null, both notices are ignored, and display
 * notices do nothing.
 */
package com.bravalia.ad.topon;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.bravalia.ad.ad.BaseAd;

import java.util.Map;

public class AdapterInit$CustomSDKBiddingNotice implements ATBiddingNotice {

    BaseAd mBaseAd;

    public AdapterInit$CustomSDKBiddingNotice(BaseAd bhNative) {
        mBaseAd = bhNative;
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        // No currency is declared here; the bid itself is reported in RMB cents by the loaders.
        return null;
    }

    @Override
    public void notifyBidDisplay(boolean success, double winPrice) {

    }

    @Override
    public void notifyBidLoss(String str, double winPrice, Map<String, Object> extMap) {
        if (mBaseAd != null) {
            // The cast drops any fraction, so a win price of 12.9 is sent as 12.
            mBaseAd.sendBHLossNotice((int) winPrice);
        }
    }

    @Override
    public void notifyBidWin(double secPrice, double currencyExchangeRate, Map<String, Object> extMap) {
        if (mBaseAd != null) {
            // The second price, not this bid's own price, is what reaches the ad, truncated the
            // same way.
            mBaseAd.sendBHWinNotice((int) secPrice);
        }
    }
}
