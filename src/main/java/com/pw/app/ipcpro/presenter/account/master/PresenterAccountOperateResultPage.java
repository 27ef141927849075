/*
 * Shows the result page after an account operation, picking its title, icon, text and Next action
 * from the arguments the fragment was opened with. initData reads the path code and the success
 * flag, reads the open/close flag only for paths 40 and 41, and fetches the activity-scoped
 * VmAccountLoginMaster. onInitView builds the view holder and fills it from those fields.
 * initViewEvent wires Back and Next on that holder, so it has to run after onInitView. For paths
 * 40 and 41, a successful Next also posts the outcome to the shared view model so another screen
 * of the same activity can react.
 */
package com.pw.app.ipcpro.presenter.account.master;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccount2faAuthPage;
import com.pw.app.ipcpro.component.main.mine.FragmentPersonalInfoPage;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountOperateResult;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;

public class PresenterAccountOperateResultPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterAccountOperateResultPage";

    VhLayoutAccountOperateResult vh;
    VmAccountLoginMaster vmAccountLoginMaster;

    /**
     * Stays 0 when the fragment has no arguments; then onInitView's switch matches no case, Next
     * does nothing and only Back works.
     */
    int operatePath = 0;
    /**
     * 操作是否成功, 可能失败
     */
    boolean operateResult;
    /**
     * 操作是开启, 还是关闭 (有可能开启, 或关闭失败)
     */
    boolean operateSwitch;

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, not the fragment, so the account info and LiveData are shared
        // with the other account pages of the same activity.
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
        BaseBundle bundle = fragment.getArguments();
        if (bundle != null) {
            // A bundle without this key falls back to 20, the case that reads str_had_bind_phone.
            operatePath = bundle.getInt("keyPageOperatePath", 20);
            // 是否操作成功
            operateResult = bundle.getBoolean("keyPageOperateResult");

            // The switch flag is read only for 40 and 41; for any other path it stays false and
            // nothing reads it.
            if (operatePath == 40
                || operatePath == 41) {
                operateSwitch = bundle.getBoolean("keyPageOperateSwitch");
            }
        }
        Logger3.debug(
            TAG + " [accountOperate]initData"
                + " - operatePath: " + operatePath
                + ", operateResult: " + operateResult
                + ", operateSwitch: " + operateSwitch
                + "\n, accountInfo: " + vmAccountLoginMaster.accountInfo);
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
                // Both branches pop one fragment, so Back acts the same for every path.
                if (operatePath == 20
                    || operatePath == 23) {
                    toBackFragment();
                } else {
                    toBackFragment();
                }
            }
        });

        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatePath == 20
                    || operatePath == 23) {
                    // Passes the simple class name of FragmentPersonalInfoPage to toBackFragment,
                    // the same name form used for the 2FA page below.
                    toBackFragment(FragmentPersonalInfoPage.class.getSimpleName());
                } else if (operatePath == 40
                    || operatePath == 41) {
                    if (operateResult) {
                        // 校验成功
                        toBackFragment(FragmentAccount2faAuthPage.class.getSimpleName());
                        // Sent after the navigation call as an array of {requested switch,
                        // result}; for example, a successful close posts {false, true}. postValue
                        // hands the value to observers later on the main thread.
                        vmAccountLoginMaster.liveDataAccount2faEnable.postValue(
                            new Boolean[] {operateSwitch, operateResult});
                    } else {
                        // 失败后, 返回.
                        toBackFragment();
                    }
                }

            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        View root = mFragment.getView();
        if (root == null) {
            Logger3.error(TAG + " onInitView - Fragment.getView is null");
            return;
        }
        // vh is assigned only here, so initViewEvent needs this to have run with a non-null view
        // first.
        vh = new VhLayoutAccountOperateResult(root);

        switch (operatePath) {
            case 20: {
                // The account string from the view model is appended straight onto the resource
                // text, with no separator added here.
                vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity,
                    R.string.str_had_bind_phone) + vmAccountLoginMaster.accountInfo.getAccount());
                break;
            }
            case 23: {
                vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity,
                    R.string.str_had_bind_email) + vmAccountLoginMaster.accountInfo.getAccount());
                break;
            }
            // Example: path 41 with result false and switch true shows the failed icon and the
            // texts str_open_failed and str_please_try_again on two lines. Next is then labelled
            // str_detected_back, and pressing it pops one fragment.
            case 40:
            case 41: {

                vh.vTitle.setVisibility(View.VISIBLE);
                vh.vTitle.setText(R.string.str_safety_certification);
                // The open or close wording follows operateSwitch, the requested direction. A
                // failure in either case shows the failed icon and a second "try
                // again" line.
                if (operateSwitch) {
                    // 已经开启 (开启, 校验, 关闭)
                    vh.vResultIcon.setImageResource(operateResult ? R.drawable.vector_ic_safety_auth_sucess :
                        R.drawable.vector_ic_safety_auth_failed);
                    vh.vResultText.setText(
                        operateResult ? mFragmentActivity.getString(R.string.str_open_2fa_auth_success) :
                            (mFragmentActivity.getString(R.string.str_open_failed) + "\n"
                                + mFragmentActivity.getString(R.string.str_please_try_again)));
                } else {
                    // 还未开启
                    vh.vResultIcon.setImageResource(operateResult ? R.drawable.vector_ic_safety_auth_close_sucess :
                        R.drawable.vector_ic_safety_auth_failed);
                    vh.vResultText.setText(
                        operateResult ? mFragmentActivity.getString(R.string.str_close_2fa_auth_success) :
                            (mFragmentActivity.getString(R.string.str_close_failed) + "\n"
                                + mFragmentActivity.getString(R.string.str_please_try_again)));
                }
                // Next reads str_confirm on success and str_detected_back on failure, matching the
                // two branches of the Next listener for these paths.
                vh.vNext.setText(operateResult ? R.string.str_confirm : R.string.str_detected_back);
                break;
            }

        }

    }
}
