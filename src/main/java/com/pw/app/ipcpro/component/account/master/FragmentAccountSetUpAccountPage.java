/*
 * Account input page fragment. newInstance records the AccountPageOperatePath in the arguments, so
 * one page can serve several flows. onCreateView inflates layout_account_input_account.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountSetUpAccountPage;

/**
 * 输入账号（通用-用以输入手机号和邮箱）
 */
public class FragmentAccountSetUpAccountPage extends FragmentWithPresenter {
    public static FragmentAccountSetUpAccountPage newInstance(@AccountPageOperatePath int path) {
        Bundle bundle = new Bundle();
        // Only the path is stored. For example, newInstance(PathToEmailBindFromPersonalInfo) puts
        // 23 under keyPageOperatePath.
        bundle.putInt(AccountPageOperatePath.KeyPageOperatePath, path);
        FragmentAccountSetUpAccountPage fragment = new FragmentAccountSetUpAccountPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    PresenterAccountSetUpAccountPage presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager, not inflate, adds the returned view
        // to the container.
        return inflater.inflate(R.layout.layout_account_input_account, container, false);
    }
}
