/*
 * Hosts the personal-information screens inside a fragment container and sends back presses either
 * to the previous fragment or to closing the activity. initData closes the activity when the view
 * model reports that its data could not be set up. It also obtains an activity-scoped
 * VmAccountLoginMaster, so other presenters in the same activity share that instance. onInitView
 * clears the back stack down to the root info page and then adds a fresh root page.
 */
package com.pw.app.ipcpro.presenter.main.mine;

import app.log2.Logger3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.main.mine.FragmentPersonalInfoPage;
import com.pw.app.ipcpro.viewholder.VhPersonalInfo;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.main.mine.VmPersonalInfo;

public class PresenterPersonalInfo extends FragmentPresenterBase {
    private final static String TAG = "PresenterPersonalInfo";

    VhPersonalInfo vh;
    VmPersonalInfo vm;
    /**
     * Obtained from ViewModelProvider on the activity, so the instance lives as long as the
     * activity and is shared with its other fragments.
     */
    public VmAccountLoginMaster vmAccountLoginMaster;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        Logger3.info("PresenterPersonalInfo initData");
        // finish() only schedules closing, so the account view model below is still created.
        if (!vm.initData()) {
            Logger3.error("PresenterPersonalInfo initData - userId is 0");
            mFragmentActivity.finish();
        }
        vmAccountLoginMaster =
                new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    public void onBack() {
        Logger3.info("PresenterPersonalInfo onBack - start");
        Fragment currFragment = getCurrFragmentFromSetContainer();
        // Closes the activity when no fragment is current or the root info page is on top; any
        // deeper fragment is popped instead.
        if (currFragment == null) {
            mFragmentActivity.finish();
        } else {
            Logger3.info("PresenterPersonalInfo onBack - currFragment: " + currFragment);
            if (currFragment instanceof FragmentPersonalInfoPage) {
                mFragmentActivity.finish();
            } else {
                toBackFragment();
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Logger3.info("PresenterPersonalInfo onInitView");
        setFragmentContainer(R.id.vFragmentContainer);
        // Pops everything up to and including an earlier root page, so only the newly added
        // instance remains.
        toBackFragmentWithInclusive(FragmentPersonalInfoPage.class.getSimpleName());
        // fragment container init
        addFragmentToSetContainer(FragmentPersonalInfoPage.newInstance());
    }
}
