/*
 * Contract for presenters: the two init overloads are the entry points the activity and fragment
 * bases call by reflection, and PresenterAndroidBase runs the remaining callbacks from them in a
 * fixed order.
 */
package com.pw.sdk.android.ext.commonui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

public interface IPresenter {

    void init(FragmentActivity mActivity);

    void init(Fragment mFragment);

    void initData(FragmentActivity mActivity);

    void initData(Fragment mFragment);

    void initDataEvent(LifecycleOwner mLifecycleOwner);

    void initViewEvent();

    void onAfterInit();

    void onBeforeInit();

    /**
     * 操作获取布局的ViewHolder
     * 简单逻辑即仅仅做获取
     */
    void onInitView();
}// class end
