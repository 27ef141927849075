/*
 * One-tap login page fragment. newInstance records the AccountPageOperatePath that opened it in
 * the arguments, and onCreateView inflates layout_account_one_tap_login. onDestroy lets the
 * presenter tear down before the fragment itself.
 */
package com.pw.app.ipcpro.component.account.master;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountOneTapLoginPage;

/**
 * 单点登录页
 */
public class FragmentAccountOneTapLoginPage extends FragmentWithPresenter {
    /**
     * The annotation only guides lint; any int is stored unchanged under KeyPageOperatePath.
     */
    public static FragmentAccountOneTapLoginPage newInstance(@AccountPageOperatePath int path) {
        Bundle bundle = new Bundle();
        bundle.putInt(AccountPageOperatePath.KeyPageOperatePath, path);

        FragmentAccountOneTapLoginPage fragment = new FragmentAccountOneTapLoginPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    PresenterAccountOneTapLoginPage presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_account_one_tap_login, container, false);
    }

    @Override
    public void onDestroy() {
        // Null-checked so destroy still completes when no presenter is set.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }
}
