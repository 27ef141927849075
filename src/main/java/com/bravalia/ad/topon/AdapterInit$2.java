/*
 * Init callback wrapper that passes each result on to an inner callback by posting it to
 * AdapterInit.mHandler. The inner callback therefore runs on the thread that handler serves, not
 * on the thread that reported the result.
 */
package com.bravalia.ad.topon;

import com.bravalia.ad.BHAdSdk;

class AdapterInit$2 extends BHAdSdk.BHInitCallback {
    final BHAdSdk.BHInitCallback callback;
    public AdapterInit$2(BHAdSdk.BHInitCallback innerCallback) {
        this.callback = innerCallback;
    }
    @Override
    public void onInitResult(final boolean isSuccess) {
        AdapterInit.mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitResult(isSuccess);
            }
        });
    }
    @Override
    public void onOaidSuccess() {
        // The base implementation runs right away, before the forward to the inner callback is
        // posted.
        super.onOaidSuccess();
        AdapterInit.mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onOaidSuccess();
            }
        });
    }
}
