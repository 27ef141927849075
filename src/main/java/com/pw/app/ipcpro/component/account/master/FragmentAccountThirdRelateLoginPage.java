/*
 * Third-party login page fragment created without arguments. onCreateView inflates
 * layout_account_third_relate_login, and this class forwards no lifecycle events to the presenter.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountThirdRelateLoginPage;

/**
 * 第三方登录页
 */
public class FragmentAccountThirdRelateLoginPage extends FragmentWithPresenter {
    public static FragmentAccountThirdRelateLoginPage newInstance() {
        FragmentAccountThirdRelateLoginPage fragment = new FragmentAccountThirdRelateLoginPage();
        return fragment;
    }
    /**
     * Not referenced by any method in this class.
     */
    PresenterAccountThirdRelateLoginPage presenter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, leaving the fragment manager to attach the view.
        return inflater.inflate(R.layout.layout_account_third_relate_login, container, false);
    }
}
