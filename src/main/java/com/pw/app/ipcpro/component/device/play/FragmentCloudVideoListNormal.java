/*
 * Cloud video list screen in normal layout, a FragmentWithPresenter that holds a
 * PresenterCloudVideoListNormal field.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterCloudVideoListNormal;

public class FragmentCloudVideoListNormal extends FragmentWithPresenter {

    PresenterCloudVideoListNormal presenter;

    /**
     * Creates the fragment with an argument Bundle that has no entries.
     */
    public static FragmentCloudVideoListNormal newInstance(int deviceId, long mapleUserId) {
        Bundle args = new Bundle();
        FragmentCloudVideoListNormal fragment = new FragmentCloudVideoListNormal();
        fragment.setArguments(args);
        return fragment;
    }

}
