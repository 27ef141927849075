/*
 * Activity base that pairs each screen with a presenter found by naming convention. onCreate runs
 * onBeforeInitPresenter, builds the presenter reflectively into the subclass's own field named
 * presenter, sets the layout that BizPackageUtil maps to the class, then calls the presenter's
 * public init(FragmentActivity). The order matters: the presenter exists before the view is set,
 * but init runs only after setContentView so it can look up views. A presenter that cannot be
 * created is only logged, and init is then skipped because the field stays null.
 */
package com.pw.sdk.android.ext.commonui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pw.sdk.android.ext.utils.env.BizPackageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ActivityWithPresenter extends ActivityTheme {

    private static final String PRESENTER_METHOD_INIT = "init";

    private static final String PRESENTER_NAME = "presenter";

    public ActivityWithPresenter() {
        super();
    }// ActivityWithPresenter

    /**
     * getDeclaredField searches only the concrete class, so the presenter field must be declared
     * in the subclass itself; the presenter class needs a no-argument constructor.
     */
    private void onCreatePresenter() {
        String packageName = genPresenterPackageName();
        Class<?> presenterCls;
        Field presenterField;
        try {
            presenterCls = Class.forName(packageName);
            presenterField = this.getClass().getDeclaredField("presenter");
            Constructor<?> presenterCon = presenterCls.getDeclaredConstructor();
            presenterField.setAccessible(true);
            presenterField.set(this, presenterCon.newInstance());
        } catch (ClassNotFoundException
                | InstantiationException
                | InvocationTargetException
                | NoSuchMethodException
                | IllegalAccessException
                | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected String genPresenterPackageName() {
        // Example: a.component.login.ActivityLogin gives tag Login, then
        // a.presenter.login.ActivityLogin, and finally a.presenter.login.PresenterLogin.
        String clsSimpleName = this.getClass().getSimpleName();
        String clsTag = clsSimpleName.replaceFirst("Activity", "");
        String packageName = this.getClass().getName();
        packageName = packageName.replaceFirst("component", "presenter");
        packageName = packageName.replace(clsSimpleName, "Presenter" + clsTag);
        return packageName;
    }// genPresenterPackageName

    protected Object getPresenterField() {
        Object presenterObj = null;
        try {
            Field presenterField = this.getClass().getDeclaredField(PRESENTER_NAME);
            presenterField.setAccessible(true);
            presenterObj = presenterField.get(this);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return presenterObj;
    }// getPresenterField

    /**
     * Hook that runs after super.onCreate and before the presenter is built.
     */
    protected void onBeforeInitPresenter() {

    }// onBeforeInitPresenter

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeInitPresenter();
        onCreatePresenter();
        onSetContentView();
        onInitPresenter();
    }// onCreate

    protected void onInitPresenter() {
        Object presenterField = this.getPresenterField();
        if (presenterField == null) {
            return;
        }
        String packageName = genPresenterPackageName();
        Class<?> presenterCls;
        try {
            presenterCls = Class.forName(packageName);
            Method vhField = presenterCls.getMethod(PRESENTER_METHOD_INIT, FragmentActivity.class);
            vhField.setAccessible(true);
            vhField.invoke(presenterField, this);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException e) {
            e.printStackTrace();
        }
    }// onInitPresenter

    protected void onSetContentView() {
        // A non-positive id means no layout is mapped, so setting the content view is left to the
        // subclass.
        int layoutRes = BizPackageUtil.getLayoutRes(getClass());
        if (layoutRes <= 0) {
            return;
        }
        setContentView(layoutRes);
    }// onSetContentView
}
