/*
 * Runnable that reports to the wrapped init callback first an OAID success and then a successful
 * init result, in that order.
 */
package com.bravalia.ad.topon;

import com.bravalia.ad.BHAdSdk;

class AdapterInit$1 implements Runnable {
    final BHAdSdk.BHInitCallback callback;
    public AdapterInit$1(BHAdSdk.BHInitCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.onOaidSuccess();
        callback.onInitResult(true);
    }
}
