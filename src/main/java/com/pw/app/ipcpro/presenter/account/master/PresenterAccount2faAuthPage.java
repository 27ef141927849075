/*
 * Drives the two-factor authentication settings page: a switch for turning 2FA on or off, the
 * bound email shown while it is on, and the list of trusted devices with add and delete actions.
 * Taps on the switch check which email or phone can receive a code and then open a set-up or
 * verify-code fragment, passing a numeric operation path. Results come back through two LiveData
 * fields of the activity-scoped view model: one with the 2FA info, which redraws the page, and one
 * with enable events, which update the switch and trigger a refetch. The flag
 * isCheckAutoAddThisTrustDev links the two: an enable event arms it, and the next info delivery
 * uses it up to offer adding this device as trusted. vh and the view model are set in onInitView
 * and initData, and every later method dereferences them.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import app.convert.CollectUtil;

import app.display.DensityUtil;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calviza.util.callback.ICallbackP0;
import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogCommonAlert;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.calviza.shared_ui.widget.RvDividerItemDecoration;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.dialog.account.Dialog2faAuthAbout;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetList;
import com.pw.app.ipcpro.presenter.account.master.adapter.Adapter2faTrustDevList;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccount2faAuth;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfo;
import com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfoItem;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountList;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountState;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Presenter for the 2FA page fragment; all state is the view holder, the view model, a lazily
 * built adapter and one prompt flag.
 */
public class PresenterAccount2faAuthPage extends FragmentPresenterBase {
    private final static String TAG = "PresenterAccount2faAuthPage";
    /**
     * Assigned only in onInitView; stays null if the fragment had no view at that time.
     */
    VhLayoutAccount2faAuth vh;
    /**
     * Taken from a ViewModelProvider scoped to the activity, so any fragment of the same activity
     * that asks for VmAccountLoginMaster gets this same instance and its accountInfo.
     */
    VmAccountLoginMaster vmAccountLoginMaster;

    @Override
    public void onInitView() {
        View view = mFragment.getView();
        // Returns before building the view holder, so vh keeps its previous value, null on first
        // init.
        if (view == null) {
            Logger3.warn(TAG + " onInitView - Fragment.getView is null");
            return;
        }
        vh = new VhLayoutAccount2faAuth(view);
    }

