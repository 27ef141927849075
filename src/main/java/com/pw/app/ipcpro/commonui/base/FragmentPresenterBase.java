/*
 * Adds fragment navigation to the presenter using the host activity's support FragmentManager. The
 * manager is captured in init before the base init sequence runs. Static helpers carry out the
 * transactions, and the instance methods become no-ops while the manager is null. Each added
 * fragment uses its simple class name as both tag and back-stack name, and the current fragment in
 * the container is hidden, not removed.
 */
package com.pw.app.ipcpro.commonui.base;

import app.log2.Logger3;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentPresenterBase extends AndroidPresenterBase {
    final static String TAG = "PresenterFragmentBase";

    /**
     * Even in fragment mode this is the activity's manager, not a child manager, so fragments go
     * into containers of the activity.
     */
    protected FragmentManager fragmentManager; //activity 的 FragmentManager
    /**
     * Stays 0 until setFragmentContainer is called, and the *SetContainer methods use it.
     */
    protected @IdRes int fragmentContainer; //activity 里面的 fragment容器

    /***********************************************************************************************
     * 模板接口
     **********************************************************************************************/

    public FragmentPresenterBase() {
        super();
    }

    /**
     * Because the back-stack name is the simple class name, toBackFragment(name) can return to
     * this fragment; adding the same class twice gives two entries with one name.
     */
    public static void sAddFragment(@NonNull FragmentManager fm, @IdRes int fragmentContainer, @NonNull FragmentWithPresenter fragment) {
        String fragmentName = fragment.getClass().getSimpleName();
        Fragment currFrag = sGetCurrFragment(fm, fragmentContainer);
        Logger3.log(TAG + " addFragment - : " + fragmentName
                + " currFragment: " + currFrag);

        // Hiding keeps the old fragment and its view alive, and popping this entry reverses both
        // the add and the hide.
        if (currFrag != null) {
            fm.beginTransaction()
                    .add(fragmentContainer, fragment, fragmentName)
                    .addToBackStack(fragmentName)
                    .hide(currFrag)
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            fm.beginTransaction()
                    .add(fragmentContainer, fragment, fragmentName)
                    .addToBackStack(fragmentName)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
    }

    public static Fragment sGetCurrFragment(@NonNull FragmentManager fragmentManager, @IdRes int fragmentContainer) {
        Fragment currFragment = fragmentManager.findFragmentById(fragmentContainer);
        Logger3.log(TAG + " getCurrFragment - : " + currFragment);

        return currFragment;
    }

    /**
     * Pops only the top entry, and asynchronously.
     */
    public static void sToBackFragment(@NonNull FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }

    public static void sToBackFragment(@NonNull FragmentManager fragmentManager, @NonNull String fragmentName) {
        // Flag 0 pops the entries above the named one and leaves the named fragment on top.
        fragmentManager.popBackStack(fragmentName, 0);
    }

    public static void sToBackFragmentWithInclusive(@NonNull FragmentManager fragmentManager, @NonNull String fragmentName) {
        // The inclusive flag removes the named entry too, and runs synchronously.
        fragmentManager.popBackStackImmediate(fragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /***********************************************************************************************
     * 工具函数
     **********************************************************************************************/

    @Override
    public void init(@NonNull FragmentActivity activity) {
        // The manager is set before super.init, so hooks in the init sequence can already
        // navigate.
        fragmentManager = activity.getSupportFragmentManager();
        super.init(activity);
    }

    @Override
    public void init(@NonNull Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();

        // A detached fragment leaves the manager null, which makes every navigation method return
        // without effect.
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        super.init(fragment);
    }

    public void setFragmentContainer(@IdRes int fragmentContainer) {
        this.fragmentContainer = fragmentContainer;
    }

    public void addFragment(@IdRes int fragmentContainer, @NonNull FragmentWithPresenter fragment) {
        if (fragmentManager == null) {
            return;
        }

        sAddFragment(fragmentManager, fragmentContainer, fragment);
    }

    public void addFragmentToSetContainer(@NonNull FragmentWithPresenter fragment) {
        if (fragmentManager == null) {
            return;
        }

        sAddFragment(fragmentManager, fragmentContainer, fragment);
    }

    public Fragment getCurrFragment(@IdRes int fragmentContainer) {
        if (fragmentManager == null) {
            return null;
        }

        return sGetCurrFragment(fragmentManager, fragmentContainer);
    }

    public Fragment getCurrFragmentFromSetContainer() {
        if (fragmentManager == null) {
            return null;
        }

        return sGetCurrFragment(fragmentManager, fragmentContainer);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void toBackFragment() {
        if (fragmentManager == null) {
            return;
        }

        sToBackFragment(fragmentManager);
    }

    public void toBackFragment(@NonNull String fragmentName) {
        if (fragmentManager == null) {
            return;
        }

        sToBackFragment(fragmentManager, fragmentName);
    }

    public void toBackFragmentWithInclusive(@NonNull String fragmentName) {
        if (fragmentManager == null) {
            return;
        }

        sToBackFragmentWithInclusive(fragmentManager, fragmentName);
    }
}
