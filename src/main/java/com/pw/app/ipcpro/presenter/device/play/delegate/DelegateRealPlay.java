/*
 * Keeps the given activity and registers a lifecycle observer on it whose onDestroy only calls the
 * base implementation.
 */
package com.pw.app.ipcpro.presenter.device.play.delegate;

import androidx.fragment.app.FragmentActivity;

import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;

public class DelegateRealPlay {
    private FragmentActivity mActivity;

    public DelegateRealPlay(FragmentActivity activity) {
        mActivity = activity;

        mActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
            }
        });
    }


}
