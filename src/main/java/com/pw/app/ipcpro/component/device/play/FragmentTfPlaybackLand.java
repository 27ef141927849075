package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTfPlaybackLand;

/**
 * A simple {@link Fragment} subclass..
 * Use the {@link FragmentTfPlaybackLand#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentTfPlaybackLand extends FragmentWithPresenter {
    private final static String TAG = "FragmentTfPlaybackVer";
    PresenterTfPlaybackLand presenter;

    public static FragmentTfPlaybackLand newInstance() {
        // An empty bundle is still set, so getArguments() is non-null for this fragment.
        Bundle bundle = new Bundle();
        FragmentTfPlaybackLand fragment = new FragmentTfPlaybackLand();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public no-argument constructor so the system can re-create the fragment.
     */
    public FragmentTfPlaybackLand() {
    }
}
