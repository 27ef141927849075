/*
 * Shows a full-screen, bottom-anchored dialog where the user picks an account to share a device
 * with, either by typing an account and searching or by tapping an entry saved from earlier
 * searches. The saved list is read from per-user preference storage when the dialog is built.
 * Typed accounts are checked on a background thread, then stored, shown and added to the
 * repository's live list of pending share accounts. Both paths reject the current user, accounts
 * already shared, and any addition once existing share parameters plus pending accounts reach
 * five. Every result closes the progress modal and then dismisses the dialog on the UI thread,
 * whether the check passed or failed.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import textinput.SimpleTextWatcher;

import app.check.ObjectUtil;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogShareSettingAddSearch;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.account.PwUserInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description : 选择扫描的帐号作为分享用户
 **/
public class DialogShareSettingAddSearch extends PopupDialogFragment {
    
    public static final String TAG = "DialogShareAddSearch";
    
    /**
     * Built in onCreateDialog over the stored list; the delete handler and the UI-thread block in
     * toCheckSearchInputAccount change its data, and that block also writes the data back to
     * storage.
     */
    private AdapterSearchShareList adapter;
    
    private final AppClient appClient;
    
    /**
     * Read once at construction and used as the key for the stored search list; the self-share
     * checks instead read appClient.getUserId() again at run time.
     */
    private final int userId;
    
    /**
     * Stays null when the no-argument constructor is used, which makes onCreateDialog dismiss at
     * once.
     */
    FragmentActivity mFragmentActivity;
    
    VhDialogShareSettingAddSearch vh;
    
    /**
     * Only this factory sets the layout and bottom gravity through setArgs, so other callers of
     * the public constructor get a fragment without those arguments.
     */
    public static DialogShareSettingAddSearch newInstance(FragmentActivity mFragmentActivity) {
        DialogShareSettingAddSearch fragment = new DialogShareSettingAddSearch(mFragmentActivity);
        fragment.setArgs(R.layout.layout_page_dialog_share_setting_add_search, Gravity.BOTTOM);
        return fragment;
    }
    
    public DialogShareSettingAddSearch(@NonNull FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
        this.appClient = AppClient.getInstance();
        this.userId = appClient.getUserId();
    }
    
    /**
     * Used by the system when it recreates the fragment; such an instance has no activity and
     * closes itself.
     */
    public DialogShareSettingAddSearch() {
        this.appClient = AppClient.getInstance();
        this.userId = appClient.getUserId();
    }
    
