/*
 * Fragment counterpart of ActivityWithPresenter. In onViewCreated it creates the presenter found
 * by naming convention and calls its init(Fragment), once the view exists so the view holder can
 * bind. The root view is inflated once and cached, so later view creations reuse it. Unlike the
 * activity version, reflection failures here throw RuntimeException. onAfterUIInited runs once the
 * main message queue goes idle.
 */
package com.pw.app.ipcpro.commonui.base;

import app.log2.Logger3;
import app.naming.PackageNameUtil;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FragmentWithPresenter extends Fragment {
    private final static String TAG = "FragmentWithPresenter";
    /**
     * Cached for the life of this fragment object, so a rebuilt presenter rebinds to the same view
     * tree.
     */
    View rootView = null;

    /**
     * Example: com.x.component.cam.FragmentCam becomes com.x.presenter.cam.PresenterCam.
     */
    public String genPresenterPackageName() {
        String oriClassName = this.getClass().getSimpleName();
        String suffixClassName = oriClassName.replaceFirst("Fragment", "");
        String currentClassName = this.getClass().getName();

        return currentClassName.replaceFirst("component", "presenter")
                .replace(oriClassName, "Presenter" + suffixClassName);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger3.log("FragmentWithPresenter:onCreateView - " + this.getClass().getSimpleName()
                + ", rootView: " + (rootView != null ? "not null" : "is null")
                + ", savedInstanceState: " + savedInstanceState);

        // When the fragment comes back from the back stack, the cached view is returned instead of
        // being inflated again.
        if (rootView != null) {
            //每次调用时, 需要将当前View从parent中remove, 否则重复调用, 会出现异常: The specified child already has a parent
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;

        } else {
            int layoutId = PackageNameUtil.getLayoutRes(this.getClass());
            // With no layout the method returns null, so there is no view and onViewCreated is not
            // called.
            if (layoutId <= 0) {
                return rootView;
            }

            // attachToRoot false, because the fragment manager attaches the view itself.
            rootView = inflater.inflate(layoutId, container, false);
        }

        return rootView;
    }

    //反射创建： presenter = new <genPresenterPackageName()>();
    public void onCreatePresenter() {
        String pkgName = genPresenterPackageName();
        try {
            Class<?> presenterClass = Class.forName(pkgName);
            // Like the activity version, the "presenter" field must be declared on the concrete
            // fragment class.
            Field presenterField = this.getClass().getDeclaredField("presenter");
            Constructor constructor = presenterClass.getDeclaredConstructor();

            presenterField.setAccessible(true);
            presenterField.set(this, constructor.newInstance());
        } catch (ClassNotFoundException | java.lang.InstantiationException | InvocationTargetException |
                 NoSuchMethodException | IllegalAccessException | NoSuchFieldException e) {
            throw new RuntimeException("Failed to create presenter " + pkgName, e);
        }
    }

    //反射调用： Class.forName(genPresenterPackageName()).init(<Fragment>);
    public void onInitPresenter() {
        String pkgName = genPresenterPackageName();

        try {
            Class<?> presenterClass = Class.forName(pkgName);
            Field presenterField = this.getClass().getDeclaredField("presenter");
            presenterField.setAccessible(true);
            Object presenterInst = presenterField.get(this);
            // init(Fragment) must be public, and AndroidPresenterBase and FragmentPresenterBase
            // provide it.
            Method initMethod = presenterClass.getMethod("init", Fragment.class);
            initMethod.setAccessible(true);
            initMethod.invoke(presenterInst, this);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException |
                 IllegalAccessException | NoSuchFieldException e) {
            throw new RuntimeException("Failed to init presenter " + pkgName, e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger3.log("FragmentWithPresenter:onViewCreated - " + this.getClass().getSimpleName() + ", savedInstanceState: " + savedInstanceState);

        // A new presenter is created each time the view is created, while its fragment-scoped
        // ViewModel is reused.
        onCreatePresenter();
        onInitPresenter();

        //防止卡顿, 将后执行阻塞到界面初始化事件消息队列空闲时;
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                onAfterUIInited();

                return false;
            }
        });
    }

    /**
     * Empty hook for work that can wait until the first frame's messages are done.
     */
    public void onAfterUIInited() {
    }
}
