package com.pw.app.ipcpro.presenter.account;

import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.feature.ad.ItfSplashAdView;
import com.pw.app.ipcpro.viewholder.VhSplashAd;
import com.pw.app.ipcpro.viewmodel.account.VmSplashAd;

import app.ads.SplashAdDelegate;

/**
 * The splash ad page: SplashAdDelegate loads the ad into the page's containers and follows the
 * page's lifecycle; every outcome of the ad ends in jump(), which leaves the page.
 */
public class PresenterSplashAd extends AndroidPresenterBase implements ItfSplashAdView {
    private static final String TAG = "PresenterSplashAd";

    VhSplashAd vh;
    VmSplashAd vm;
    private SplashAdDelegate splashAdDelegate;

    @Override
    public void onInitView() {
        super.onInitView();
        splashAdDelegate = new SplashAdDelegate(this);
        splashAdDelegate.onCreate(mFragmentActivity);
        mFragmentActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                splashAdDelegate.onStart(mFragmentActivity);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                splashAdDelegate.onResume(mFragmentActivity);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                splashAdDelegate.onPause(mFragmentActivity);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                splashAdDelegate.onStop(mFragmentActivity);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                splashAdDelegate.onDestroy(mFragmentActivity);
            }
        });
        splashAdDelegate.loadAdInto(mFragmentActivity, vh.vRootLayout, vh.vAdContainer, vh.vMaskLayout);
    }

    /**
     * Back and home don't leave the page while the ad runs; the page ends through jump().
     */
    public boolean interruptKeyDown(int keyCode, KeyEvent event) {
        return splashAdDelegate != null && splashAdDelegate.isExitKey(keyCode, event);
    }

    @Override
    public void jump() {
        mFragmentActivity.finish();
    }
}
