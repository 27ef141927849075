/*
 * Playback panel of the no-network play screen. The isDark flag given to getInstance picks the
 * dark or light layout, and after the view is created the same flag is passed to the presenter.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterNoNetPlayBack;

public class FragmentNoNetPlayBack extends FragmentWithPresenter {


    private PresenterNoNetPlayBack presenter;
    /**
     * Defaults to false, so a fragment made with the no-argument constructor inflates the light
     * layout.
     */
    boolean isDark = false;

    public static FragmentNoNetPlayBack getInstance(boolean isDark) {

        FragmentNoNetPlayBack fragment = new FragmentNoNetPlayBack(isDark);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isDark) {
            return inflater.inflate(R.layout.layout_page_play_back_dark, container, false);
        } else {
            return inflater.inflate(R.layout.layout_page_play_back, container, false);
        }
    }


    public FragmentNoNetPlayBack() {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets the flag here, after view creation, whereas the function panels hand
        // it over when the presenter is created.
        presenter.setIsDark(isDark);
    }

    public FragmentNoNetPlayBack(boolean isDark) {
        this.isDark = isDark;
    }
}
