/*
 * Activity that hosts the bind flow on a translucent theme. Before its presenter is set up, it
 * clears out any prompt dialog fragments that the fragment manager still holds.
 */
package com.pw.app.ipcpro.component.bind2;

import app.log2.AppLog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ipc360home.R;
import com.pw.app.ipcpro.presenter.bind2.PresenterBind;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.un.componentax.dialog.DialogFragmentPrompt;

import java.util.List;

public class ActivityBind extends ActivityWithPresenter {
    PresenterBind presenter;


    @Override
    protected void onBeforeInitPresenter() {
        super.onBeforeInitPresenter();
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> al = fragmentManager.getFragments();
        // remove leftover prompt dialogs before the presenter is set up

        AppLog.log("ActivityBind: fragments in ActivityBind: " + al);
        // Each prompt dialog gets its own transaction. commit() only schedules the removal, so the
        // dialogs may still be attached right after this loop returns. Fragments of any other type
        // are kept.
        for (Fragment o : al) {
            if (o instanceof DialogFragmentPrompt) {
                FragmentTransaction trans = fragmentManager.beginTransaction();
                AppLog.log("ActivityBind: remove all dialogFragment from ActivityBind: " + o);
                trans.remove(o).commit();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onThemeSetup() {
        setTheme(R.style.ThemeTranslucent);
    }
}
