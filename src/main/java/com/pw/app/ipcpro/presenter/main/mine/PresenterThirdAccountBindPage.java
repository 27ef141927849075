/*
 * Shows and changes whether a third-party account of type 1, labelled Google, is bound to the
 * signed-in account. All state comes from the activity-scoped VmAccountLoginMaster, and the page
 * reacts to two of its live data values: the bind-state map, which refreshes the option bar label,
 * and the third-party auth result. Tapping the bar starts authorization when nothing is bound. The
 * auth result then goes through toBindGoogle, which verifies the token, hashes it and binds, and
 * on success it updates the stored state and reposts the map. When the account is bound, tapping
 * the bar opens a confirmation dialog that leads to toUnbindGoogle. Under some conditions the
 * dialog offers an unregister page instead. Only one alert dialog is kept at a time, in
 * dialogCommonAlert.
 */
package com.pw.app.ipcpro.presenter.main.mine;

import app.log2.Logger3;

import app.device.HashUtil;

import app.resource.ResourceUtils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogCommonAlert;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.main.mine.FragmentUnregisterAccountPage;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhThirdAccountBindPage;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.main.mine.VmPersonalInfo;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountState;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.concurrent.ConcurrentHashMap;

public class PresenterThirdAccountBindPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterThirdAccountBindPage";

    DialogCommonAlert dialogCommonAlert;
    VhThirdAccountBindPage vh;
    VmAccountLoginMaster vmAccountLoginMaster;
    VmPersonalInfo vmPersonalInfo;

    /**
     * Dismisses any open alert and clears the field, so a new dialog never leaves an older one
     * visible; the method does nothing when no alert is open.
     */
    public void closeDialog() {
        if (dialogCommonAlert != null) {
            dialogCommonAlert.dismiss();
        }
        dialogCommonAlert = null;
    }

    @Override
    public void initData(Fragment fragment) {
        // create viewModel
        vmPersonalInfo =
                new ViewModelProvider(mFragmentActivity).get(VmPersonalInfo.class);
        // Both view models are scoped to the activity, so this page sees the same account state as
        // the other screens of that activity.
        vmAccountLoginMaster =
                new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        vmAccountLoginMaster.liveDataBindThirdAccountStateMap.observe(lifecycleOwner,
                new ObserverCheck<ConcurrentHashMap<Integer, PwUserBindThirdAccountState>>() {
                    @Override
                    public void onChangeWithCheck(
                            @NonNull ConcurrentHashMap<Integer, PwUserBindThirdAccountState> value) {
                        Logger3.info("PresenterThirdAccountBindPage [accountOperate]liveDataBindThirdAccountStateMap" +
                                ".observe - value: " + value);
                        updateUserBindThirdAccountUi(value);
                    }
                });
        vmAccountLoginMaster.liveDataThirdAuthInfo.observe(lifecycleOwner,
                new ObserverCheck<ModThirdAuthInfo>() {
                    @Override
                    public void onChangeWithCheck(@NonNull ModThirdAuthInfo value) {
                        Logger3.info("PresenterThirdAccountBindPage [accountOperate]liveDataThirdAuthInfo.observe -" +
                                " ModThirdAuthInfo: " + value);
                        // Auth results for other targets belong to other screens and are ignored
                        // here without clearing them.
                        if (value.authTarget != 1) {
                            return;
                        }
                        // The value is cleared once it is accepted, so the same auth result is not
                        // handled a second time.
                        vmAccountLoginMaster.liveDataThirdAuthInfo.clear();
                        if (!value.isAuthAvailable()) {
                            if (value.isAuthFailed()) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_auth_failed);
                            } else {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_abnormal);
                            }
                            return;
                        }

                        // The raw token is stored here; toBindGoogle later replaces it with its
                        // hash before binding.
                        vmAccountLoginMaster.accountInfo.setThirdId(value.id);
                        vmAccountLoginMaster.accountInfo.setThirdToken(value.token);
                        // go to request verification of the third account token
                        toBindGoogle();
                    }
                });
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

        vh.vBarThirdGoogle.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                PwUserBindThirdAccountState googleState =
                        vmAccountLoginMaster.getBindThirdAccountState(1);

                if (googleState.isBind()) {
                    // The count of bound third-party accounts decides below whether unbinding is
                    // allowed.
                    int bindCount = vmAccountLoginMaster.getBindThirdAccountBindCount();
                    Logger3.info("PresenterThirdAccountBindPage [accountOperate]vBarThirdGoogle.click - googleState" +
                            ".isBind, bindCount: " + bindCount
                            + ", isThirdPartyAccountFromApi: " + vmAccountLoginMaster.isThirdPartyAccountFromApi
                            + ", AccountType: " + vmAccountLoginMaster.accountClient.getParamLogin().getAccountType());

                    // confirm unbind third account
                    if (vmAccountLoginMaster.isThirdPartyAccountFromApi && bindCount <= 1) {
                        // offer the unregister page instead
                        closeDialog();
                        dialogCommonAlert = new DialogCommonAlert(mFragmentActivity)
                                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_unable_unbind))
                                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_if_unregister_account))
                                .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_unregister))
                                .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                                                                 @Override
                                                                 public void onThrottleClick(View v) {
                                                                     addFragment(R.id.vFragmentContainer,
                                                                             FragmentUnregisterAccountPage.newInstance());
                                                                 }
                                                             }
                                ).show();
                        return;
                    }

                    // normal confirm unbind dialog
                    closeDialog();
                    // Type 1 is labelled Google in both the title and the content of this dialog.
                    dialogCommonAlert = new DialogCommonAlert(mFragmentActivity)
                            .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_unbind)
                                    + "Google")
                            .setContent(mFragmentActivity.getString(R.string.str_unbind_third_account_confirm_tip,
                                    "Google"))
                            .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    toUnbindGoogle();
                                }
                            }).show();
                    return;
                }

                // not bind third account
                vmAccountLoginMaster.googleAuth(mFragmentActivity, 1);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Re-emits the current map so that the observer sets the bind label when the view first
        // appears.
        vmAccountLoginMaster.liveDataBindThirdAccountStateMap.postValueDirect();
    }

    public void toBindGoogle() {
        // The progress modal is closed on every callback path below: after a failed verification,
        // or after the bind attempt whether or not it succeeds.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vmAccountLoginMaster.requestThirdVerifyTokenAsync(vmAccountLoginMaster.accountInfo,
                new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean verified) {
                        Logger3.info("PresenterThirdAccountBindPage [accountOperate]toBindGoogle - " +
                                "requestThirdVerifyTokenAsync onCallback: " + verified);
                        // Only a verified token is bound, and the SHA-256 hex of the token
                        // replaces the raw value in accountInfo, so the stored state below holds
                        // the hash.
                        if (verified) {
                            // hash the third token
                            vmAccountLoginMaster.accountInfo.setThirdToken(
                                    HashUtil.sha256Hex(vmAccountLoginMaster.accountInfo.getThirdToken()));
                            // verify success, bind third account
                            vmAccountLoginMaster.bindThirdAccountInAppAsync(mFragmentActivity,
                                    1,
                                    new ICallbackP1<Boolean>() {
                                        @Override
                                        public void onCallback(Boolean bound) {
                                            DialogProgressModal.getInstance().postClose();
                                            // A failed bind only closes the progress modal; the
                                            // state map is left as it was and no message is shown.
                                            if (bound) {
                                                // The first argument, 1, marks the binding as active
                                                // (isBind); it is reset to 0 in toUnbindGoogle.
                                                vmAccountLoginMaster.getBindThirdAccountState(1).setData(
                                                        1,
                                                        vmAccountLoginMaster.accountInfo.getThirdId(),
                                                        vmAccountLoginMaster.accountInfo.getThirdToken());
                                                vmAccountLoginMaster.liveDataBindThirdAccountStateMap.postValueDirect();
                                            }
                                        }
                                    });
                        } else {
                            DialogProgressModal.getInstance().postClose();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_failed);
                        }
                    }
                });
    }

    public void toUnbindGoogle() {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vmAccountLoginMaster.unbindThirdAccountAsync(mFragmentActivity,
                1,
                new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean unbound) {
                        DialogProgressModal.getInstance().postClose();
                        // On success the state is reset to unbound with empty id and token, and
                        // reposting the map switches the label to not bound.
                        if (unbound) {
                            vmAccountLoginMaster.getBindThirdAccountState(1
                            ).setData(0, "", "");
                            vmAccountLoginMaster.liveDataBindThirdAccountStateMap.postValueDirect();
                        }
                    }
                });
    }

    public void updateUserBindThirdAccountUi(@NonNull ConcurrentHashMap<Integer, PwUserBindThirdAccountState> stateMap) {
        // An empty map leaves the label unchanged; otherwise the state is read again through the
        // view model rather than from the map argument.
        if (stateMap.isEmpty()) {
            return;
        }

        PwUserBindThirdAccountState googleState = vmAccountLoginMaster.getBindThirdAccountState(1);
        if (googleState.isBind()) {
            vh.vBarThirdGoogle.setBarSubStateTextRes(R.string.str_had_bind);
        } else {
            vh.vBarThirdGoogle.setBarSubStateTextRes(R.string.str_not_bind);
        }

    }
}
