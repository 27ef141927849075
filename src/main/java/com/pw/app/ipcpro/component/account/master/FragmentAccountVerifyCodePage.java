/*
 * Verification code entry page fragment. newInstance saves the calling AccountPageOperatePath in
 * its arguments, and onCreateView inflates layout_account_verify_code. onDestroy lets the
 * presenter run its own onDestroy before the fragment is destroyed.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountVerifyCodePage;

/**
 * 输入验证码
 */
public class FragmentAccountVerifyCodePage extends FragmentWithPresenter {
    public static FragmentAccountVerifyCodePage newInstance(@AccountPageOperatePath int path) {
        Bundle bundle = new Bundle();
        // For example, PathToVerifyPhoneFrom2fa stores 41 under keyPageOperatePath, and
        // PathToVerifyEmailFrom2fa stores 40.
        bundle.putInt(AccountPageOperatePath.KeyPageOperatePath, path);
        FragmentAccountVerifyCodePage fragment = new FragmentAccountVerifyCodePage();
        fragment.setArguments(bundle);
        return fragment;
    }

    PresenterAccountVerifyCodePage presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_account_verify_code, container, false);
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy and skipped when presenter is null, so a missing presenter
        // does not break destroy.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }
}
