/*
 * Runs the account-deletion page: it shows three tip texts, and its unregister button picks a
 * confirmation route from the bind states and login kind read in initData. If a phone or email is
 * bound, the route pushes a verification-code page. The Google route starts sign-in and waits for
 * the result on the shared view model's third-auth LiveData, and every other route pushes a
 * set-up-password page. After a Google sign-in, toUnregisterGoogle verifies the token,
 * unregisters, and returns to the login activity on success. Both view models come from the
 * activity, so accountInfo is shared state that this presenter fills before each route runs.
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
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpPasswordPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetList;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhUnregisterAccountPage;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.main.mine.VmPersonalInfo;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountState;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

public class PresenterUnregisterAccountPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterUnregisterAccountPage";

    VhUnregisterAccountPage vh;
    VmPersonalInfo vmPersonalInfo;
    VmAccountLoginMaster vmAccountLoginMaster;

    /**
     * Non-null only while the phone/email choice sheet is open; closeSheetDialog resets it to null
     * so a later sheet starts fresh.
     */
    DialogSheetList dialogSheetList;
    List<EntitySheetItem> sheetDialogDataList;

    ParamLogin paramLogin;
    /**
     * Snapshots taken once in initData, so initData must run before the unregister button is
     * clicked, because the click handler calls isBind() on these without a null check.
     */
    PwUserBindThirdAccountState phoneState;
    PwUserBindThirdAccountState emailState;
    PwUserBindThirdAccountState googleState;


    /**
     * Does nothing when no sheet is open, so showSheetDialog and the item listener can both call
     * it unconditionally.
     */
    public void closeSheetDialog(){
        if(dialogSheetList != null){
            dialogSheetList.dismissDialog();
            dialogSheetList = null;
        }
    }

    /**
     * Built lazily on first use and reused afterwards. Position 0 is the phone item and position 1
     * the email item, matching the branches in showSheetDialog's click listener, so reordering
     * these entries would swap the two routes.
     */
    public List<EntitySheetItem> getSheetDialogDataList() {
        if(sheetDialogDataList == null){
            sheetDialogDataList = new ArrayList<>(2);

            EntitySheetItem s1 = new EntitySheetItem(0, ResourceUtils.readString(mFragmentActivity, R.string.str_use_phone_unregister), false);
            sheetDialogDataList.add(s1);

            EntitySheetItem s2 = new EntitySheetItem(1, ResourceUtils.readString(mFragmentActivity, R.string.str_use_email_unregister), false);
            sheetDialogDataList.add(s2);
        }
        return sheetDialogDataList;
    }

    @Override
    public void initData(Fragment fragment) {
        // Both providers are keyed on the activity, not the fragment, so these instances are
        // shared with any other fragment of the same activity that asks for the same classes.
        vmPersonalInfo = new ViewModelProvider(mFragmentActivity).get(VmPersonalInfo.class);
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

        // Cached once; the click handler uses this copy for the Google, phone and email login
        // checks but reads getAccountParamLogin again for the one-tap check.
        paramLogin = vmPersonalInfo.appClient.getAccountParamLogin();
        phoneState = vmAccountLoginMaster.getBindThirdAccountState(52);
        emailState = vmAccountLoginMaster.getBindThirdAccountState(51);
        googleState = vmAccountLoginMaster.getBindThirdAccountState(1);

        Logger3.debug(TAG + " [accountOperate]initData - "
                + "phoneState: " + phoneState
                + " emailState: " + emailState
                + " googleState: " + googleState);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vmAccountLoginMaster.liveDataThirdAuthInfo
                .observe(owner, new ObserverCheck<ModThirdAuthInfo>() {
                    @Override
                    public void onChangeWithCheck(@NonNull ModThirdAuthInfo value) {
                        // 授权结果
                        Logger3.debug(TAG + " [accountOperate]liveDataThirdAuthInfo.observe - ModThirdAuthInfo: " + value);
                        // Google sign-in is started from this page with target 2 (see the
                        // unregister click handler), so results requested by other pages sharing
                        // this activity's view model are ignored and left for them.
                        if (value.authTarget != 2) {
                            // 只处理本页发起的授权
                            return;
                        }
                        // Only this page's own result is cleared.
                        vmAccountLoginMaster.liveDataThirdAuthInfo.clear();
                        // When authorization is unavailable, isAuthFailed only chooses between the
                        // auth-failed toast and the generic abnormal toast; nothing else happens,
                        // so the user can tap unregister again.
                        if(!value.isAuthAvailable()){
                            if (value.isAuthFailed()) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_auth_failed);
                            }else {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_abnormal);
                            }

                            return;
                        }

                        // 授权成功
                        vmAccountLoginMaster.accountInfo.setThirdId(value.id);
                        vmAccountLoginMaster.accountInfo.setThirdToken(value.token);
                        toUnregisterGoogle();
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
        vh.vGiveUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBackFragment();
            }
        });
        // Branches are checked in order and only the first match runs. For example, an account
        // with phone and Google both bound takes the phone verify-code route and never reaches
        // Google sign-in.
        vh.vUnregisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger3.debug(TAG + " [accountOperate]vUnregisterBtn.click"
                        + " - phoneState.isBind: " + phoneState.isBind()
                        + ", emailState.isBind: " + emailState.isBind()
                        + ", googleState.isBind: " + googleState.isBind()
                        + ", accountType: " + vmPersonalInfo.appClient.getAccountParamLogin().getAccountType());

                // The pair is tested before either one alone, so when both are bound the user
                // chooses through the sheet instead of defaulting to phone.
                if(phoneState.isBind() && emailState.isBind()){
                    showSheetDialog();
                }else if(phoneState.isBind()){
                    vmAccountLoginMaster.accountInfo.setAccount(phoneState.bindId);
                    addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(30));
                }else if(emailState.isBind()){
                    vmAccountLoginMaster.accountInfo.setAccount(emailState.bindId);
                    addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(31));

                }else if(googleState.isBind() && !vmAccountLoginMaster.isCnRegion()){
                    vmAccountLoginMaster.googleAuth(mFragmentActivity, 2);

                }else if (paramLogin.isAccountGoogle()){
                    vmAccountLoginMaster.googleAuth(mFragmentActivity, 2);

                } else if (vmPersonalInfo.appClient.getAccountParamLogin().isAccountPhoneOneTap()){
                    // For one-tap phone logins, isThirdUnInitPassword decides the route. If true,
                    // the username goes to the verify-code page with the same argument as the
                    // phone-bound route. If false, it goes to the set-up-password page with
                    // account type 3.
                    boolean thirdUnInitPassword = vmPersonalInfo.appClient.getAccountClient().getAccountLoginResp().isThirdUnInitPassword();
                    Logger3.debug(TAG + " [accountOperate]vUnregisterBtn.click "
                            + " - isAccountPhoneOneTap, isThirdUnInitPassword: " + thirdUnInitPassword);


                    if(thirdUnInitPassword){
                        vmAccountLoginMaster.accountInfo.setAccount(vmPersonalInfo.appClient.getUserName());
                        addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(30));

                    }else {
                        vmAccountLoginMaster.accountInfo.setAccount(vmPersonalInfo.appClient.getUserName());
                        vmAccountLoginMaster.accountInfo.setAccountType(3);
                        addFragment(R.id.vFragmentContainer, FragmentAccountSetUpPasswordPage.newInstance(32));
                    }

                }else {
                    // Fallback route: the account type follows the login kind, with 3 for phone, 2
                    // for email and 1 for anything else. Each of these opens the same
                    // set-up-password page with argument 32.
                    vmAccountLoginMaster.accountInfo.setAccount(vmPersonalInfo.appClient.getUserName());
                    if (paramLogin.isAccountPhone()){
                        vmAccountLoginMaster.accountInfo.setAccountType(3);
                        addFragment(R.id.vFragmentContainer, FragmentAccountSetUpPasswordPage.newInstance(32));
                    }else if (paramLogin.isAccountEmail()){
                        vmAccountLoginMaster.accountInfo.setAccountType(2);
                        addFragment(R.id.vFragmentContainer, FragmentAccountSetUpPasswordPage.newInstance(32));
                    }else {
                        vmAccountLoginMaster.accountInfo.setAccountType(1);
                        addFragment(R.id.vFragmentContainer, FragmentAccountSetUpPasswordPage.newInstance(32));
                    }

                }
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

        String strTipCase1 = ResourceUtils.readString(mFragmentActivity, R.string.str_delete_account_tips1);
        // String.replace removes every occurrence of the literal text, not only a leading one, so
        // the numbering is dropped before each tip is shown in its own view.
        strTipCase1 = strTipCase1.replace("1.", "");
        vh.vTipCase1.setText(strTipCase1);

        String strTipCase2 = ResourceUtils.readString(mFragmentActivity, R.string.str_delete_account_tips2);
        strTipCase2 = strTipCase2.replace("2.", "");
        vh.vTipCase2.setText(strTipCase2);

        String strTipCase3 = ResourceUtils.readString(mFragmentActivity, R.string.str_delete_account_tips3);
        strTipCase3 = strTipCase3.replace("3.", "");
        vh.vTipCase3.setText(strTipCase3);

    }

    public void showSheetDialog(){
        // Closing first means an already open sheet is dismissed before its reference is
        // overwritten, instead of being left on screen.
        closeSheetDialog();
        dialogSheetList = new DialogSheetList(mFragmentActivity)
                .setItems(getSheetDialogDataList())
                .setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, EntitySheetItem item) {
                        Logger3.debug(TAG + " [accountOperate]showSheetDialog - onItemClickListener position: " + position
                                + " item: " + item);
                        // The sheet is closed before navigating; a position other than 0 or 1 only
                        // closes it.
                        closeSheetDialog();

                        if (position == 0){
                            vmAccountLoginMaster.accountInfo.setAccount(phoneState.bindId);
                            addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(30));
                        }else if (position == 1){
                            vmAccountLoginMaster.accountInfo.setAccount(emailState.bindId);
                            addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(31));
                        }
                    }
                }).build();
        dialogSheetList.show();
    }

    public void toUnregisterGoogle() {
        // The modal is shown before two chained async requests and closed on each exit path below.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vmAccountLoginMaster.requestThirdVerifyTokenAsync(vmAccountLoginMaster.accountInfo, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean success) {
                Logger3.debug(TAG + " [accountOperate]toBindGoogle - requestThirdVerifyTokenAsync onCallback: " + success);

                if(success){
                    // The token is hashed only after verification succeeds, so the verify request
                    // gets the raw token and the unregister request its SHA-256 hex. This
                    // overwrites the token in accountInfo, so a retry relies on the observer
                    // storing a fresh token from a new sign-in.
                    vmAccountLoginMaster.accountInfo.setThirdToken(HashUtil.sha256Hex(vmAccountLoginMaster.accountInfo.getThirdToken()));
                    vmAccountLoginMaster.unregisterThirdAccountAsync(mFragmentActivity, 1, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean success) {
                            DialogProgressModal.getInstance().postClose();
                            // On success the login activity is restarted with the back stack
                            // cleared. On failure the modal just closes without a toast, and the
                            // page stays open.
                            if(success){
                                ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                            }
                        }
                    });
                } else {
                    // Verification failure closes the modal and shows a toast; accountInfo keeps
                    // the unhashed token.
                    DialogProgressModal.getInstance().postClose();
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_verify_failed);
                }
            }
        });

    }
}
