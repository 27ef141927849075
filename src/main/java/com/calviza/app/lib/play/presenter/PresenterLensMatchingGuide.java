/*
 * Hosts a two-page lens-matching guide in a single container. initData starts the view model with
 * the device id from the intent and finishes the activity if that fails. onInitView shows page 1.
 * After that, page-change events from the view model, such as the one page 1 sends with index 2,
 * swap the fragment in the container.
 */
package com.calviza.app.lib.play.presenter;

import app.log2.AppLog;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.calviza.app.lib.play.component.FragmentLensMatchingGuidePage1;
import com.calviza.app.lib.play.component.FragmentLensMatchingGuidePage2;
import com.calviza.app.lib.play.vh.VhLensMatchingGuide;
import com.calviza.app.lib.play.vm.VmLensMatchingGuide;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utilax.livedata.ObserverCheck;

/**
 * 镜头匹配引导交互
 */
public class PresenterLensMatchingGuide extends PresenterAndroidBase {
    private static final String FRAGMENT_PAGE_1 = "page_1";
    private static final String FRAGMENT_PAGE_2 = "page_2";
    public static final String INTENT_DEVICE_ID = "device_id";
    private static final String TAG = "PresenterLensMatchingGuide";

    VhLensMatchingGuide vh;
    VmLensMatchingGuide vm;

    /**
     * Does nothing if a fragment with this tag is already attached, or if the tag matches neither
     * page. replace takes the other page out of the container. commitAllowingStateLoss lets the
     * switch go ahead even after the activity's state has been saved.
     */
    private void setFragment(String tag) {
        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            return;
        }

        if (TextUtils.equals(tag, FRAGMENT_PAGE_1)) {
            fragment = FragmentLensMatchingGuidePage1.newInstance();
        } else if (TextUtils.equals(tag, FRAGMENT_PAGE_2)) {
            fragment = FragmentLensMatchingGuidePage2.newInstance();
        }

        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.vContainer, fragment, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();
        // A null intent or a missing extra gives device id 0, and the view model decides whether
        // that is acceptable.
        int deviceId = intent != null? intent.getIntExtra(INTENT_DEVICE_ID, 0) : 0;
        if (!vm.initialize(deviceId)) {
            activity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.observeChangePageEvent(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer index) {
                AppLog.debug(TAG + ":onChangeWithCheck: index=" + index);
                String pageTag = null;
                // Any index other than 1 or 2 leaves the tag null, so setFragment does nothing.
                switch (index) {
                    case 1:
                        pageTag = FRAGMENT_PAGE_1;
                        break;
                    case 2:
                        pageTag = FRAGMENT_PAGE_2;
                        break;
                }

                setFragment(pageTag);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The guide always starts on page 1. setFragment skips it if page 1 is already attached.
        setFragment(FRAGMENT_PAGE_1);
    }
}
