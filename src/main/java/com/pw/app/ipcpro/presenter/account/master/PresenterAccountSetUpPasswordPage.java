/*
 * Presenter for a password page that hands each lifecycle hook to a strategy object picked from
 * the fragment's "keyPageOperatePath" argument. initData creates that strategy, so it must run
 * before onInitView, onAfterInit, initDataEvent or initViewEvent, which would otherwise
 * dereference a null field. Every hook here except onInitView calls the base class first, then the
 * strategy.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;

public class PresenterAccountSetUpPasswordPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterAccountSetUpPasswordPage";
    /**
     * Null until initData runs, then replaced on each initData call.
     */
    private AccountPasswordPageStrategy mPageStrategy;

    @Override // com.pw.app.ipcpro.commonui.base.FragmentPresenterBase
    public void onInitView() {
        this.mPageStrategy.onInitView();
    }

    @Override // com.pw.app.ipcpro.commonui.base.FragmentPresenterBase
    public void onAfterInit() {
        super.onAfterInit();
        this.mPageStrategy.onAfterInit();
    }

    @Override // com.pw.app.ipcpro.commonui.base.FragmentPresenterBase
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        this.mPageStrategy.initDataEvent(lifecycleOwner);
    }

    @Override // com.pw.app.ipcpro.commonui.base.FragmentPresenterBase
    public void initViewEvent() {
        super.initViewEvent();
        this.mPageStrategy.initViewEvent();
    }

    @Override // com.pw.app.ipcpro.commonui.base.FragmentPresenterBase
    public void initData(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        // A missing Bundle or missing key both yield 0, which selects the register strategy.
        int i = 0;
        if (arguments != null) {
            i = arguments.getInt("keyPageOperatePath", 0);
        }
        AccountPasswordPageStrategy createPageStrategy = createPageStrategy(i);
        this.mPageStrategy = createPageStrategy;
        // The Bundle may be null here and is passed on as is.
        createPageStrategy.initData(this.mFragmentActivity, fragment, arguments);
        Logger3.log("[PresenterAccountSetUpPasswordPage]initData end, operatePath=[" + i + "], strategy=[" + this.mPageStrategy + "]");
    }

    @NonNull
    private AccountPasswordPageStrategy createPageStrategy(int operatePath) {
        if (operatePath == 0) {
            return new AccountRegisterPasswordStrategy(operatePath);
        }
        if (10 == operatePath) {
            return new AccountModifyPasswordStrategy(operatePath);
        }
        if (32 == operatePath) {
            return new AccountUnRegisterPasswordStrategy(operatePath);
        }
        if (1 == operatePath || 2 == operatePath) {
            return new AccountForgotPasswordStrategy(operatePath);
        }
        if (11 == operatePath) {
            return new AccountSetInitialPasswordStrategy(operatePath);
        }
        return new AccountRegisterPasswordStrategy(operatePath);
    }
}
