/*
 * Result page fragment. Both factories put the originating path in its arguments. The
 * three-argument factory also adds a switchPage flag and a success flag. onCreateView only
 * inflates layout_account_operate_result.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountOperateResultPage;

/**
 * 通用操作结果状态页
 * <p>
 * 注意，各子页面的动作完成结果，都集中在这里了
 */
public class FragmentAccountOperateResultPage extends FragmentWithPresenter {
    /**
     * Leaves the switch and result keys unset, so Bundle.getBoolean with its default returns false
     * for both.
     */
    public static FragmentAccountOperateResultPage newInstance(@AccountPageOperatePath int path) {
        Bundle bundle = new Bundle();
        bundle.putInt(AccountPageOperatePath.KeyPageOperatePath, path);
        FragmentAccountOperateResultPage fragment = new FragmentAccountOperateResultPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Example: newInstance(PathToRegister, true, false) yields arguments keyPageOperatePath=0,
     * keyPageOperateSwitch=true, keyPageOperateResult=false.
     */
    public static FragmentAccountOperateResultPage newInstance(@AccountPageOperatePath int path, boolean switchPage, boolean result) {
        Bundle bundle = new Bundle();
        bundle.putInt(AccountPageOperatePath.KeyPageOperatePath, path);
        bundle.putBoolean(AccountPageOperatePath.KeyPageOperateSwitch, switchPage);
        bundle.putBoolean(AccountPageOperatePath.KeyPageOperateResult, result);
        FragmentAccountOperateResultPage fragment = new FragmentAccountOperateResultPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Not referenced by any method in this class.
     */
    PresenterAccountOperateResultPage presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_account_operate_result, container, false);
    }
}
