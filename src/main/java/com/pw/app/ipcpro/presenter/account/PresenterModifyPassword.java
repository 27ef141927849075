/*
 * Handles the change-password screen. The read-only account field follows the session's client
 * info. The modify button checks the new password and its confirmation locally, then calls the
 * SDK's modifyPsw on a worker thread and maps the returned int to a toast. On success it clears
 * the cached login and the app cache, sets result 1 and replaces itself with the login screen.
 */
package com.pw.app.ipcpro.presenter.account;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.log2.Logger;
import lib.app.ipc.core.cache.AppCache;
import lib.app.ipc.core.ui.dialog.LoadingDialog;
import lib.app.ipc.core.data.manager.user.LoginCache;
import lib.app.ipc.core.data.manager.user.UserSession;
import lib.app.ipc.core.util.ToastUtil;
import lib.base.activity.nav.ActivityNavigator;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.base.util.res.ResourceUtil;
import lib.base.util.keyboard.KeyboardUtil;
import viewutil.ViewUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhModifyPassword;
import com.pw.app.ipcpro.viewmodel.account.VmModifyPassword;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;

public class PresenterModifyPassword extends PresenterAndroidBase {
    VhModifyPassword vh;
    VmModifyPassword vm;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        UserSession.getInstance().liveDataClientInfo.observe(lifecycleOwner, new Observer<PwModClientInfo>() {
            @Override
            public void onChanged(PwModClientInfo info) {
                // Ignores a null client info, so the account field keeps its previous text until
                // the session holds one.
                if (info == null) {
                    return;
                }

                vh.vAccount.setText(info.getAccount());
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vModify.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtil.hide(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());

                String psw = vh.vPsw.getText().toString();
                String psw2 = vh.vPsw2.getText().toString();

                // Checks run in order: validity first, then match. For example, an invalid new
                // password reports the length rule even when the two entries differ.
                if (!PwSdkVerify.PwVerifyUser.isPasswordValid(psw)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_password_must_between_6_18);
                } else if (!psw.equals(psw2)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_psw_not_equal);
                } else {
                    // The account is trimmed, but the old password is sent exactly as typed.
                    String account = vh.vAccount.getText().toString().trim();
                    String oldPsw = vh.vOldPsw.getText().toString();

                    LoadingDialog.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("ModifyPsw", new Runnable() {
                        @Override
                        public void run() {
                            // modifyPsw returns a result code on this worker thread. The loading
                            // dialog closes before the switch, so every outcome closes it.
                            int code = PwSdk.PwModuleUser.modifyPsw(account, oldPsw, psw);
                            Logger.debug("Modify psw result=%d", code);
                            LoadingDialog.getInstance().close();

                            switch (code) {
                                case 0:
                                    // The cached credentials are cleared so that the login screen
                                    // cannot auto-login with the old password.
                                    LoginCache.getInstance().clear(mFragmentActivity);
                                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_psw_modify_success);
                                    mFragmentActivity.setResult(1);
                                    AppCache.clearCache(mFragmentActivity);
                                    ActivityNavigator.startAndFinish(mFragmentActivity, ActivityLogin.class);
                                    break;
                                // 10000104 is reported as a wrong password, and the three codes
                                // below share the verify-code message. Any other non-zero code
                                // shows the generic unknown text.
                                case 10000104:
                                    ToastUtil.show(mFragmentActivity, R.string.str_password_error);
                                    break;
                                case 10000300:
                                case 10000801:
                                case 10000802:
                                    ToastUtil.show(mFragmentActivity, R.string.str_sentence_sign_up_verify_code_error);
                                    break;
                                default:
                                    ToastUtil.show(mFragmentActivity, R.string.str_unknown);
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Rounds all four input containers and the modify button with the same small-radius theme
        // attribute.
        int radius = ResourceUtil.getDimenAttr(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setRadius(vh.vClipAccount, radius);
        ViewUtils.setRadius(vh.vClipOldPsw, radius);
        ViewUtils.setRadius(vh.vClipPsw, radius);
        ViewUtils.setRadius(vh.vClipPsw2, radius);
        ViewUtils.setRadius(vh.vModify, radius);
    }
}
