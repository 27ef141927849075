/*
 * Fragment base that pairs each fragment with a presenter by naming convention, like the activity
 * base but failing hard: any reflective error becomes a RuntimeException naming the presenter
 * class. onCreateView inflates the layout BizPackageUtil maps to the class once and keeps it in
 * rootView for later view recreations. Each onViewCreated builds a new presenter into the
 * subclass's presenter field, calls its public init(Fragment), then queues onAfterUIInited to run
 * once when the thread's message queue next goes idle.
 */
package com.pw.sdk.android.ext.commonui.base;

import app.log2.AppLog;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pw.sdk.android.ext.utils.env.BizPackageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("unused")
public class FragmentWithPresenter extends Fragment {

    private static final String TAG = "FragmentWithPresenter";

    /**
     * Cached root view, reused when the fragment's view is recreated, for example on return from
     * the back stack, so the same inflated views come back.
     */
    View rootView;

    @SuppressWarnings("ConstantConditions")
    protected String genPresenterPackageName() {
        String clsSimpleName = this.getClass().getSimpleName();
        // Example: a.component.home.FragmentHome gives a.presenter.home.PresenterHome.
        String clsTag = clsSimpleName.replaceFirst("Fragment", "");
        String packageName = this.getClass().getName();
        packageName = packageName.replaceFirst("component", "presenter");
        packageName = packageName.replace(clsSimpleName, "Presenter" + clsTag);
        return packageName;
    }// genPresenterPackageName

    protected void onAfterUIInited() {

    }// onAfterUIInited

    protected void onCreatePresenter() {
        final String packageName = genPresenterPackageName();
        final Class<?> presenterCls;
        final Field presenterField;
        try {
            presenterCls = Class.forName(packageName);
            // Lookup is on the concrete class only, and the presenter class needs a no-argument
            // constructor.
            presenterField = this.getClass().getDeclaredField("presenter");
            Constructor<?> presenterCon = presenterCls.getDeclaredConstructor();
            presenterField.setAccessible(true);
            presenterField.set(this, presenterCon.newInstance());
        } catch (ClassNotFoundException
                | java.lang.InstantiationException
                | InvocationTargetException
                | NoSuchMethodException
                | IllegalAccessException
                | NoSuchFieldException e) {
            throw new RuntimeException("Failed to create presenter " + packageName, e);
        }
    }// onCreatePresenter

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.d("FragmentWithPresenter:onCreateView - " +
                this.getClass().getSimpleName() +
                ", rootView: " +
                (rootView == null ? "is null" : "not null") +
                ", savedInstanceState: " + savedInstanceState);
        if (rootView != null) {
            // A view can have only one parent, so the cached view is detached from its old
            // container before the framework attaches it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            int layoutRes = BizPackageUtil.getLayoutRes(this.getClass());
            if (layoutRes <= 0) {
                // rootView is still null here, so the fragment gets no view; the framework then
                // does not call onViewCreated and no presenter is made.
                return rootView;
            }
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            rootView = inflater.inflate(layoutRes, container, false);
        }
        return rootView;
    }// onCreateView

    protected void onInitPresenter() {
        String packageName = genPresenterPackageName();
        Class<?> presenterCls;
        Field presenterField;
        try {
            presenterCls = Class.forName(packageName);
            presenterField = this.getClass().getDeclaredField("presenter");
            presenterField.setAccessible(true);
            // get presenter object
            Object presenterObj = presenterField.get(this);

            Method vhField = presenterCls.getMethod("init", Fragment.class);
            vhField.setAccessible(true);
            vhField.invoke(presenterObj, this);
        } catch (ClassNotFoundException
                | InvocationTargetException
                | NoSuchMethodException
                | IllegalAccessException
                | NoSuchFieldException e) {
            throw new RuntimeException("Failed to init presenter " + packageName, e);
        }
    }// onInitPresenter

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.d("FragmentWithPresenter:onViewCreated - " +
                this.getClass().getSimpleName() +
                ", savedInstanceState: " + savedInstanceState);
        // With a reused rootView this runs again after each view recreation, replacing the
        // previous presenter with a fresh instance.
        onCreatePresenter();
        onInitPresenter();
        // Returning false removes the handler after its first call, so onAfterUIInited runs once
        // per onViewCreated, after the messages already queued are handled.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                onAfterUIInited();
                return false;
            }
        });
    }// onViewCreated
}
