/*
 * Drives the region step of account setup. It shows the region held by the shared
 * VmAccountLoginMaster, lets the user pick another one in ActivityCountryChoice, and on Next has
 * the view model confirm the region server before adding the set-up account page. Picking a region
 * only clears isRegionServerOk and refreshes the label; the server check waits until Next.
 * onInitView creates the view holder that initViewEvent and updateRegionUi use, so it has to run
 * first.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountSelectRegion;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;

public class PresenterAccountSelectRegionPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterAccountSelectRegionPage";
    VhLayoutAccountSelectRegion vh;

    /**
     * Activity-scoped and shared with the other account pages. It holds the country code, the name
     * and the isRegionServerOk flag that this page reads and clears.
     */
    VmAccountLoginMaster vmAccountLoginMaster;

    /**
     * 检测 sdk 的国家 server 是否切换成功
     */
    public void checkSdkServerIsOk(
        @NonNull
        final ICallbackP1<Boolean> callbackP1) {
        final String countyCode = vmAccountLoginMaster.getCountryCode();
        Logger3.debug(TAG + " checkSdkRegionServerIsOk"
            + " - isInitSdkOk: " + vmAccountLoginMaster.isInitSdkOk
            + " isRegionServerOk: " + vmAccountLoginMaster.isRegionServerOk
            + " countryCode: " + countyCode);

        // Three outcomes: an empty code answers false at once, a server already marked ok answers
        // true at once, and any other case runs an async switch behind a modal progress dialog.
        if (!TextUtils.isEmpty(countyCode)) {
            if (vmAccountLoginMaster.isRegionServerOk) {
                callbackP1.onCallback(true);
            } else {
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                vmAccountLoginMaster.switchRegionServerAsync(mFragmentActivity
                    , countyCode, false, false, true
                    , new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean state) {
                            // Closes the dialog shown above on every answer, true or false, before
                            // forwarding the state to the caller.
                            DialogProgressModal.getInstance().postClose();
                            callbackP1.onCallback(state);
                        }
                    });
            }
        } else {
            callbackP1.onCallback(false);
        }
    }

    @Override
    public void initData(Fragment fragment) {
        // Only the view model is set up here; this page reads no fragment arguments.
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBackFragment();
            }
        });
        vh.vSelectRegionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSwitchRegion();
            }
        });
        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view model does the check with the current country code. True adds
                // FragmentAccountSetUpAccountPage.newInstance(0) into vFragmentContainer; false
                // shows the str_abnormal toast and leaves the user on this page.
                vmAccountLoginMaster.checkImplSdkRegionServerOk(mFragmentActivity
                    , vmAccountLoginMaster.getCountryCode()
                    , true
                    , new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean state) {
                            if(state){
                                addFragment(R.id.vFragmentContainer,
                                    FragmentAccountSetUpAccountPage.newInstance(0));
                            }else {
                                ToastUtils.showToastRes(mFragmentActivity,R.string.str_abnormal);
                            }
                        }
                    });

            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

    }

    @Override
    public void onInitView() {
        View root = mFragment.getView();
        if (root == null) {
            Logger3.error(TAG + " onInitView - Fragment.getView is null");
            return;
        }
        vh = new VhLayoutAccountSelectRegion(root);

        // Fills the label and the Next state at once, so a region already held by the view model
        // enables Next without a new pick.
        updateRegionUi();
    }

    public void onResume() {
    }

    /**
     * 启动地区选择
     */
    public void toSwitchRegion() {
        // The host activity must be an ActivityBase, because the cast fails otherwise.
        ActivityLauncher.launchClassForResult(((ActivityBase) mFragmentActivity), ActivityCountryChoice.class, new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Logger3.debug(TAG + " RegionLayout.setOnClick - onActivityResult requestCode: " + requestCode);
                //resultCode 1 is sent by the destination page.
                if (resultCode == 1) {
                    String countryCode = data.getStringExtra("key_country_code");
                    Logger3.debug(TAG + " RegionLayout.setOnClick - onActivityResult countryCode: " + countryCode);
                    // The returned code is only checked for being non-empty; the label is
                    // refreshed from the view model, not from this value.
                    if (!TextUtils.isEmpty(countryCode)) {
                        // 标记为server未切换, 在点击下一步时, 检测切换
                        vmAccountLoginMaster.isRegionServerOk = false;
                        updateRegionUi();
                    }
                }
            }
        });
    }

    /**
     * 更新地区ui
     */
    public void updateRegionUi() {
        String countyName = vmAccountLoginMaster.getCountyName();
        // An empty name shows "-" and disables Next, so the flow can't go on until the view model
        // has a region name.
        if (TextUtils.isEmpty(countyName)) {
            vh.vRegionText.setText("-");
            vh.vNext.setDisable();
        } else {
            vh.vRegionText.setText(countyName);
            vh.vNext.setNormal();
        }
    }


}
