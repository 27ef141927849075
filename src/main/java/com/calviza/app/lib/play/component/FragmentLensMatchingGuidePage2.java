/*
 * Creates the second page of the lens matching guide with an empty arguments bundle, so
 * getArguments returns a non-null, empty bundle.
 */
package com.calviza.app.lib.play.component;

import android.os.Bundle;

import com.calviza.app.lib.play.presenter.PresenterLensMatchingGuidePage2;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentLensMatchingGuidePage2 extends FragmentWithPresenter {
    PresenterLensMatchingGuidePage2 presenter;

    public static FragmentLensMatchingGuidePage2 newInstance() {
        Bundle arguments = new Bundle();
        FragmentLensMatchingGuidePage2 fragment = new FragmentLensMatchingGuidePage2();
        fragment.setArguments(arguments);
        return fragment;
    }
}
