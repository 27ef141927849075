package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTfPlaybackVer;

/**
 * A simple {@link Fragment} subclass..
 * Use the {@link FragmentTfPlaybackVer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentTfPlaybackVer extends FragmentWithPresenter {
    private final static String TAG = "FragmentTfPlaybackVer";
    PresenterTfPlaybackVer presenter;

    public static FragmentTfPlaybackVer newInstance() {
        // An empty bundle is still set, so getArguments() is non-null for this fragment.
        Bundle bundle = new Bundle();
        FragmentTfPlaybackVer fragment = new FragmentTfPlaybackVer();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public no-argument constructor so the system can re-create the fragment.
     */
    public FragmentTfPlaybackVer() {
    }
}
