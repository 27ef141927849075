/*
 * When run, marks RcSdk initialized if it is not yet, then posts a config fetch through the
 * AdScheduler singleton.
 */
package app.ad.init;

import ad.preload.AdScheduler;

import com.bravalia.ad.base.ad.RcSdk;

public final class SdkInitTask implements Runnable {
    @Override
    public final void run() {
        if(!RcSdk.isInitialized()) {
            RcSdk.markInitialized();
            AdScheduler.getInstance().postFetchConfig();
        }
    }
}
