package com.un.componentax.act;

import app.fragment.SystemBarUtil;

import android.view.Window;
import android.view.WindowManager;

public abstract class ActivityImmersive extends ActivityBase {

    @Override
    public void onWindowSetup() {
        final Window wnd = getWindow();
        //clear fullscreen flag
        wnd.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //enable immersive mode
        SystemBarUtil.enableLayoutBehindStatusBar(wnd);

        // The theme hook runs after the window is set to lay out behind the status bar. The base
        // version does nothing.
        onSetStatusBarTheme();
    }

    /**
     * set status bar theme to light(dark,text) if background is light,
     * or to dark(light,icon) is background is dark
     *
     */
    public void onSetStatusBarTheme() {

    }

}
