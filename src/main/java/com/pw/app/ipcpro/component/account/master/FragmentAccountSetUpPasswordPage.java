/*
 * Password entry page fragment. newInstance saves in its arguments the AccountPageOperatePath of
 * the flow that opened it, and onCreateView only inflates layout_account_input_password.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountSetUpPasswordPage;

/**
 * 设置密码（通用-用以设置初始密码和修改密码）
 */
public class FragmentAccountSetUpPasswordPage extends FragmentWithPresenter {
    public static FragmentAccountSetUpPasswordPage newInstance(@AccountPageOperatePath int path) {
        Bundle bundle = new Bundle();
        // For example, PathToSetInitialPasswordFromPersonalInfo stores 11 and
        // PathToModifyPasswordFromPersonalInfo stores 10 under keyPageOperatePath. A fragment
        // built without newInstance has no arguments at all.
        bundle.putInt(AccountPageOperatePath.KeyPageOperatePath, path);
        FragmentAccountSetUpPasswordPage fragment = new FragmentAccountSetUpPasswordPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Not referenced by any method in this class.
     */
    PresenterAccountSetUpPasswordPage presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_account_input_password, container, false);
    }
}
