/*
 * Presenter base for hosts that swap fragments inside a container view. Both init overloads
 * capture the host activity's support FragmentManager before the base init runs, so the setup
 * hooks can already add fragments. The static helpers do the transactions, and the instance
 * methods forward to them with the stored manager and quietly do nothing, or return null, while no
 * manager is known. Each added fragment is tagged and pushed on the back stack under its simple
 * class name, which is the name the back methods take.
 */
package com.pw.sdk.android.ext.commonui.base;

import app.log2.AppLog;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 仅仅针对fragment方案
 * <p>
 * 通过 fragmentManager 在指定容器中添加、查找和回退 fragment
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class PresenterFragmentBase extends PresenterAndroidBase {

    static final String TAG = "PresenterFragmentBase";

    protected FragmentManager fragmentManager;

    @IdRes
    protected int fragmentContainer;

    public static void sAddFragment(@NonNull FragmentManager manager, @IdRes int fragmentContainer, @NonNull FragmentWithPresenter fragmentNew) {
        final String name = fragmentNew.getClass().getSimpleName();
        Fragment fragmentCurr = sGetCurrFragment(manager, fragmentContainer);
        AppLog.d(TAG + " addFragment - : " + name + " currFragment: " + fragmentCurr);
        // When the container already holds a fragment it is hidden rather than removed, so popping
        // this entry shows it again.
        if (fragmentCurr != null) {
            manager.beginTransaction()
                    .add(fragmentContainer, fragmentNew, name)
                    .addToBackStack(name)
                    .hide(fragmentCurr)
                    .show(fragmentNew)
                    .commitAllowingStateLoss();
        } else {
            // commitAllowingStateLoss lets the add run even after the host saved its state, at the
            // cost that the change may be lost on restore.
            manager.beginTransaction()
                    .add(fragmentContainer, fragmentNew, name)
                    .addToBackStack(name)
                    .show(fragmentNew)
                    .commitAllowingStateLoss();
        }
    }// sAddFragment

    public static Fragment sGetCurrFragment(@NonNull FragmentManager manager, @IdRes int fragmentContainerId) {
        // Returns the newest fragment added to the container, which after sAddFragment is the
        // visible one, or null if none.
        Fragment currentFragment = manager.findFragmentById(fragmentContainerId);
        AppLog.d(TAG + " getCurrFragment - : " + currentFragment);
        return currentFragment;
    }// sGetCurrFragment

    public static void sToBackFragment(@NonNull FragmentManager manager) {
        // popBackStack is queued and runs later, whereas the inclusive variant below pops at once
        // with popBackStackImmediate.
        manager.popBackStack();
    }// sToBackFragment

    public static void sToBackFragment(@NonNull FragmentManager manager, @NonNull String name) {
        // Flag 0 pops the entries above the named one and keeps the named entry; with two
        // fragments of the same class the most recent entry of that name is used.
        manager.popBackStack(name, 0);
    }// sToBackFragment

    public static void sToBackFragmentWithInclusive(@NonNull FragmentManager manager, @NonNull String name) {
        // POP_BACK_STACK_INCLUSIVE removes the named entry too.
        manager.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }// sToBackFragmentWithInclusive

    public void addFragment(@IdRes int container, @NonNull FragmentWithPresenter fragmentNew) {
        if (fragmentManager == null) {
            return;
        }
        sAddFragment(
                fragmentManager, container, fragmentNew
        );
    }

    public void addFragmentToSetContainer(@NonNull FragmentWithPresenter fragmentNew) {
        if (fragmentManager == null) {
            return;
        }
        sAddFragment(
                fragmentManager, fragmentContainer, fragmentNew
        );
    }

    public Fragment getCurrFragment(@IdRes int fragmentContainerId) {
        if (fragmentManager == null) {
            return null;
        }
        return sGetCurrFragment(
                fragmentManager,
                fragmentContainerId
        );
    }

    public Fragment getCurrFragmentFromSetContainer() {
        if (fragmentManager == null) {
            return null;
        }
        return sGetCurrFragment(
                fragmentManager,
                fragmentContainer
        );
    }

    @Override
    public void init(@NonNull FragmentActivity mActivity) {
        fragmentManager = mActivity.getSupportFragmentManager();
        super.init(mActivity);
    }// init

    public void setFragmentContainer(@IdRes int fragmentContainer) {
        this.fragmentContainer = fragmentContainer;
    }

    public void toBackFragment() {
        if (fragmentManager == null) {
            return;
        }
        sToBackFragment(fragmentManager);
    }

    public void toBackFragment(@NonNull String name) {
        if (fragmentManager == null) {
            return;
        }
        sToBackFragment(fragmentManager, name);
    }

    public void toBackFragmentWithInclusive(@NonNull String name) {
        if (fragmentManager == null) {
            return;
        }
        sToBackFragmentWithInclusive(fragmentManager, name);
    }

    @Override
    public void init(@NonNull Fragment mFragment) {
        FragmentActivity activity = mFragment.getActivity();
        if (activity != null) {
            // A detached fragment has no activity, leaving fragmentManager as it was, so the add
            // and back methods may do nothing.
            fragmentManager = activity.getSupportFragmentManager();
        }
        super.init(mFragment);
    }// init
}
