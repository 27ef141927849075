/*
 * Hosts a two-page lens matching guide, showing one page fragment at a time in vContainer.
 * initData passes the intent's device id, 0 when absent, to the view model and finishes the
 * activity if initialization fails. onInitView shows page 1. Each page index the view model emits
 * afterwards swaps in page 1 or 2.
 */
package com.pw.app.ipcpro.presenter.device;

import app.log2.Logger3;

import app.fragment.SystemBarUtil;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.FragmentLensMatchingGuidePage1;
import com.pw.app.ipcpro.component.device.FragmentLensMatchingGuidePage2;
import com.pw.app.ipcpro.viewholder.VhLensMatchingGuide;
import com.pw.app.ipcpro.viewmodel.device.VmLensMatchingGuide;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterLensMatchingGuide extends AndroidPresenterBase {

    public static final String INTENT_DEVICE_ID = "device_id";
    private static final String TAG = "PresenterLensMatchingGuide";
    private static final String FRAGMENT_PAGE_1 = "page_1";
    private static final String FRAGMENT_PAGE_2 = "page_2";

    VhLensMatchingGuide vh;
    VmLensMatchingGuide vm;

    /**
     * Creates and shows a fragment only when none with that tag is already held, so asking for the
     * page already on screen does nothing. replace drops the other page, which is created again if
     * it is asked for later. An unknown tag creates nothing.
     */
    private void setFragment(String page) {
        FragmentManager fmgr = mFragmentActivity.getSupportFragmentManager();
        Fragment fragment = fmgr.findFragmentByTag(page);
        if (fragment == null) {
            if (TextUtils.equals(page, FRAGMENT_PAGE_1)) {
                fragment = FragmentLensMatchingGuidePage1.newInstance();
            } else if (TextUtils.equals(page, FRAGMENT_PAGE_2)) {
                fragment = FragmentLensMatchingGuidePage2.newInstance();
            }

            if (fragment != null) {
                FragmentTransaction ft = fmgr.beginTransaction();
                ft.replace(R.id.vContainer, fragment, page);
                // Allows the swap even after the activity's state has been saved; the swap can
                // then be lost on restore.
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();

        int device_id = 0;
        if (intent != null) {
            device_id = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        }

        boolean init = vm.initialize(device_id);
        if (!init) {
            activity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        vm.observeChangePageEvent(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer index) {
                Logger3.debug(TAG + ":onChangeWithCheck: index=" + index);
                String pageTag = null;
                // Only indexes 1 and 2 map to pages; any other index leaves the tag null.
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

        setFragment(FRAGMENT_PAGE_1);
        SystemBarUtil.applyBottomInsetPadding(vh.vContainer);
    }
}
