/*
 * Landscape cloud video list screen, a FragmentWithPresenter that holds a
 * PresenterCloudVideoListLand field.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterCloudVideoListLand;

public class FragmentCloudVideoListLand extends FragmentWithPresenter {

    PresenterCloudVideoListLand presenter;

    /**
     * Creates the fragment with an argument Bundle that has no entries.
     */
    public static FragmentCloudVideoListLand newInstance(int deviceId, long mapleUserId) {
        Bundle args = new Bundle();
        FragmentCloudVideoListLand fragment = new FragmentCloudVideoListLand();
        fragment.setArguments(args);
        return fragment;
    }

}
