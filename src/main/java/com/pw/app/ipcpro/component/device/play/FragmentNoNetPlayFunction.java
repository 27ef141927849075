/*
 * Function panel of the no-network play screen. The isDark flag from getInstance selects the dark
 * or light layout, and the flag is handed to the presenter in onCreatePresenter rather than after
 * the view exists.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterNoNetPlayFunction;

public class FragmentNoNetPlayFunction extends FragmentWithPresenter {

    private PresenterNoNetPlayFunction presenter;
    /**
     * False unless the one-argument constructor sets it; it picks both the layout and the
     * presenter's theme.
     */
    boolean isDark = false;

    @Override
    protected void onCreatePresenter() {
        super.onCreatePresenter();
        // Follows super.onCreatePresenter; presenter must be non-null at this point.
        presenter.setIsDark(isDark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (isDark) {
            return inflater.inflate(R.layout.layout_page_play_function_dark, container, false);
        } else {
            return inflater.inflate(R.layout.layout_page_play_function, container, false);
        }

    }

    public static FragmentNoNetPlayFunction getInstance(boolean isDark) {
        FragmentNoNetPlayFunction fragment = new FragmentNoNetPlayFunction(isDark);
        return fragment;
    }

    public FragmentNoNetPlayFunction() {

    }

    public FragmentNoNetPlayFunction(boolean isDark) {
        this.isDark = isDark;
    }

}
