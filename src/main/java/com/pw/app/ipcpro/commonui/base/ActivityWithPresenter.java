/*
 * Pairs each activity with a presenter found by naming convention. onCreate builds the presenter
 * through reflection and stores it in the subclass's "presenter" field. It then sets the layout
 * that PackageNameUtil picks and calls the presenter's init(FragmentActivity) through reflection.
 * The order matters: the presenter exists before the layout is set, and init runs only after
 * setContentView, so the presenter can find views. Lookup and creation failures are printed and
 * swallowed, but an exception thrown inside init is rethrown.
 */
package com.pw.app.ipcpro.commonui.base;

import app.naming.PackageNameUtil;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ActivityWithPresenter extends ActivityTheme {
    /**
     * The field must be declared on the concrete subclass itself, because getDeclaredField does
     * not search superclasses.
     */
    private final static String PRESENTER_NAME = "presenter"; //Activity的Presenter属性名称
    private final static String PRESENTER_METHOD_INIT = "init";

    /***********************************************************************************************
     * 模板接口
     ***********************************************************************************************/
    public void onBeforeInitPresenter() {
    }

    /**
     * Hook order: super.onCreate, onBeforeInitPresenter (the presenter does not exist yet),
     * presenter creation, edge-to-edge window, layout, then presenter init.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onBeforeInitPresenter();

        onCreatePresenter();

        // With decor fitting off, content draws behind the system bars, which matches the
        // transparent status bar set in ActivityTheme.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        onSetContentView();
        onInitPresenter();
    }

    public void onSetContentView() {
        int layoutId = PackageNameUtil.getLayoutRes(this.getClass());

        // A zero or negative id means no layout was found for this class, so setContentView is
        // skipped and the presenter later binds to an empty decor view.
        if (layoutId <= 0) {
            return;
        }

        setContentView(layoutId);
    }

    //反射调用： Class.forName(genPresenterPackageName()).init(<Activity>);
    public void onInitPresenter() {
        // Null when the field is missing or creation failed, in which case init is silently
        // skipped.
        Object presenterInst = getPresenterField();

        if (presenterInst != null) {
            String pkgName = genPresenterPackageName();

            try {
                Class<?> presenterClass = Class.forName(pkgName);
                // getMethod only finds public methods, declared or inherited;
                // AndroidPresenterBase.init(FragmentActivity) matches this signature.
                Method initMethod = presenterClass.getMethod(PRESENTER_METHOD_INIT, FragmentActivity.class);
                initMethod.setAccessible(true);
                initMethod.invoke(presenterInst, this);
            } catch (InvocationTargetException e) {
                // Unwrapping keeps the real exception from inside init visible, instead of the
                // reflection wrapper.
                throw new RuntimeException(e.getCause());
            } catch (ClassNotFoundException | NoSuchMethodException |
                     IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    //反射创建： presenter = new <genPresenterPackageName()>();
    private void onCreatePresenter() {
        String pkgName = genPresenterPackageName();

        try {
            Class<?> presenterClass = Class.forName(pkgName);
            Field presenterField = this.getClass().getDeclaredField(PRESENTER_NAME);
            // The presenter class needs a no-argument constructor.
            Constructor constructor = presenterClass.getDeclaredConstructor();
            presenterField.setAccessible(true);
            presenterField.set(this, constructor.newInstance());
        } catch (ClassNotFoundException |
                 InstantiationException |
                 InvocationTargetException |
                 NoSuchMethodException |
                 IllegalAccessException |
                 NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: com.x.component.home.ActivityHome has simple name ActivityHome and suffix Home; the
     * first "component" becomes "presenter", and ActivityHome becomes PresenterHome, giving
     * com.x.presenter.home.PresenterHome.
     */
    public String genPresenterPackageName() {
        String oriClassName = this.getClass().getSimpleName();
        String suffixClassName = oriClassName.replaceFirst("Activity", "");
        String currentClassName = this.getClass().getName();

        return currentClassName.replaceFirst("component", "presenter")
                .replace(oriClassName, "Presenter" + suffixClassName);
    }

    /**
     * Returns null when the subclass declares no "presenter" field or the field is unset.
     */
    public Object getPresenterField() {
        Object presenterObj = null;

        try {
            Field presenterField = this.getClass().getDeclaredField(PRESENTER_NAME);
            presenterField.setAccessible(true);
            presenterObj = presenterField.get(this);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }

        return presenterObj;
    }
}
