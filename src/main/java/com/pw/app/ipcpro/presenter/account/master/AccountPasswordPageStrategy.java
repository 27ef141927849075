/*
 * Defines the contract that each forgot-password or change-password page strategy fulfils for its
 * hosting fragment, covering view setup, event wiring, observing data against a lifecycle owner,
 * receiving host context and arguments, and a post-init hook.
 */
package com.pw.app.ipcpro.presenter.account.master;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * 忘记密码或修改密码页面的策略
 */
public interface AccountPasswordPageStrategy {
    void onInitView();
    void initViewEvent();
    void initDataEvent(LifecycleOwner lifecycleOwner);

    void onAfterInit();

    /**
     * @param activity 宿主Activity
     * @param fragmentHost 主持人Fragment
     * @param arguments 可能存在的传参
     */
    void initData(final @NonNull FragmentActivity activity, final @NonNull Fragment fragmentHost, final @Nullable Bundle arguments);
}
