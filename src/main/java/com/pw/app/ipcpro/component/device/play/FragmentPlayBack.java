/*
 * Playback panel driven by PresenterPlayBack. The isDark flag given to getInstance picks the dark
 * or light layout, and after the view is created the same flag is passed to the presenter.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterPlayBack;

public class FragmentPlayBack extends FragmentWithPresenter {


    private PresenterPlayBack presenter;
    /**
     * Defaults to false, so the no-argument constructor gives the light layout.
     */
    boolean isDark = false;

    public static FragmentPlayBack getInstance(boolean isDark) {

        FragmentPlayBack fragment = new FragmentPlayBack(isDark);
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


    public FragmentPlayBack() {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag reaches the presenter only after view creation; presenter must be non-null by
        // then.
        presenter.setIsDark(isDark);
    }

    public FragmentPlayBack(boolean isDark) {
        this.isDark = isDark;
    }
}
