/*
 * Creates the first page of the lens matching guide with an empty arguments bundle, so
 * getArguments returns a non-null, empty bundle.
 */
package com.calviza.app.lib.play.component;

import android.os.Bundle;

import com.calviza.app.lib.play.presenter.PresenterLensMatchingGuidePage1;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentLensMatchingGuidePage1 extends FragmentWithPresenter {
    PresenterLensMatchingGuidePage1 presenter;

    public static FragmentLensMatchingGuidePage1 newInstance() {
        Bundle arguments = new Bundle();
        FragmentLensMatchingGuidePage1 fragment = new FragmentLensMatchingGuidePage1();
        fragment.setArguments(arguments);
        return fragment;
    }
}