    /**
     * Wires every view and callback. When there is no activity it returns the base dialog before
     * vh is built, so none of the listeners below are ever attached.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (mFragmentActivity == null) {
            dismissAllowingStateLoss();
            return dialog;
        }
        // Stretches the window to match the parent in both directions, so the bottom gravity
        // leaves the dialog covering the whole screen.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowLayoutParams);
        }
        
        // Wraps mView; vh must exist before anything below, because every listener reaches the
        // views through it.
        vh = new VhDialogShareSettingAddSearch(mView);
        
        // Sp 存储的扫描列表
        List<PwModDeviceSharedUser> spSharedUserList = BizSpConfig.getSpShareSettingAddSearch(this.userId);
        // The adapter shows the stored entries in stored order; deletes and new searches edit this
        // same data list.
        adapter = new AdapterSearchShareList(spSharedUserList);
        // Attaches the adapter with a vertical linear layout, using the application context.
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity.getApplicationContext(), vh.vShareList, adapter);
        vh.vShareList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity.getApplicationContext()));
        
        // Focus has to be on the edit text before the delayed keyboard toggle, or the keyboard
        // would have no target.
        vh.vEditShare.setFocusable(true);
        vh.vEditShare.requestFocus();
        vh.vEditShare.requestFocusFromTouch();
        
        // Fires once, 300 ms later, on the timer's own thread. It toggles the soft keyboard, which
        // shows it when hidden, and then cancels the timer so that thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager manager = ((InputMethodManager) vh.vEditShare.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 300);
        
        // 绑定回车点击
        vh.vEditShare.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter, so one press runs the search once. The
                // method returns false either way, so the edit text's own key handling still runs.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    // 编辑的内容
                    Editable searchEdit = vh.vEditShare.getText();
                    // An empty box shows the "input account" toast and stops without a lookup.
                    if (TextUtils.isEmpty(searchEdit)) {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                        return false;
                    }
                    // Trims the text and removes every inner space, e.g. " ab c " becomes "abc".
                    // The second empty check catches input made only of spaces, such as "   ",
                    // which ends up as "".
                    String inputAccount = searchEdit.toString().trim().replaceAll(" ", "");
                    Logger3.debug("DialogShareAddSearch [devShareAccount]vEditShare.setOnKey - inputAccount: " + inputAccount);
                    if (TextUtils.isEmpty(inputAccount)) {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                        return false;
                    }
                    // Shows the progress modal; only the callback below closes it.
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    // The Boolean result is ignored, so the dialog closes after any outcome. A
                    // failed check has already shown its own toast.
                    toCheckSearchInputAccount(inputAccount, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean isResultSuccess) {
                            DialogProgressModal.getInstance().postClose();
                            // The callback runs on the background thread of
                            // toCheckSearchInputAccount, so the dismiss is posted to the UI
                            // thread.
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 处理状态  - 退出对话框
                                    dismissAllowingStateLoss();
                                }
                            });
                        }
                    });
                }
                return false;
            }
        });
        // 根据文本输入框的内容
        vh.vEditShare.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable edit) {
                //刷新界面
                if (TextUtils.isEmpty(edit)) {
                    // 界面修改 - 搜索无效
                    vh.vSearch.setTextColor(Color.parseColor("#FF666666"));
                    vh.ivClear.setVisibility(View.GONE);
                    return;
                }
                vh.vSearch.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_default_color));
                vh.ivClear.setVisibility(View.VISIBLE);
            }
        });
        // 绑定搜索点击
        vh.vSearch.setOnClickListener(new ThrottleClickEventAbstract() {
            // Same flow as the Enter key: hide the keyboard, normalize and check the input, show
            // progress, check the account, then dismiss. The throttled listener filters out rapid
            // repeat clicks.
            @Override
            public void onThrottleClick(View view) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                // 编辑的内容
                Editable searchEdit = vh.vEditShare.getText();
                if (TextUtils.isEmpty(searchEdit)) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                    return;
                }
                // Same space stripping as the Enter path, e.g. "a b" becomes "ab".
                String inputAccount = searchEdit.toString().trim().replaceAll(" ", "");
                Logger3.debug("DialogShareAddSearch [devShareAccount]vEditShare.setOnKey - inputAccount: " + inputAccount);
                if (TextUtils.isEmpty(inputAccount)) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_sentence_sign_up_input_account);
                    return;
                }
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                toCheckSearchInputAccount(inputAccount, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isResultSuccess) {
                        DialogProgressModal.getInstance().postClose();
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 处理状态  - 退出对话框
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                });
            }
        });
        // 绑定清除点击
        vh.ivClear.setOnClickListener(new ThrottleClickEventAbstract() {
            // Setting empty text fires the text watcher above, which greys the search button and
            // hides this icon again.
            @Override
            public void onThrottleClick(View view) {
                // 设置无数据
                vh.vEditShare.setText("");
            }
        });
        
        // 绑定返回
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            // Hides the keyboard through the edit text's window token before closing, so it does
            // not stay open after the dialog has gone.
            @Override
            public void onThrottleClick(View view) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) vh.vEditShare.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(vh.vEditShare.getApplicationWindowToken(), 0);
                }
                dismissAllowingStateLoss();
            }
        });
        
        // Tapping a stored entry runs toAddSelectShareAccount on that entry. The dialog closes
        // afterwards whatever the result, with the keyboard hidden first on the UI thread.
        adapter.setOnItemClickResult(new ICallbackP1<PwModDeviceSharedUser>() {
            @Override
            public void onCallback(@NonNull PwModDeviceSharedUser selectAccount) {
                // 转到分享设备 - 添加账号
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                toAddSelectShareAccount(selectAccount, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean) {
                        DialogProgressModal.getInstance().postClose();
                        //隐藏软键盘
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) vh.vEditShare.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm.isActive()) {
                                    imm.hideSoftInputFromWindow(vh.vEditShare.getApplicationWindowToken(), 0);
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                });
            }
        });
        
        // Removes the entry from storage by its user id and from the adapter's list, then redraws
        // the whole list. This runs on the UI thread, like the other adapter edits.
        adapter.setOnItemDelClickResult(new ICallbackP1<PwModDeviceSharedUser>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onCallback(@NonNull PwModDeviceSharedUser selectAccount) {
                // 删除指定
                BizSpConfig.deleteSpShareSettingAddSearch(userId, selectAccount.getUserId());
                adapter.getData().remove(selectAccount);
                adapter.notifyDataSetChanged();
            }
        });
        
        return dialog;
    }
    
    /**
     * 选择分享帐号
     */
    public void toAddSelectShareAccount(@NonNull final PwModDeviceSharedUser selectAccount, @NonNull ICallbackP1<Boolean> iCallbackP1) {
        // Runs every check off the UI thread and reports through iCallbackP1 on that background
        // thread; each failure shows a toast and reports FALSE before returning.
        ThreadExecUtil.executeBackground("toAddSelectShareAccount", new Runnable() {
            @Override
            public void run() {
                // 分享的帐号就是自己 - 需要提前判断
                if (selectAccount.getUserId() == appClient.getUserId()) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_not_share_for_yourself);
                    iCallbackP1.onCallback(Boolean.FALSE);
                    return;
                }
                // 号码是否存在
                List<PwModDeviceSharedUser> reposDevSharedList = DataRepoDeviceSetting.getInstance().getDevSharedAccountList();
                // An account already in the repository's shared list is rejected with the "already
                // shared" toast.
                if (!reposDevSharedList.isEmpty()) {
                    for (PwModDeviceSharedUser reposDevSharedAccount : reposDevSharedList) {
                        if (selectAccount.getUserId() == reposDevSharedAccount.getUserId()) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_has_been_new_share);
                            iCallbackP1.onCallback(Boolean.FALSE);
                            return;
                        }
                    }
                }
                // The stored entry may be stale, so PwSdk is asked whether its server user name
                // still exists before it is added.
                if (!PwSdk.PwModuleUser.isAccountExist(selectAccount.getServerUserName())) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_shared_device_failed_no_user);
                    iCallbackP1.onCallback(Boolean.FALSE);
                    return;
                }
                // 分享数量 - 不能超过5个
                int reposDevSharedCount = 0;
                List<PwModShareParamInfo> liveDataDevSharedParamInfo = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
                if (ObjectUtil.isNotNull(liveDataDevSharedParamInfo)) {
                    reposDevSharedCount = liveDataDevSharedParamInfo.size();
                }
                // 存储的搜索扫描分享用户
                List<PwModDeviceSharedUser> reposShareSearchList = DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList();
                int searchAccountSize = reposShareSearchList.size();
                // An account already in the pending search list is rejected. This toast text is
                // read from resources and shown through the main-thread toast helper.
                for (PwModDeviceSharedUser reposDevSharedAccount : reposShareSearchList) {
                    if (selectAccount.getUserId() == reposDevSharedAccount.getUserId()) {
                        ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_share_add_user));
                        iCallbackP1.onCallback(Boolean.FALSE);
                        return;
                    }
                }
                // The cap covers share parameters and pending accounts together, e.g. 3 + 2 = 5 is
                // rejected while 3 + 1 = 4 passes and brings the total to 5.
                if ((reposDevSharedCount + searchAccountSize) >= 5) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_all_use_new_share);
                    iCallbackP1.onCallback(Boolean.FALSE);
                    return;
                }
                // Appends to the pending list and posts it through live data, so observers get the
                // update on the main thread after this method returns.
                reposShareSearchList.add(selectAccount);
                // 更新存储的搜索扫描分享用户
                DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.postValue(reposShareSearchList);
                // 处理状态
                iCallbackP1.onCallback(Boolean.TRUE);
            }
        });
    }
    
    /**
     * Looks up a typed account and, if it passes the same checks as toAddSelectShareAccount,
     * records it. The work runs on a background thread and the result is reported there through
     * iCallbackP1.
     */
    public void toCheckSearchInputAccount(@NonNull final String inputAccount, @NonNull ICallbackP1<Boolean> iCallbackP1) {
        ThreadExecUtil.executeBackground("toCheckSearchInputAccount", new Runnable() {
            @Override
            public void run() {
                // The input is converted with AppTypeUtils.toPlatformUsername before the query; a
                // null result means no such user and ends with the "no user" toast.
                PwUserInfo queryThirdUserInfo = PwSdk.PwModuleUser.queryOtherUserInfo(AppTypeUtils.toPlatformUsername(inputAccount));
                Logger3.debug("DialogShareAddSearch [accountOperate][devShareAccount]toCheckSearchInputAccount - queryThirdUserInfo: " + queryThirdUserInfo);
                if (queryThirdUserInfo == null) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_shared_device_failed_no_user);
                    iCallbackP1.onCallback(Boolean.FALSE);
                    return;
                }
                // 分享的帐号就是自己 - 需要提前判断
                if (queryThirdUserInfo.getUserId() == appClient.getUserId()) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_not_share_for_yourself);
                    iCallbackP1.onCallback(Boolean.FALSE);
                    return;
                }
                // 号码是否存在
                List<PwModDeviceSharedUser> reposDevSharedList = DataRepoDeviceSetting.getInstance().getDevSharedAccountList();
                if (!reposDevSharedList.isEmpty()) {
                    for (PwModDeviceSharedUser reposDevSharedAccount : reposDevSharedList) {
                        if (queryThirdUserInfo.getUserId() == reposDevSharedAccount.getUserId()) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_has_been_new_share);
                            iCallbackP1.onCallback(Boolean.FALSE);
                            return;
                        }
                    }
                }
                // 分享数量 - 不能超过5个
                int reposDevSharedCount = 0;
                // A null live-data value counts as zero here too, matching the add path.
                List<PwModShareParamInfo> liveDataDevSharedParamInfo = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
                if (ObjectUtil.isNotNull(liveDataDevSharedParamInfo)) {
                    reposDevSharedCount = liveDataDevSharedParamInfo.size();
                }
                // 存储的搜索扫描分享用户
                List<PwModDeviceSharedUser> reposShareSearchList = DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList();
                int searchAccountSize = reposShareSearchList.size();
                for (PwModDeviceSharedUser reposDevSharedAccount : reposShareSearchList) {
                    if (queryThirdUserInfo.getUserId() == reposDevSharedAccount.getUserId()) {
                        ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_share_add_user));
                        iCallbackP1.onCallback(Boolean.FALSE);
                        return;
                    }
                }
                // Same combined cap of five, e.g. 4 share parameters + 1 pending account is
                // rejected.
                if ((reposDevSharedCount + searchAccountSize) >= 5) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_all_use_new_share);
                    iCallbackP1.onCallback(Boolean.FALSE);
                    return;
                }
                // 判断Sp存储中是否存在， 存在 - 不更新，不存在 - 更新Ui及存储列表
                boolean isExistSpStorage = false;
                // This runs on the background thread. The adapter's own list is changed, written
                // to storage and redrawn on the UI thread.
                List<PwModDeviceSharedUser> spScanAccountList = adapter.getData();
                // Matches by user id, so typing an account that is already stored does not add a
                // duplicate row.
                for (PwModDeviceSharedUser spScanAccount : spScanAccountList) {
                    if (queryThirdUserInfo.getUserId() == spScanAccount.getUserId()) {
                        isExistSpStorage = true;
                        break;
                    }
                }
                // 构建 扫描 + 搜索 新数据列表， 更新数据
                PwModDeviceSharedUser searchShareAccount = new PwModDeviceSharedUser(queryThirdUserInfo.getUserId(), queryThirdUserInfo.getUserNameNoPrefix(), inputAccount);
                // Only a new account is appended, saved under this user's storage key and redrawn,
                // all in one UI-thread block.
                if (!isExistSpStorage) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void run() {
                            adapter.getData().add(searchShareAccount);
                            BizSpConfig.setSpShareSettingAddSearch(userId, adapter.getData());
                            adapter.replaceData(adapter.getData());
                        }
                    });
                }
                // Added to the pending list even when it was already stored, because the checks
                // above only rule out accounts already pending or shared.
                reposShareSearchList.add(searchShareAccount);
                // 更新存储的搜索扫描分享用户
                DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.postValue(reposShareSearchList);
                // 通知关闭
                iCallbackP1.onCallback(Boolean.TRUE);
            }
        });
    }
    
}