    @Override
    public void initData(Fragment fragment) {
        // The activity, not the fragment, is the scope owner, so cached 2FA info and bind state
        // outlive this page.
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity)
                .get(VmAccountLoginMaster.class);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this page the same way the bind dialogs do before they open their target
                // pages.
                toBackFragment();
            }
        });

        vh.vBar2faAuth.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // The bar stays in its loading state until the liveDataAccount2faInfo observer
                // calls updateUi, which sets the switch or the load-failed state.
                vh.vBar2faAuth.setBarLoading();
                vmAccountLoginMaster.getAccount2faInfoAsync(true);
            }
        });

        vh.vBar2faAuth.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isChecked) {
                // isChecked is the state the user toggled to; on2faAuthEnable first puts the
                // switch back and only applies it after the OTP flow reports back.
                on2faAuthEnable(isChecked);
            }
        });

        vh.vBar2faAuth.getBarFirstLineLeftText().setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View viewThis) {
                // Only the left text of the bar's first line opens the explanatory dialog; clicks
                // are throttled to avoid stacking dialogs.
                Dialog2faAuthAbout.newInstance().postShow(mFragmentActivity);
            }
        });

        // The empty-state button and the bar under a non-empty list are two entry points to the
        // same confirmation.
        vh.vTrustDevEmptyAdd.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View viewThis) {
                addTrustThisDeviceDialog();
            }
        });

        vh.vTrustDevListAdd.setOnBarPureClickListener(new OptionBarView.OnBarPureClickListener() {
            @Override
            public void onBarPureClick() {
                addTrustThisDeviceDialog();
            }
        });

    }


    @Override
    public void initDataEvent(LifecycleOwner ownerParent) {
        super.initDataEvent(ownerParent);
        // Each delivery redraws first and then checks the one-shot flag, so the add-trusted-device
        // prompt appears over a page that already reflects the new data.
        vmAccountLoginMaster.liveDataAccount2faInfo.observe(ownerParent, new Observer<PwAccount2faInfo>() {
            @Override
            public void onChanged(PwAccount2faInfo data) {
                Logger3.log("PresenterAccount2faAuthPage [accountOperate]liveDataAccount2faInfo.observe - data: " + data);
                updateUi(data);
                checkAutoTipAddThisTrustDev(data);
            }
        });

        // The payload is a two-element array: index 0 is the new enabled state, index 1 tells
        // whether the change was applied and the page should be reset to it.
        vmAccountLoginMaster.liveDataAccount2faEnable.observe(ownerParent, new ObserverCheck<Boolean[]>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean[] value) {
                Logger3.log("PresenterAccount2faAuthPage [accountOperate]liveDataAccount2faEnable.observe - value: " + Arrays.toString(value));
                boolean enable = value[0];
                boolean isResetValue = value[1];
                // Cleared once read, so the event is consumed before any UI reaction.
                vmAccountLoginMaster.liveDataAccount2faEnable.clear();
                // Disarmed on every event and re-armed only for a successful enable, so a disable
                // or an unapplied event never leads to the trust prompt.
                isCheckAutoAddThisTrustDev = false;
                if (isResetValue) {
                    // This is the only place the switch takes the new state after a user toggle;
                    // on2faAuthEnable reverted it beforehand.
                    vh.vBar2faAuth.setBarSwitchStyleChecked(enable);
                    if (enable) {
                        isCheckAutoAddThisTrustDev = true;
                    } else {
                        // On disable the bound account and trust sections hide at once instead of
                        // waiting for the refetch below.
                        vh.vBindAccountLayout.setVisibility(View.GONE);
                        vh.vTrustDevRootLayout.setVisibility(View.GONE);
                    }
                    // The modal covers the refetch; the callback closes it, and the refreshed info
                    // arrives through the liveDataAccount2faInfo observer, which uses up the flag
                    // armed above.
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    vmAccountLoginMaster.getAccount2faInfoAsync(false,new ICallbackP0() {
                        @Override
                        public void onCallback() {
                            DialogProgressModal.getInstance().postClose();
                        }
                    });
                } else {
                    // When the change was not applied, the cached info is dropped instead of being
                    // fetched again.
                    vmAccountLoginMaster.liveDataAccount2faInfo.clear();
                }

            }
        });
    }


    /**
     * Puts the switch back to its state before the tap, because the real state is set only when
     * liveDataAccount2faEnable reports back; e.g. tapping an off switch shows on, and this line
     * sets it off again.
     */
    public void on2faAuthEnable(boolean isEnable) {
        vh.vBar2faAuth.setBarSwitchStyleChecked(!isEnable);
        // imp2faAuthEnable reads bind states for email and phone, so they are loaded first when
        // the view model has none cached.
        if (vmAccountLoginMaster.liveDataUserBindThirdAccount.getValue() == null) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
            vmAccountLoginMaster.queryUserBindThirdAccountAsync(false, new ICallbackP1<PwUserBindThirdAccountList>() {
                @Override
                public void onCallback(PwUserBindThirdAccountList data) {
                    DialogProgressModal.getInstance().postClose();
                    // A null result means the query failed; the user gets a toast and the enable
                    // flow does not start.
                    if (data == null) {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                    } else {
                        // The callback thread is not known here, so the flow, which opens dialogs
                        // and fragments, is moved onto the UI thread.
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imp2faAuthEnable(isEnable);
                            }
                        });
                    }
                }
            });
        } else {
            imp2faAuthEnable(isEnable);
        }
    }

    /**
     * Picks the channel for the one-time code, preferring email over phone, fills accountInfo for
     * the next page and opens it. Example: login by phone with a bound email gives type 2, the
     * bound email without prefix as account, and path 40 when enabling.
     */
    public void imp2faAuthEnable(boolean isEnable) {
        // loginRsp and both bind states are dereferenced without null checks, so on2faAuthEnable
        // must have loaded the bind states before this runs.
        PwAccountLoginRsp loginRsp = AccountClient.getInstance().getAccountLoginResp();
        PwUserBindThirdAccountState bindEmailState = vmAccountLoginMaster.getBindThirdAccountState(51);
        PwUserBindThirdAccountState bindPhoneState = vmAccountLoginMaster.getBindThirdAccountState(52);

        // Stored before the channel is chosen, so it is set even when the branch ends in
        // bindEmailDialog.
        vmAccountLoginMaster.accountInfo.setOtp2faEnable(isEnable);
        // Email is used when the login account itself is an email or an email is bound (code 51);
        // only then is phone considered.
        if (loginRsp.isEmail() || bindEmailState.isBind()) {//有邮箱 优先邮箱
            Logger3.log("PresenterAccount2faAuthPage [accountOperate]imp2faAuthEnable - use email");
            // OTP type 2 marks email here and 3 marks phone below; the paths are 40 for email and
            // 41 for phone.
            vmAccountLoginMaster.accountInfo.setOtpAccountType(2);
            if (loginRsp.isEmail()) {
                vmAccountLoginMaster.accountInfo.setOtpAccount(loginRsp.getUserNameNoPrefix());
            } else {
                vmAccountLoginMaster.accountInfo.setOtpAccount(BizAccount.getAccountNoPrefix(bindEmailState.bindId));
            }
            // An empty resolved account means the next page must let the user enter one, so the
            // set-up page is chosen over the verify-code page.
            vmAccountLoginMaster.accountInfo.setOtpAccountNeedInput(TextUtils.isEmpty(vmAccountLoginMaster.accountInfo.getOtpAccount()));
            // Enabling goes through a confirmation dialog first; disabling opens the code page
            // right away.
            if (isEnable) {
                open2faAuthDialog(40);
            } else {
                if (vmAccountLoginMaster.accountInfo.isOtpAccountNeedInput()) {
                    addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(40));
                } else {
                    addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(40));
                }
            }
        } else if (loginRsp.isPhone() || bindPhoneState.isBind()) {
            Logger3.log("PresenterAccount2faAuthPage [accountOperate]imp2faAuthEnable - use phone");
            vmAccountLoginMaster.accountInfo.setOtpAccountType(3);
            if (loginRsp.isPhone()) {
                vmAccountLoginMaster.accountInfo.setOtpAccount(loginRsp.getUserNameNoPrefix());
            } else {
                vmAccountLoginMaster.accountInfo.setOtpAccount(BizAccount.getAccountNoPrefix(bindPhoneState.bindId));
            }
            vmAccountLoginMaster.accountInfo.setOtpAccountNeedInput(TextUtils.isEmpty(vmAccountLoginMaster.accountInfo.getOtpAccount()));
            if (isEnable) {
                open2faAuthDialog(41);
            } else {
                if (vmAccountLoginMaster.accountInfo.isOtpAccountNeedInput()) {
                    addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(41));
                } else {
                    addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(41));
                }
            }
        } else {
            // With neither email nor phone available, the user is asked to bind an email.
            bindEmailDialog();
        }

    }


    /**
     * 开启2fa 验证
     */
    public void open2faAuthDialog(int operatePath) {
        // operatePath is 40 or 41 as chosen in imp2faAuthEnable and is passed unchanged to
        // whichever page opens.
        Logger3.log("PresenterAccount2faAuthPage [accountOperate]open2faAuthDialog - operatePath=" + operatePath);
        new DialogCommonAlert(mFragmentActivity)
                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_if_2fa_auth_open))
                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_open_2fa_auth_tip))
                .setGravity(Gravity.START)
                .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View viewThis) {
                        Logger3.log("PresenterAccount2faAuthPage [accountOperate]open2faAuthDialog - BtnClick, operatePath=" + operatePath);
                        // The need-input flag is read at click time, so it reflects accountInfo as
                        // set by imp2faAuthEnable just before the dialog opened.
                        if (vmAccountLoginMaster.accountInfo.isOtpAccountNeedInput()) {
                            addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(operatePath));
                        } else {
                            addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(operatePath));
                        }
                    }
                })
                .setLeftButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_cancel))
                .show();
    }

    /**
     * Asks the user to bind an email; on confirm it leaves this page and then opens the set-up
     * page with path 23.
     */
    public void bindEmailDialog() {
        new DialogCommonAlert(mFragmentActivity)
                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_reminder))
                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_2fa_bind_email_tip))
                .setGravity(Gravity.START)
                .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_goto_bind))
                .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View viewThis) {
                        Logger3.log("PresenterAccount2faAuthPage [accountOperate]bindEmailDialog - BtnClick");
                        // This page is left before the set-up page is added, so the binding flow
                        // does not stack on top of it.
                        toBackFragment();
                        addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(23));
                    }
                })
                .setLeftButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_cancel))
                .show();
    }

    /**
     * Like bindEmailDialog, but its button leads to a sheet where the user picks email or phone.
     */
    public void bindEmailOrPhoneDialog() {
        new DialogCommonAlert(mFragmentActivity)
                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_reminder))
                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_2fa_bind_phone_or_email_tip))
                .setGravity(Gravity.START)
                .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_feedback_bind))
                .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View viewThis) {
                        Logger3.log("PresenterAccount2faAuthPage [accountOperate]bindEmailOrPhoneDialog - BtnClick");
                        bindEmailOrPhoneSelectDialog();
                    }
                })
                .setLeftButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_cancel))
                .show();
    }

    /**
     * Builds a two-item sheet with ids 0 (email) and 1 (phone); the click handler checks the list
     * position, which matches because items are added in that order.
     */
    public void bindEmailOrPhoneSelectDialog() {

        List<EntitySheetItem> items = new ArrayList<>();
        items.add(new EntitySheetItem(0, mFragmentActivity.getString(R.string.str_had_bind_email), false));
        items.add(new EntitySheetItem(1, mFragmentActivity.getString(R.string.str_had_bind_phone), false));
        new DialogSheetList(mFragmentActivity)
                .setTitleHidden(true)
                .setItems(items)
                .setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, EntitySheetItem entitySheetItem) {
                        Logger3.log("PresenterAccount2faAuthPage [accountOperate]bindEmailOrPhoneSelectDialog -  position: " + position + " item: " + entitySheetItem);
                        // Position 0 opens binding with path 23 and position 1 with path 20; both
                        // leave this page first, and any other position does nothing.
                        if (position == 0) {
                            toBackFragment();
                            addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(23));
                        } else if (position == 1) {
                            toBackFragment();
                            addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(20));
                        }
                    }
                }).build()
                .show();
    }

    /**
     * One-shot flag: armed by a successful enable event, read and cleared by
     * checkAutoTipAddThisTrustDev on the next info delivery.
     */
    boolean isCheckAutoAddThisTrustDev;


    @SuppressLint("SetTextI18n")
    public void updateUi(PwAccount2faInfo account2faInfo) {
        if (account2faInfo == null) {
            vh.vBar2faAuth.setBarLoadFailed();
            vh.vBindAccountLayout.setVisibility(View.GONE);
            vh.vTrustDevRootLayout.setVisibility(View.GONE);
        } else {
            vh.vBar2faAuth.setBarSwitchStyleChecked(account2faInfo.isEnable());
            if (!account2faInfo.isEnable()) {
                vh.vBindAccountLayout.setVisibility(View.GONE);
                vh.vTrustDevRootLayout.setVisibility(View.GONE);
                return;
            }
            // Made visible first; the branches below may hide it again when no email is known.
            vh.vBindAccountLayout.setVisibility(View.VISIBLE);
            PwAccountLoginRsp loginRsp = AccountClient.getInstance().getAccountLoginResp();
            // The login email wins over a bound email; with neither, the bound account block stays
            // hidden.
            if (loginRsp.isEmail()) {
                vh.vBindAccountLayout.setVisibility(View.VISIBLE);
                vh.vBarBindEmail.setBarTitle(loginRsp.getUserNameNoPrefix());
            } else {
                PwUserBindThirdAccountState bindEmailState = vmAccountLoginMaster.getBindThirdAccountState(51);
                if (bindEmailState.isBind()) {
                    vh.vBindAccountLayout.setVisibility(View.VISIBLE);
                    vh.vBarBindEmail.setBarTitle(BizAccount.getAccountNoPrefix(bindEmailState.bindId));
                } else {
                    vh.vBindAccountLayout.setVisibility(View.GONE);
                }
            }

            vh.vTrustDevRootLayout.setVisibility(View.VISIBLE);
            List<PwAccount2faInfoItem> trustDevList = account2faInfo.getTrustDevList();
            // An empty list shows the empty state with its own add button, and the list block is
            // hidden.
            if (trustDevList.isEmpty()) {
                vh.vTrustDevEmptyLayout.setVisibility(View.VISIBLE);
                vh.vTrustDevEmptyAdd.setVisibility(View.VISIBLE);
                vh.vTrustDevListLayout.setVisibility(View.GONE);
            } else {
                vh.vTrustDevEmptyLayout.setVisibility(View.GONE);
                vh.vTrustDevListLayout.setVisibility(View.VISIBLE);
                // The bar for adding this device is hidden when this device's client id is already
                // in the list; e.g. a list holding only other devices keeps the bar visible.
                if (PwAccount2faInfo.isTrustDevExist(vmAccountLoginMaster.accountInfo.getOtpClientIdCheckFill(), trustDevList)) {
                    vh.vTrustDevListAdd.setVisibility(View.GONE);
                } else {
                    vh.vTrustDevListAdd.setVisibility(View.VISIBLE);
                }
                // The adapter is created on the first non-empty list and reused after that, so it
                // must exist before setNewData.
                checkInitTrustDevList();
                adapter2faTrustDevList.setNewData(trustDevList);
            }
        }
    }


    /**
     * Offers to trust this device right after 2FA was turned on, at most once per armed flag; null
     * info leaves the flag armed for the next delivery.
     */
    public void checkAutoTipAddThisTrustDev(PwAccount2faInfo account2faInfo) {
        Logger3.log("PresenterAccount2faAuthPage [accountOperate]checkAutoTipAddThisTrustDev - isCheckAutoAddThisTrustDev=" + isCheckAutoAddThisTrustDev);
        if (account2faInfo != null) {
            if (isCheckAutoAddThisTrustDev) {
                // Cleared before the checks below, so a disabled account or an already trusted
                // device also uses up the flag.
                isCheckAutoAddThisTrustDev = false;
                if (account2faInfo.isEnable()) {
                    String thisDevClientId = vmAccountLoginMaster.accountInfo.getOtpClientIdCheckFill();
                    boolean isTrustDevExist = PwAccount2faInfo.isTrustDevExist(vmAccountLoginMaster.accountInfo.getOtpClientIdCheckFill(), account2faInfo.getTrustDevList());
                    Logger3.log("PresenterAccount2faAuthPage [accountOperate]checkAutoTipAddThisTrustDev - thisDevClientId=" + thisDevClientId + ", isTrustDevExist=" + isTrustDevExist);
                    // The prompt opens only when this device's client id is missing from the
                    // trusted list.
                    if (!isTrustDevExist) {
                        addTrustThisDeviceDialog();
                    }
                }
            }
        }
    }


    /**
     * Null until checkInitTrustDevList runs; deleteTrustDeviceDialog is reached only through this
     * adapter's delete callback, so it is non-null there.
     */
    Adapter2faTrustDevList adapter2faTrustDevList;

    /**
     * Sets up the RecyclerView once; later calls return early because the adapter already exists.
     */
    public void checkInitTrustDevList() {
        if (adapter2faTrustDevList != null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false);
        vh.vTrustDevList.setLayoutManager(layoutManager);
        // A transparent 10 dp divider adds spacing between rows without drawing a line.
        vh.vTrustDevList.addItemDecoration(RvDividerItemDecoration.create(mFragmentActivity,
                ResourceUtils.readColor(mFragmentActivity, R.color.color_transparent),
                DensityUtil.dpToPx(mFragmentActivity, 10.0f)));
        // Built with this device's client id and an empty list; rows come from setNewData in
        // updateUi.
        adapter2faTrustDevList = new Adapter2faTrustDevList(vmAccountLoginMaster.accountInfo.getOtpClientIdCheckFill(), new ArrayList<>());
        vh.vTrustDevList.setAdapter(adapter2faTrustDevList);

        adapter2faTrustDevList.setDeleteClickCallback(new ICallbackP1<Integer>() {
            @Override
            public void onCallback(final Integer position) {
                // Passes the adapter position of the tapped row to the confirmation dialog.
                deleteTrustDeviceDialog(position);
            }
        });
    }

    /**
     * On confirm, sends operation 1 with this device's client id. On success it waits 1000 ms and
     * refetches the info, keeping the progress modal up until the refetch callback; on failure it
     * closes the modal and shows a toast.
     */
    public void addTrustThisDeviceDialog() {
        new DialogCommonAlert(mFragmentActivity)
                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_add_trust_device))
                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_if_add_this_dev_trust_device))
                .setGravity(Gravity.START)
                .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_add))
                .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View viewThis) {
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        vmAccountLoginMaster.setAccount2faTrustOperateAsync(1, vmAccountLoginMaster.accountInfo.getOtpClientIdCheckFill(), new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean success) {
                                Logger3.log("PresenterAccount2faAuthPage [accountOperate]addTrustThisDeviceDialog - setAccount2faTrustOperate, Boolean: " + success);
                                // A null result counts as failure through getBooleanOrFalse.
                                if (CollectUtil.getBooleanOrFalse(success)) {
                                    vh.vBar2faAuth.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The refetch, not a local edit, updates the list, so
                                            // the page shows the trusted-device data as the server
                                            // returns it.
                                            vmAccountLoginMaster.getAccount2faInfoSync(new ICallbackP0() {
                                                @Override
                                                public void onCallback() {
                                                    DialogProgressModal.getInstance().postClose();
                                                }
                                            });
                                        }
                                    }, 1000);

                                } else {
                                    DialogProgressModal.getInstance().postClose();
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.add_failed);
                                }
                            }
                        });
                    }
                })
                .setLeftButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_add))
                .show();
    }

    /**
     * Asks before removing a trusted device. The row is looked up by position both when the dialog
     * opens and again on click, and either lookup returning null logs and stops.
     */
    public void deleteTrustDeviceDialog(final int position) {
        PwAccount2faInfoItem account2faInfoItem = CollectUtil.getItemAt(adapter2faTrustDevList.getData(), position);
        Logger3.log("PresenterAccount2faAuthPage [accountOperate]deleteTrustDeviceDialog - position: " + position + ", account2faInfoItem=" + account2faInfoItem);
        if (account2faInfoItem == null) {
            Logger3.error("PresenterAccount2faAuthPage [accountOperate]deleteTrustDeviceDialog - get account2faInfoItem error, position=" + position + ", list size =" + adapter2faTrustDevList.getData().size());
            return;
        }
        new DialogCommonAlert(mFragmentActivity)
                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_sure_delete_the_device))
                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_sure_delete_the_device_tip))
                .setGravity(Gravity.CENTER)
                .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_delete))
                .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View viewThis) {
                        Logger3.log("PresenterAccount2faAuthPage [accountOperate]deleteTrustDeviceDialog - BtnClick");
                        // The list may change while the dialog is open, so the item is read again
                        // rather than reusing the one found above.
                        PwAccount2faInfoItem account2faInfoItem = CollectUtil.getItemAt(adapter2faTrustDevList.getData(), position);
                        if (account2faInfoItem == null) {
                            Logger3.error("PresenterAccount2faAuthPage [accountOperate]deleteTrustDeviceDialog - get account2faInfoItem error, position=" + position + ", list size =" + adapter2faTrustDevList.getData().size());
                            return;
                        }
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        // Operation 2 removes trust for the selected row's client id, the
                        // counterpart of operation 1 used for adding.
                        vmAccountLoginMaster.setAccount2faTrustOperateAsync(2, account2faInfoItem.getClientId(), new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean success) {
                                boolean result = CollectUtil.getBooleanOrFalse(success);
                                Logger3.log("PresenterAccount2faAuthPage [accountOperate]deleteTrustDeviceDialog - setAccount2faTrustOperateAsync, result: " + result);
                                DialogProgressModal.getInstance().postClose();
                                // The toast covers both outcomes; the list changes only on
                                // success.
                                ToastUtils.showToastRes(mFragmentActivity, result ? R.string.str_delete_success : R.string.str_failed_delete);
                                if (result) {
                                    // With cached info, the entry is removed from it and the info
                                    // is posted again so the observer redraws the whole page; this
                                    // keeps the cache and the screen in step.
                                    PwAccount2faInfo account2faInfo = vmAccountLoginMaster.liveDataAccount2faInfo.getValue();
                                    Logger3.log("PresenterAccount2faAuthPage [accountOperate]deleteTrustDeviceDialog - account2faInfoItem=" + account2faInfoItem + ", account2faInfoLd=" + account2faInfo);
                                    if (account2faInfo != null) {
                                        PwAccount2faInfo.deleteListTrustDev(account2faInfoItem.getClientId(), account2faInfo.getList());
                                        vmAccountLoginMaster.liveDataAccount2faInfo.postValue(account2faInfo);
                                    } else {
                                        // Without cached info, only the adapter row is removed, on
                                        // the UI thread; the empty state appears once the last row
                                        // is gone.
                                        mFragmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter2faTrustDevList.remove(position);
                                                if (adapter2faTrustDevList.getData().isEmpty()) {
                                                    vh.vTrustDevEmptyLayout.setVisibility(View.VISIBLE);
                                                    vh.vTrustDevListLayout.setVisibility(View.GONE);
                                                }
                                            }
                                        });

                                    }
                                }
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (vmAccountLoginMaster.liveDataAccount2faInfo.getValue() == null) {
            vmAccountLoginMaster.getAccount2faInfoAsync(false);
        }
    }

}
