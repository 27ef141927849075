/*
 * Keeps this activity's font size fixed by resetting the resource configuration to defaults, and
 * sets up a transparent status bar with dark icons. If dark icons can't be set, it falls back to a
 * translucent dark status bar. It also applies the app-wide default theme through the hooks it
 * overrides from ActivityImmersive.
 */
package com.pw.app.ipcpro.commonui.base;

import app.fragment.SystemBarUtil;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Window;

import com.ipc360home.R;
import com.un.componentax.act.ActivityImmersive;
import com.un.componentax.utils.StatusBarUtil;

public abstract class ActivityTheme extends ActivityImmersive {
    @Override
    public Resources getResources() {
        //使用默认配置, 忽略系统字体大小设置
        Resources resources = super.getResources();
        // A fresh Configuration reset to defaults replaces the current one on every call, so
        // fontScale goes back to 1.0 whatever the system font size is; every other field of the
        // configuration is at its default too.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();

        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSetStatusBarTheme() {
        Window window;
        // If dark icons can't be set, the fallback colour is black with alpha 63 of 255 (about
        // 25%), which keeps light status bar icons readable on a light page.
        if ((window = getWindow()) != null) {
            SystemBarUtil.resetStatusBarColor(window); //清除当前窗口跟任何状态栏相关的FLAG;
            window.setStatusBarColor(Color.TRANSPARENT); //重新设置默认值;

            //2.0 使用系统提供的, 默认会自动对textColor做处理;
            if (!StatusBarUtil.setDarkStatusBarMode(this, true)) {
                // 3.0 不能自动处理... 则需要手动设置背景;
                SystemBarUtil.setStatusBarColor(window, Color.argb(63, 0, 0, 0));
            }
        }
    }

    /**
     * Always applies R.style.ThemeShowDefault, so every subclass shares one theme unless it
     * overrides this.
     */
    @Override
    public void onThemeSetup() {
        //设置使用全局主题

        setTheme(R.style.ThemeShowDefault);
    }
}
