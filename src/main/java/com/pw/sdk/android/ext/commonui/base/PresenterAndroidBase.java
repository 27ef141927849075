/*
 * Presenter base that wires a host screen to its ViewModel and ViewHolder. Each init overload
 * records the host and then runs onBeforeInit, initData, onInitView, initViewEvent, initDataEvent
 * and onAfterInit in that order, so the ViewModel is fetched before the ViewHolder is built and
 * both before events are wired. Any Exception from these steps is logged and handed to
 * AppUncaughtHandler instead of propagating to the caller. A non-null mFragment switches view
 * lookups to the fragment's view; otherwise the activity's decor view is used.
 */
package com.pw.sdk.android.ext.commonui.base;

import app.log2.AppLog;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.sdk.android.ext.utils.AppProjectUtil;
import com.pw.sdk.android.ext.utils.env.BizPackageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Presenter 基类：通过反射为子类的 vm 字段创建 ViewModel，
 * 为 vh 字段创建 ViewHolder，并按顺序调用各初始化回调。
 */
public abstract class PresenterAndroidBase implements IPresenter {

    static final String TAG = "PresenterAndroidBase";

    @SuppressWarnings({"WeakerAccess", "SameReturnValue"})
    @Nullable
    public <T extends View> T findViewById(@IdRes int id) {
        // Returns null when the fragment has no view yet or anymore; in activity mode init must
        // have run first, since mFragmentActivity is dereferenced.
        View findRootView;
        if (mFragment != null) {
            findRootView = mFragment.getView();
        } else {
            findRootView = mFragmentActivity.getWindow().getDecorView();
        }
        if (findRootView == null) {
            return null;
        }
        return findRootView.findViewById(id);
    }// findViewById

    protected FragmentActivity mFragmentActivity;

    protected Fragment mFragment;

    public PresenterAndroidBase() {
        super();
    }// constructor

    @Override
    public void init(FragmentActivity mActivity) {
        mFragmentActivity = mActivity;
        try {
            onBeforeInit();
            initData(mActivity);
            onInitView();
            initViewEvent();
            initDataEvent(mActivity);
            onAfterInit();
        } catch (Exception e) {
            AppLog.e(TAG + " init(FragmentActivity activity) vm field has error==============" + e);
            new AppProjectUtil.AppUncaughtHandler().uncaughtException(Thread.currentThread(), e);
        }
    }// init

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void initData(FragmentActivity mActivity) {
        // The ViewModel class name comes from BizPackageUtil; the vm field must be declared on the
        // concrete presenter class, as getDeclaredField does not search superclasses.
        String packageName = BizPackageUtil.genVmPackageName(this.getClass());
        Class vmCls;
        Field vmField;
        try {
            vmCls = Class.forName(packageName);
            vmField = this.getClass().getDeclaredField("vm");
            vmField.setAccessible(true);
            // Scoped to the activity: the ViewModel survives configuration changes and is shared
            // by every presenter of that activity asking for the same class. Failures below only
            // log, leaving vm unassigned.
            vmField.set(this, new ViewModelProvider(mActivity).get(vmCls));
        } catch (ClassNotFoundException
                | NoSuchFieldException
                | IllegalAccessException e) {
            AppLog.e(TAG + " initData(FragmentActivity activity) has error==============" + e);
        }
    }// initData

    @Override
    public void initDataEvent(LifecycleOwner mLifecycleOwner) {

    }// initDataEvent

    @Override
    public void initViewEvent() {

    }// initViewEvent

    @Override
    public void onAfterInit() {

    }// onAfterInit

    @Override
    public void onBeforeInit() {

    }// onBeforeInit

    @Override
    public void onInitView() {
        View findRootView;
        if (mFragment != null) {
            findRootView = mFragment.getView();
        } else {
            findRootView = mFragmentActivity.getWindow().getDecorView();
        }

        // The ViewHolder class, named by BizPackageUtil, must have a constructor taking one View;
        // it receives the root chosen above.
        String vhClsPackage = BizPackageUtil.getVhName(this.getClass());
        Class<?> vhCls;
        Field vhField = null;
        try {
            vhCls = Class.forName(vhClsPackage);
            vhField = this.getClass().getDeclaredField("vh");
            Constructor<?> vhCon = vhCls.getDeclaredConstructor(
                    new Class[]{View.class});
            vhField.setAccessible(true);
            vhField.set(this, vhCon.newInstance(new Object[]{findRootView}));
        } catch (ClassNotFoundException
                | NoSuchFieldException
                | NoSuchMethodException
                | IllegalAccessException
                | InstantiationException
                | InvocationTargetException e) {
            // Failures are only logged, leaving vh unassigned.
            e.printStackTrace();
            AppLog.e(TAG + " onInitView() has error==============" + e);
        }
    }// onInitView

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void initData(Fragment mFragment) {
        String packageName = BizPackageUtil.genVmPackageName(this.getClass());
        Class vmCls;
        Field vmField;
        try {
            vmCls = Class.forName(packageName);
            vmField = this.getClass().getDeclaredField("vm");
            vmField.setAccessible(true);
            // Scoped to the fragment, so this ViewModel lives as long as the fragment rather than
            // its activity.
            vmField.set(this, new ViewModelProvider(mFragment).get(vmCls));
        } catch (ClassNotFoundException
                | NoSuchFieldException
                | IllegalAccessException e) {
            AppLog.e(TAG + " initData(Fragment fragment) has error==============" + e);
            e.printStackTrace();
        }
    }// initData

    @Override
    public void init(Fragment mFragment) {
        // getActivity is null for a detached fragment; view lookups still work through mFragment,
        // since the activity fallback is never taken while mFragment is set.
        mFragmentActivity = mFragment.getActivity();
        this.mFragment = mFragment;
        try {
            onBeforeInit();
            initData(mFragment);
            onInitView();
            initViewEvent();
            // The fragment itself, not its view lifecycle, is the LifecycleOwner handed to
            // initDataEvent.
            initDataEvent(mFragment);
            onAfterInit();
        } catch (Exception e) {
            AppLog.e(TAG + " init(Fragment fragment) has error==============" + e);
            new AppProjectUtil.AppUncaughtHandler().uncaughtException(Thread.currentThread(), e);
        }
    }// init
}
