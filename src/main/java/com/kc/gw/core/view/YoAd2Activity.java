/*
 * Hosts an ad as a bare Activity with a transparent window and no open animation. Setup, resume,
 * pause, stop and activity results are handed to native methods, which receive the activity itself
 * and, for setup, the SDK level. Each native call sits in a catch of Throwable that drops the
 * error, including an UnsatisfiedLinkError if no native implementation is linked, so the lifecycle
 * continues.
 */
package com.kc.gw.core.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.kc.ads.Logger3;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 展示作为Activity的广告
 */
@Keep
public class YoAd2Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger3.log(new Object[]{"YoAd2Activity-onCreate"});
        overridePendingTransition(0, 0);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen bounds, over the
            // system bar areas.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        try {
            setupWindow(this, Build.VERSION.SDK_INT);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            activityResult(requestCode, resultCode);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger3.log(new Object[]{"YoAd2Activity-onResume"});
        try {
            resume(this);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            pause(this);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            stop(this);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onDestroy() {
        // Unlike the other lifecycle steps, destruction is only logged and is not forwarded to
        // native code.
        super.onDestroy();
        Logger3.log(new Object[]{"YoAd2Activity-onDestroy"});
    }

    public native void setupWindow(Activity activity, int sdkInt);

    public native void resume(Activity activity);

    public native void pause(Activity activity);

    public native void stop(Activity activity);

    public native void activityResult(int i1, int i2);
}
