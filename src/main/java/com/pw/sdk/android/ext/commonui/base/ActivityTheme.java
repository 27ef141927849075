/*
 * Base activity that fixes the screen's look: onThemeSetup applies ThemeShowDefault, the status
 * bar is made transparent and switched to StatusBarUtil's dark status-bar mode (or a translucent
 * black bar if that fails), and getResources hands back Resources reset to a default
 * Configuration.
 */
package com.pw.sdk.android.ext.commonui.base;

import app.fragment.SystemBarUtil;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Window;

import com.pw.sdk.android.ext.R;
import com.un.componentax.act.ActivityImmersive;
import com.un.componentax.utils.StatusBarUtil;

/**
 * 默认主题
 */
public abstract class ActivityTheme extends ActivityImmersive {

    public ActivityTheme() {
        super();
    }

    /**
     * 重置为默认配置，避免系统字体缩放影响UI显示。
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // Each call re-applies a fresh default Configuration to the same Resources object, so
        // every field it carries is reset each time resources are fetched, not only the font
        // scale.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onSetStatusBarTheme() {
        Window window = getWindow();
        // Without a window there is nothing to style, so the call is skipped.
        if (window == null) {
            return;
        }
        SystemBarUtil.resetStatusBarColor(window);
        window.setStatusBarColor(0x00000000);

        // If the light status-bar text mode cannot be set, the status bar falls back to black at
        // alpha 0x3F (63 of 255, about 25%).
        if (!StatusBarUtil.setDarkStatusBarMode(this, true)) {
            // 半透明黑色状态栏
            SystemBarUtil.setStatusBarColor(window, 0x3F000000);
        }
    }

    @Override
    protected void onThemeSetup() {
        setTheme(R.style.ThemeShowDefault);
    }
}
