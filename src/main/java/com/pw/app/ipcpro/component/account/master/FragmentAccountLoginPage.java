/*
 * Login page fragment that inflates layout_account_login. It forwards destroy, hidden-change and
 * resume events to the presenter when one is set; pause is only logged.
 */
package com.pw.app.ipcpro.component.account.master;

import app.log2.Logger3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountLoginPage;

/**
 * 登录Fragment
 */
public class FragmentAccountLoginPage extends FragmentWithPresenter {
    private final static String TAG = "FragmentAccountLoginPage";

    public static FragmentAccountLoginPage newInstance() {
        FragmentAccountLoginPage fragment = new FragmentAccountLoginPage();
        return fragment;
    }

    PresenterAccountLoginPage presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_account_login, container, false);
    }

    @Override
    public void onDestroy() {
        Logger3.log(TAG + " [accountOperate]Override - onDestroy");
        // Presenter teardown runs before super.onDestroy. A null presenter is skipped, so destroy
        // does not fail.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger3.log(TAG + " [accountOperate]Override - onHiddenChanged hidden: " + hidden);
        // onHiddenChanged fires when a transaction shows or hides the fragment without replacing
        // it. onResume does not run in that case, so the presenter is told separately.
        if (presenter != null)
            presenter.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger3.log(TAG + " [accountOperate]Override - onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger3.log(TAG + " [accountOperate]Override - onResume");
        // Forwarded after super.onResume, so the presenter sees a fragment that is already
        // resumed.
        if (presenter != null)
            presenter.onResume();
    }
}
