/*
 * Portrait cloud video list screen, a FragmentWithPresenter that holds a
 * PresenterCloudVideoListPortrait field.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterCloudVideoListPortrait;

public class FragmentCloudVideoListPortrait extends FragmentWithPresenter {

    PresenterCloudVideoListPortrait presenter;

    /**
     * Creates the fragment with an argument Bundle that has no entries.
     */
    public static FragmentCloudVideoListPortrait newInstance(int deviceId, long mapleUserId) {
        Bundle args = new Bundle();
        FragmentCloudVideoListPortrait fragment = new FragmentCloudVideoListPortrait();
        fragment.setArguments(args);
        return fragment;
    }

}
