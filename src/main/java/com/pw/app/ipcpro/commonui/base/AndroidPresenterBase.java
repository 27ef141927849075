/*
 * Base presenter that binds to a host activity or fragment and runs a fixed init sequence:
 * onBeforeInit, initData, onInitView, initViewEvent, initDataEvent, onAfterInit. initData fills
 * the subclass's "vm" field with a ViewModel scoped to the host. onInitView builds the "vh" view
 * holder from the host's root view. Both class names come from PackageNameUtil. A reflection
 * failure in those two steps is only logged and leaves the field unset, while any other exception
 * stops the remaining steps.
 */
package com.pw.app.ipcpro.commonui.base;

import app.log.LogUtil;
import app.naming.PackageNameUtil;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * AndroidPresenterBase: 负责UI绑定及UI事件处理
 *
 */
public abstract class AndroidPresenterBase implements IPresenter {
    /**
     * Set by init; mFragment is non-null only in fragment mode, and that decides which root view
     * is used.
     */
    protected FragmentActivity mFragmentActivity = null; //Activity
    protected Fragment mFragment = null;

    final static String TAG = "PresenterAndroidBase";

    public AndroidPresenterBase() {
    }

    /***********************************************************************************************
     * 模板接口
     **********************************************************************************************/
    /**
     * Creates the view holder "vh" by reflection.
     * Contract that doesn't use 'findViewById'
     */
    public void onInitView() {
        // In fragment mode the root is the fragment's own view, which is null before onCreateView;
        // in activity mode it is the decor view, which covers the whole window, so
        // mFragmentActivity must already be set by init.
        View view = null;

        if (mFragment != null) {
            view = mFragment.getView();
        } else {
            Window window = mFragmentActivity.getWindow();
            view = window.getDecorView();
        }

        //<VH Class> vh = new <VH Class>(view)
        String vhName = PackageNameUtil.getViewHolderName(this.getClass());
        try {
            Class vhClazz = Class.forName(vhName);
            // "vh" must be declared on the concrete presenter class, and the view holder needs a
            // constructor taking a single View.
            Field vhField = this.getClass().getDeclaredField("vh");
            Constructor vhCon = vhClazz.getDeclaredConstructor(View.class);
            vhField.setAccessible(true);
            vhField.set(this, vhCon.newInstance(view));
        } catch (ClassNotFoundException
                | NoSuchFieldException
                | NoSuchMethodException
                | IllegalAccessException
                | InstantiationException
                | InvocationTargetException e) {
            logError("onInitView() has error", e);
        }
    }

    /**
     * Contract that creates the view model "vm" scoped to the activity.
     */
    public void initData(FragmentActivity fragmentActivity) {
        String vmName = PackageNameUtil.getViewModelName(this.getClass());
        try {
            Class vmClazz = Class.forName(vmName);
            Field vmField = this.getClass().getDeclaredField("vm");
            vmField.setAccessible(true);
            // ViewModelProvider returns the instance already stored for this activity if one
            // exists, so presenters of the same activity share that ViewModel.
            vmField.set(this, new ViewModelProvider(fragmentActivity).get(vmClazz));
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            logError("initData(FragmentActivity activity) has error", e);
        }
    }

    /**
     * Contract that creates the view model "vm" scoped to the fragment.
     */
    public void initData(Fragment fragment) {
        String vmName = PackageNameUtil.getViewModelName(this.getClass());
        try {
            Class vmClazz = Class.forName(vmName);
            Field vmField = this.getClass().getDeclaredField("vm");
            vmField.setAccessible(true);
            // Fragment-scoped: this instance is separate from the activity's and survives view
            // recreation while the fragment lives.
            vmField.set(this, new ViewModelProvider(fragment).get(vmClazz));
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            logError("initData(Fragment fragment) has error", e);
        }
    }

    /**
     * Contract that init views event (Touch, click)
     */
    public void initViewEvent() {
    }

    /**
     * Contract for data event
     */
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
    }

    /**
     * Auto call -> Last  during initialize things of the presenter.
     */
    public void onAfterInit() {
    }

    /**
     * Auto call -> First Of initialize things of the presenter.
     */
    public void onBeforeInit() {
    }

    /**
     * 初始化
     */
    public void init(FragmentActivity context) {
        // The ViewModel and the view holder are created before the event hooks run, so the hooks
        // can use vm and vh; any exception skips every later step.
        mFragmentActivity = context;

        try {
            onBeforeInit();

            initData(context);
            onInitView();
            initViewEvent();
            initDataEvent(context);

            onAfterInit();
        } catch (Exception e) {
            logError("init(FragmentActivity activity) vm field has error", e);
        }
    }

    public void init(Fragment fragment) {
        // getActivity() is null for a detached fragment, which leaves setAppearanceLightStatusBars
        // doing nothing.
        mFragmentActivity = fragment.getActivity();
        mFragment = fragment;

        try {
            onBeforeInit();

            initData(fragment);
            onInitView();
            initViewEvent();
            initDataEvent(fragment);

            onAfterInit();
        } catch (Exception e) {
            logError("init(Fragment fragment) has error", e);
        }
    }

    @Nullable
    public <T extends View> T findViewById(@IdRes int id) {
        View view = null;

        if (mFragment != null) {
            view = mFragment.getView();
        } else {
            Window window = mFragmentActivity.getWindow();
            view = window.getDecorView();
        }
        // Returns null when the fragment has no view yet or its view is already destroyed.
        if (null == view) {
            return null;
        }
        T v = view.findViewById(id);
        return v;
    }

    /**
     * true selects the light status bar appearance, which draws dark icons.
     */
    public void setAppearanceLightStatusBars(boolean dark) {
        Activity a = mFragmentActivity;
        if (a != null) {
            final Window window = a.getWindow();
            if (window != null) {
                WindowCompat.getInsetsController(window, window.getDecorView())
                        .setAppearanceLightStatusBars(dark);
            }
        }
    }
    /***********************************************************************************************
     * 工具函数
     **********************************************************************************************/
    /**
     * Log error report.
     */
    private void logError(String message, Throwable tr) {
        // If the logging library itself throws, the error falls back to android.util.Log, so
        // logging never breaks init.
        try {
            LogUtil.errorWithTrace("[" + TAG + "]" + message, tr);
        } catch (Exception e) {
            Log.e("PwLog", "[" + TAG + "]" + "logError message=[" + message + "], occur error=[" + e.getMessage() + "].", tr);
        }
    }
}
