/*
 * Region selection page fragment with no arguments. It inflates layout_account_select_region and
 * passes its resume event to the presenter.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountSelectRegionPage;

public class FragmentAccountSelectRegionPage extends FragmentWithPresenter {
    public static FragmentAccountSelectRegionPage newInstance() {
        FragmentAccountSelectRegionPage fragment = new FragmentAccountSelectRegionPage();
        return fragment;
    }

    /**
     * Used only in onResume, where it is null-checked.
     */
    PresenterAccountSelectRegionPage presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_account_select_region, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after super.onResume on every resume, including on return from another screen.
        // Skipped while presenter is null.
        if (this.presenter != null)
            this.presenter.onResume();
    }
}
