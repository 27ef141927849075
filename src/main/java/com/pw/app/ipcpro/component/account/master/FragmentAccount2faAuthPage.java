/*
 * Fragment shell for the two-factor verification page. newInstance builds it without arguments,
 * and onCreateView only inflates layout_account_2fa_auth.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccount2faAuthPage;

/**
 * 双因素验证页
 * */
public class FragmentAccount2faAuthPage extends FragmentWithPresenter {
    public static FragmentAccount2faAuthPage newInstance() {
        FragmentAccount2faAuthPage fragment = new FragmentAccount2faAuthPage();
        return fragment;
    }

    /**
     * Not referenced by any method in this class.
     */
    PresenterAccount2faAuthPage presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_account_2fa_auth, container, false);
    }
}
