/*
 * Runs the personal-info screen: it fills option bars for avatar, account, nickname, region,
 * password, two-factor, phone/email/third-party binding, unregister and logout, and routes taps to
 * child pages added into the fragment container or to other activities. Data comes from two
 * activity-scoped view models and the shared local account source. initData captures the user name
 * and login params, which initViewEvent and onInitView then read, so it must run first.
 * initDataEvent subscribes LiveData observers that repaint bars when the async queries started in
 * onAfterInit finish. Unbinding phone or email first passes a two-factor check and bind-count
 * rules before a verify-code page opens, and open dialogs are kept in fields so they can be closed
 * before a new one appears.
 */
package com.pw.app.ipcpro.presenter.main.mine;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import app.convert.CollectUtil;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP0;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.ModThirdRemoteControlData;

import com.bumptech.glide.request.RequestOptions;
import com.ipc360home.R;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.event.BusAccountEvent;
import com.calviza.shared_ui.dialog.DialogCommonAlert;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.account.ActivityChangeNickname;
import com.pw.app.ipcpro.component.account.DialogSelectImage;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccount2faAuthPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpPasswordPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.component.main.mine.FragmentThirdAccountBindPage;
import com.pw.app.ipcpro.component.main.mine.FragmentUnregisterAccountPage;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetList;
import com.pw.app.ipcpro.helper.PhotoHelper;
import com.pw.app.ipcpro.utils.ImageUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhPersonalInfoPage;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.main.mine.VmPersonalInfo;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfo;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountList;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountState;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心 - 个人信息页面
 **/
public class PresenterPersonalInfoPage extends FragmentPresenterBase {
    
    private static final String TAG = "PresenterPersonalInfoPage";

    VhPersonalInfoPage vh;
    /**
     * Activity-scoped view model that supplies appClient (login params, login response, server
     * code) and userId, which keys both the locally stored avatar and the profile picture upload.
     */
    VmPersonalInfo vmPersonalInfo;
    /**登录ViewModel**/
    VmAccountLoginMaster vmAccountLoginMaster;


    /**
     * Login parameters captured once in initData. Its third-party-default flag decides whether the
     * account bar gets the copy icon and the copy-to-clipboard listener. The password and logout
     * paths read the params again from appClient instead of using this field.
     */
    ParamLogin paramLogin;

    /**
     * Captured in initData; shown in the account bar, used as the nickname fallback when the
     * nickname is null or empty, and copied to the clipboard by the account bar click.
     */
    String userName;

    /**
     * Sheet dialog currently shown for phone or email, or null when none is open. showSheetDialog
     * closes any previous one before building a new one, and closeSheetDialog dismisses it and
     * resets it to null.
     */
    DialogSheetList dialogSheetList;

    /**
     * 绑定邮箱/手机号操作列表对话框的数据源，首次使用时生成
     */
    List<EntitySheetItem> userEmailSheetDialogDataList;
    /**
     * Built lazily on the first tap and then reused. Item positions 0 and 1 are what the sheet
     * click handler maps to modify and unbind.
     */
    List<EntitySheetItem> userPhoneSheetDialogDataList;

    /**
     * Holds the "unable to unbind" alert so closeDialog can dismiss the previous one before a new
     * alert replaces it; the alert built in goto2faAuthPageDialog is a local and is not stored
     * here.
     */
    DialogCommonAlert dialogCommonAlert;

    /**
     * 从设置密码之类的页面回到本页面时, 需要判断是否检查过第三方首次登录密码设置情况
     */
    boolean isCheckThirdInitialPassword;

    /**
     * Both view models come from the activity's ViewModelProvider, so any fragment that asks the
     * same activity gets the same instances, including the child pages this presenter adds.
     * userName and paramLogin must be set here because initViewEvent and onInitView dereference
     * paramLogin directly.
     */
    @Override
    public void initData(Fragment fragment) {
        vmPersonalInfo = new ViewModelProvider(mFragmentActivity).get(VmPersonalInfo.class);
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

        // The account name is read once; later changes inside appClient are not picked up by this
        // field.
        userName = vmPersonalInfo.appClient.getUserName();
        paramLogin = vmPersonalInfo.appClient.getAccountClient().getParamLogin();

        Logger3.log(TAG + " initData - userName: " + userName + "\n paramLogin: " + paramLogin);

        vmAccountLoginMaster.initData(false);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // On every nickname update, any open progress modal is closed first. Then the nickname is
        // shown, or userName when the value is null or empty; onInitView applies the same fallback
        // for the first paint, before any value arrives.
        LocalAccountInfoSource.getInstance().getLiveDataNickname().observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String nickName) {
                DialogProgressModal.getInstance().postClose();

                if (TextUtils.isEmpty(nickName)) {
                    vh.vBarUserNicker.setBarSubStateText(userName);
                }
                else {
                    vh.vBarUserNicker.setBarSubStateText(nickName);
                }
            }
        });

        // The third-account bar's visibility is derived again whenever remote-control data
        // arrives, using the same check that the bind-list observer and onInitView use.
        vmAccountLoginMaster.liveDataThirdRemoteControl.observe(owner, new ObserverCheck<ModThirdRemoteControlData>() {
            @Override
            public void onChangeWithCheck(@NonNull ModThirdRemoteControlData value) {
                boolean isVisibleUserThirdAccount = vmAccountLoginMaster.isShowThirdGoogleEnable(value);
                vh.vBarThirdAccountBind.setBarVisible(isVisibleUserThirdAccount);
            }
        });

        // Applies the result of the bind-list query. On failure it hides the phone, email and
        // third-account bars and puts the unregister bar into its load-failed state; the refresh
        // click set up in userThirdBindViewEvent then queries again with force set.
        vmAccountLoginMaster.liveDataUserBindThirdAccount.observe(owner, new ObserverCheck<PwUserBindThirdAccountList>() {
            @Override
            public void onChangeWithCheck(@NonNull PwUserBindThirdAccountList value) {
                Logger3.log(TAG + " [accountOperate]liveDataUserBindThirdAccount.observe - useBindThirdAccountList: " + value);

                // Returns early, so the visibility rules below run only after a successful query.
                if (value.isFailed()) {
                    //  查询用户绑定信息失败
                    vh.vBarUserPhone.setBarVisible(false);
                    vh.vBarUserEmail.setBarVisible(false);
                    vh.vBarThirdAccountBind.setBarVisible(false);
                    vh.vBarUnregisterAccount.setBarLoadFailed();
                    return;
                }

                //  获取当前已经登录的信息
                PwAccountLoginRsp accountLoginResp = vmPersonalInfo.appClient.getAccountClient().getAccountLoginResp();
                Logger3.log(TAG + " [accountOperate]liveDataUserBindThirdAccount.observe - accountLoginResp: " + accountLoginResp);

                //  手机号区域隐藏逻辑
                //  只有手机号地区才可能出现手机号选项，且用户登录账号时的type不是手机号时才会显示
                final boolean isVisibleUserPhone = PwSdkVerify.PwVerifyUser.isRegionSupportPhone(vmAccountLoginMaster.getCountryCode())
                        && !accountLoginResp.isPhone();
                vh.vBarUserPhone.setBarVisible(isVisibleUserPhone);

                //  如果已经是邮箱登录的情况，则不需要显示邮箱区域。
                final boolean isVisibleUserEmail = !accountLoginResp.isEmail();
                vh.vBarUserEmail.setBarVisible(isVisibleUserEmail);
                // This reads the latest remote-control value directly because that LiveData and
                // this one can arrive in either order; computing it here keeps the bar in step
                // whichever comes last.
                final boolean isVisibleUserThirdAccount = vmAccountLoginMaster.isShowThirdGoogleEnable(vmAccountLoginMaster.liveDataThirdRemoteControl.getValue());
                vh.vBarThirdAccountBind.setBarVisible(isVisibleUserThirdAccount);

                // Sets the unregister bar back to arrow style, leaving the load-failed or loading
                // state shown by an earlier failure or refresh.
                vh.vBarUnregisterAccount.setBarArrowStyle();
            }
        });

        // The map argument is only logged. updateUserBindThirdAccountUi tests that it is
        // non-empty, then reads each state back from the view model by type.
        vmAccountLoginMaster.liveDataBindThirdAccountStateMap.observe(owner, new ObserverCheck<ConcurrentHashMap<Integer, PwUserBindThirdAccountState>>() {
            @Override
            public void onChangeWithCheck(@NonNull ConcurrentHashMap<Integer, PwUserBindThirdAccountState> values) {
                Logger3.log(TAG + " [accountOperate]liveDataBindThirdAccountStateMap.observe - value: " + values);

                updateUserBindThirdAccountUi(values);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // Back closes the whole hosting activity, not just this fragment.
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger3.log("[PresenterPersonalInfoPage]onClick() vBack.");
                mFragmentActivity.finish();
            }
        });

        // Opens the image source chooser in a fade transaction. Camera and gallery results both go
        // to toSetSelectPhoto, which previews the image and then saves and uploads it; failures on
        // either path are only logged.
        vh.vBarUserAvatar.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                Logger3.log("[PresenterPersonalInfoPage]onBarArrowJumpClick() vBarUserAvatar.");
                FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                DialogSelectImage.newInstance().setOnCameraClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The avatar bar is passed to PhotoHelper along with the activity for the
                        // capture flow.
                        PhotoHelper.takePhoto(mFragmentActivity, vh.vBarUserAvatar, new PhotoHelper.OnTakePhotoResult() {
                            @Override
                            public void onTakePhotoSuccess(@NonNull Bitmap bitmap, @NonNull String imgLocalPath) {
                                Logger3.log(TAG + " takePhotoFromCamera - onTakePhotoSuccess, path: " + imgLocalPath);
                                toSetSelectPhoto(bitmap, imgLocalPath);
                            }

                            @Override
                            public void onTakePhotoResultFailed(@NonNull String errMsg) {
                                Logger3.log(TAG + " takePhotoFromCamera - msg: " + errMsg);
                            }
                        });
                    }
                }).setOnGalleryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The gallery path uses the same result handling as the camera path.
                        PhotoHelper.pickFromAlbum(mFragmentActivity, vh.vBarUserAvatar, new PhotoHelper.OnTakePhotoResult() {
                            @Override
                            public void onTakePhotoSuccess(@NonNull Bitmap bitmap, @NonNull String imgLocalPath) {
                                Logger3.log(TAG + " takePhotoFromAlbum - onTakePhotoSuccess, path: " + imgLocalPath);

                                toSetSelectPhoto(bitmap, imgLocalPath);
                            }

                            @Override
                            public void onTakePhotoResultFailed(@NonNull String errMsg) {
                                Logger3.log(TAG + " takePhotoFromAlbum - msg: " + errMsg);
                            }
                        });
                    }
                }).show(fragmentTransaction, "vBarUserAvatar");
            }
        });

        // The copy listener is registered only for third-party-default logins, which matches
        // onInitView giving the account bar a copy icon only in that case.
        if (paramLogin.isThirdRelateDefault()) {
            vh.vBarUserAccount.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
                @Override
                public void onBarClick(int viewId, int position) {
                    // With an empty userName nothing is copied and no toast appears.
                    if (!TextUtils.isEmpty(userName)) {
                        ClipboardManager clipboard = (ClipboardManager) mFragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // getSystemService can return null; in that case the tap does nothing.
                        if (clipboard != null) {
                            ClipData clip = ClipData.newPlainText("Label", userName);
                            clipboard.setPrimaryClip(clip);
                            //  复制成功
                            ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_copy_suc));
                        }
                    }
                }
            });
        }

        // No result callback is registered; the nickname bar changes only through the nickname
        // LiveData observer.
        vh.vBarUserNicker.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityChangeNickname.class);
            }
        });

        vh.vBarRegion.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                Logger3.log("[PresenterPersonalInfoPage]onBarArrowJumpClick() vBarRegion.");
                toSwitchRegion();
            }
        });

        // Third-party-default and one-tap-phone logins branch on whether the login response
        // reports an uninitialised password. If it does, the set-up page opens in mode 11 and the
        // flag makes onResume refresh the password bar. Otherwise the shared login params get the
        // user name as their account and the page opens in mode 10. Every other login type opens
        // mode 10 directly.
        vh.vBarModifyPassword.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                Logger3.log(TAG + " [accountOperate]vBarModifyPassword.click - AccountType: " + vmPersonalInfo.appClient.getAccountParamLogin().getAccountType());
                if (vmPersonalInfo.appClient.getAccountParamLogin().isThirdRelateDefault() ||
                        vmPersonalInfo.appClient.getAccountParamLogin().isAccountPhoneOneTap()) {
                    final PwAccountLoginRsp loginResp = vmPersonalInfo.appClient.getAccountClient().getAccountLoginResp();
                    // The flag is set before the page is added, so the next onResume or visibility
                    // change runs updateBarModifyPassword once.
                    if (loginResp.isThirdUnInitPassword()) {
                        //  第三方账号未初始化密码，进入设置初始密码页面
                        isCheckThirdInitialPassword = true;
                        addFragment(R.id.vFragmentContainer, FragmentAccountSetUpPasswordPage.newInstance(11));
                    }
                    else {
                        // This writes the user name into the login params object held by
                        // appClient, so later readers of getAccount see it as well.
                        vmPersonalInfo.appClient.getAccountParamLogin().setAccount(vmPersonalInfo.appClient.getUserName());
                        addFragment(R.id.vFragmentContainer, FragmentAccountSetUpPasswordPage.newInstance(10));
                    }
                }
                else {
                    addFragment(R.id.vFragmentContainer, FragmentAccountSetUpPasswordPage.newInstance(10));
                }
            }
        });

        vh.vBar2faAuth.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Opens the two-factor page. Whether the bar is visible at all comes from the
                // build flag applied in onInitView.
                addFragment(R.id.vFragmentContainer, FragmentAccount2faAuthPage.newInstance());
            }
        });

        //  用户绑定邮箱/手机号界面事件
        userThirdBindViewEvent();

        // Logout shows a modal and then does its work on a background thread; see toLogoutAccount.
        vh.vBarLogoutAccount.setOnBarPureClickListener(new OptionBarView.OnBarPureClickListener() {
            @Override
            public void onBarPureClick() {
                Logger3.log("[PresenterPersonalInfoPage]onBarPureClick() vBarLogoutAccount.");
                toLogoutAccount();
            }
        });
    }

    /**
     * Starts the three loads; their results reach the bars only through the LiveData observers
     * registered in initDataEvent. The null arguments mean no direct callback is given to either
     * query.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The remote-control data is requested for the server code the app logged in with.
        vmAccountLoginMaster.getThirdRemoteControlDataAsync(AppClient.getInstance().getLoginServerCode());//  获取接口遥控信息
        vmAccountLoginMaster.queryIsThirdPartyAccountResultBoolAsync(null);    //  查询是否第三方账号
        vmAccountLoginMaster.queryUserBindThirdAccountAsync(false, null);      //  获取用户的邮箱/手机号绑定列表
    }

    /**
     * Any visibility change, to shown or to hidden, runs the onResume check; the hidden argument
     * is not read.
     */
    public void onHiddenChanged(boolean hidden) {
        onResume();
    }

    /**
     * First paint from values already cached; the async queries fill in the binding bars later.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        // Loads the locally stored avatar, or the default drawable, into the avatar bar.
        updateBarUserAvatar();

        vh.vBarUserAccount.setBarSubStateText(userName);
        // Only third-party-default logins get the copy icon, matching the copy listener set up in
        // initViewEvent.
        if (paramLogin.isThirdRelateDefault()) {
            vh.vBarUserAccount.setBarCustomIconRes(R.drawable.vector_uuid_copy);
        }

        // The nickname LiveData may hold null before its first load; userName is then shown until
        // the observer delivers a value.
        String nickName = LocalAccountInfoSource.getInstance().getLiveDataNickname().getValue();
        if (TextUtils.isEmpty(nickName)) {
            vh.vBarUserNicker.setBarSubStateText(userName);
        }
        else {
            vh.vBarUserNicker.setBarSubStateText(nickName);
        }

        // In the CN region the bar is set text-only with the country name; elsewhere it gets arrow
        // style with the name as sub text. The arrow click listener is registered in both cases.
        if (vmAccountLoginMaster.isCnRegion()) {
            vh.vBarRegion.setBarTextOnly(vmAccountLoginMaster.getCountyName());
        }
        else {
            vh.vBarRegion.setBarArrowStyle();
            vh.vBarRegion.setBarSubStateText(vmAccountLoginMaster.getCountyName());
        }

        //  密码修改
        updateBarModifyPassword();

        // Two-factor bar visibility follows the build-time shareEnabled flag alone.
        final boolean is2faAuthEnable = GlobalBuildConfig.shareEnabled;
        vh.vBar2faAuth.setBarVisible(is2faAuthEnable);

        // The remote-control value may not have arrived yet; the observer registered in
        // initDataEvent computes this visibility again when it does.
        final boolean isVisibleUserThirdAccount = vmAccountLoginMaster.isShowThirdGoogleEnable(vmAccountLoginMaster.liveDataThirdRemoteControl.getValue());
        vh.vBarThirdAccountBind.setBarVisible(isVisibleUserThirdAccount);
    }

    /**
     * Only logs; no state is saved on pause.
     */
    public void onPause() {
        Logger3.log(TAG + " [accountOperate]onPause ");
    }

    /**
     * The flag is set only by the modify-password path when the password is uninitialised. It is
     * cleared before refreshing, so each visit to the set-up page causes exactly one refresh of
     * the password bar.
     */
    public void onResume() {
        Logger3.log(TAG + " [accountOperate]onResume - isCheckThirdInitialPassword: " + isCheckThirdInitialPassword);
        //  检测第三方密码状态
        if (isCheckThirdInitialPassword) {
            isCheckThirdInitialPassword = false;

            updateBarModifyPassword();
        }
    }

    /**
     * Only the sheet dialog is dismissed here; the alert held in dialogCommonAlert is left as is.
     */
    public void onDestroy() {
        Logger3.log(TAG + " [accountOperate]onDestroy ");
        closeSheetDialog();
    }

    /**
     * Outside CN, the chooser gets key_exclude_country_code set to "cn"; in CN no extras are
     * passed. A chosen country switches the region server. Success reposts the bind list so
     * phone-bar visibility is computed for the new region and tells the device repo to switch
     * devices to the SDK's connected server code. Failure shows a toast and restarts the login
     * activity with clear-top.
     */
    public void toSwitchRegion() {
        Bundle param = null;
        if (!vmAccountLoginMaster.isCnRegion()) {
            param = new Bundle();
            param.putString("key_exclude_country_code", "cn");
        }

        com.un.componentax.component.ActivityLauncher.launchWithExtrasForResult((ActivityBase) mFragmentActivity, ActivityCountryChoice.class, param, new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only result code 1 continues. Any other code, for example when the user leaves
                // without choosing, is logged and ignored.
                if (resultCode != 1) {
                    Logger3.log("[PresenterPersonalInfoPage]onActivityResult() return, resultCode: " + resultCode);
                    return;
                }
                String countryCode = data.getStringExtra("key_country_code");
                // An empty or missing country code stops here before the modal is shown, so
                // nothing changes.
                if (TextUtils.isEmpty(countryCode)) {
                    Logger3.log("[PresenterPersonalInfoPage]onActivityResult() return, countryCode is empty, data=[" + data + "]");
                    return;
                }
                Logger3.log("[PresenterPersonalInfoPage]onActivityResult() countryCode: " + countryCode);

                //  更新界面
                vh.vBarRegion.setBarSubStateText(vmAccountLoginMaster.getCountyName());

                //  切换用户服务器
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // The modal shown just above is closed in this callback on both success and
                // failure. The three boolean flags are passed through unchanged.
                vmAccountLoginMaster.switchRegionServerAsync(mFragmentActivity, countryCode, false, true, true, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean) {
                        Logger3.log("[PresenterPersonalInfoPage]onActivityResult() switchRegionServerAsync - onCallback value=[" + aBoolean + "], countryCode=[" + countryCode + "].");
                        DialogProgressModal.getInstance().postClose();

                        // postValueDirect sends the current bind list again, so the bind-list
                        // observer runs its visibility rules against the new region's phone
                        // support.
                        if (aBoolean) {
                            //  刷新绑定信息，用于更新手机区域显示
                            vmAccountLoginMaster.liveDataUserBindThirdAccount.postValueDirect();

                            //  推送设备切换网关区域
                            DataRepoDevice.getInstance().switchRegionForDevices(vmPersonalInfo.appClient.getSdkConnectedServerCode());
                        } else {
                            //  切换失败
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_switch_region_failed);
                            // On failure the user is sent back to the login screen with the
                            // activity stack cleared above it.
                            ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                        }
                    }
                });
            }
        });

    }

    /**
     * The chosen bitmap is previewed at once, circle-cropped, on the calling thread. Compression,
     * the local save and the server upload then run on a background thread. The bytes are
     * compressed from the file at path with 50 as the compression argument, not from the bitmap
     * passed in.
     */
    public void toSetSelectPhoto(@NonNull Bitmap bitmap, @NonNull final String path) {
        ImageLoader.loadBitmap(mFragmentActivity, bitmap, vh.vBarUserAvatar.getBarFirstLineRightLeftIcon(), RequestOptions.circleCropTransform());

        ThreadExecUtil.executeBackground("toSetSelectPhoto", new Runnable() {
            @Override
            public void run() {
                byte[] imgByte = ImageUtil.compressBitmapFile(path, 50);
                Logger3.log(TAG + " toSetSelectPhoto - imgByte: " +  imgByte.length);

                // An empty result skips both the local save and the upload, leaving only the
                // preview.
                if(imgByte.length > 0) {
                    // The bytes are stored locally under userId with 0L, then the avatar-updated
                    // LiveData is posted; postValue is used because this runs off the main thread.
                    LocalAccountInfoSource.getInstance().setAccountImgUri(mFragmentActivity, vmPersonalInfo.userId, 0L, imgByte);
                    LocalAccountInfoSource.getInstance().getLiveDataUpdateAvatar().postValue(true);
                    // The upload result is only logged, and the local avatar has already been
                    // saved by then, so it stays even if the upload fails.
                    Logger3.log(TAG + " toSetSelectPhoto - setProfilePicture, result: "
                            + PwSdk.PwModuleUser.setProfilePicture(vmPersonalInfo.userId, imgByte, imgByte.length));
                }
            }
        });
    }

    /**
     * 密码修改
     */
    public void updateBarModifyPassword() {
        //  第三方账号未初始化密码时，显示未设置提示
        //  AccountType.Account_Phone_OneTap 也进行如此处理。
        Logger3.log(TAG + " [accountOperate]updateBarModifyPassword - AccountType: " + vmPersonalInfo.appClient.getAccountParamLogin().getAccountType());
        // Example: a one-tap-phone login whose login response reports an uninitialised password
        // shows the "unset" string. Every other case sets an empty string, which clears text left
        // over from an earlier call.
        if (vmPersonalInfo.appClient.getAccountParamLogin().isThirdRelateDefault() ||
                vmPersonalInfo.appClient.getAccountParamLogin().isAccountPhoneOneTap()) {
            final boolean isThirdInitPassword = vmPersonalInfo.appClient.getAccountClient().getAccountLoginResp().isThirdUnInitPassword();
            Logger3.log(TAG + " [accountOperate]updateBarModifyPassword - isThirdUnInitPassword: " + isThirdInitPassword);
            vh.vBarModifyPassword.setBarSubStateText(isThirdInitPassword ? ResourceUtils.readString(mFragmentActivity, R.string.str_new_ui_ptz_unset) : "");
        }
        else {
            vh.vBarModifyPassword.setBarSubStateText("");
        }
    }

    /**
     * 刷新用户自定义头像 Ui
     */
    public void updateBarUserAvatar() {
        final Uri uri = LocalAccountInfoSource.getInstance().getAccountImgUri(mFragmentActivity.getApplicationContext(), vmPersonalInfo.userId);

        RequestOptions options = RequestOptions.circleCropTransform();
        ImageLoader.loadUrlWithRequestOptionsInto(mFragmentActivity, vh.vBarUserAvatar.getBarFirstLineRightLeftIcon(),
                ScaleTypeIds.CENTER_CROP_TYPE,
                "file://" + uri, R.drawable.vector_ic_default_avatar, options, null);
    }

    //<editor-fold desc="************************************** 用户绑定邮箱/手机 **************************************">

    /**
     * 刷新绑定邮箱/手机状态Ui
     * @param values 绑定状态集合
     */
    public void updateUserBindThirdAccountUi(@NonNull ConcurrentHashMap<Integer, PwUserBindThirdAccountState> values) {
        // An empty map changes nothing, so the bars keep whatever text they had.
        if (!values.isEmpty()) {

            //  手机号
            if (vh.vBarUserPhone.isBarVisible()) {
                // Phone state is read by type 52, the same type used for the phone tap, the phone
                // sheet's unbind and the two-factor check.
                final PwUserBindThirdAccountState phoneState = vmAccountLoginMaster.getBindThirdAccountState(52);
                if (phoneState.isBind()) {
                    // A bound state with an empty bindId shows "-" instead of a masked value.
                    if (TextUtils.isEmpty(phoneState.bindId)) {
                        //  异常情况
                        vh.vBarUserPhone.setBarSubStateText("-");
                    } else {
                        // A bound phone is shown through the SDK's masking helper instead of in
                        // full.
                        vh.vBarUserPhone.setBarSubStateText(PwSdkVerify.PwVerifyUser.showPhoneWithHidePart(phoneState.bindId));
                    }
                } else {
                    vh.vBarUserPhone.setBarSubStateTextRes(R.string.str_not_bind);
                }
            }

            //  邮箱
            if (vh.vBarUserEmail.isBarVisible()) {
                // Email mirrors the phone logic with type 51: masked id when bound, "-" for an
                // empty id, otherwise the not-bound text.
                final PwUserBindThirdAccountState emailState = vmAccountLoginMaster.getBindThirdAccountState(51);
                if (emailState.isBind()) {
                    if (TextUtils.isEmpty(emailState.bindId)) {
                        //  异常情况
                        vh.vBarUserEmail.setBarSubStateText("-");
                    } else {
                        vh.vBarUserEmail.setBarSubStateText(PwSdkVerify.PwVerifyUser.showEmailWithHidePart(emailState.bindId));
                    }
                } else {
                    vh.vBarUserEmail.setBarSubStateTextRes(R.string.str_not_bind);
                }
            }

            //  第三方账号
            if (vh.vBarThirdAccountBind.isBarVisible()) {
                // Type 1 shows a fixed label when bound; no bindId is displayed for it.
                final PwUserBindThirdAccountState googleState = vmAccountLoginMaster.getBindThirdAccountState(1);
                if (googleState.isBind()) {
                    vh.vBarThirdAccountBind.setBarSubStateText("google");
                } else {
                    vh.vBarThirdAccountBind.setBarSubStateTextRes(R.string.str_not_bind);
                }
            }
        }
    }

    /**
     * 用户绑定通用点击事件
     */
    public void userThirdBindViewEvent() {

        // The refresh click shows the loading state and queries again with force set to true; the
        // bind-list observer later replaces loading with arrow style or the failed state.
        vh.vBarUnregisterAccount.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarUnregisterAccount.setBarLoading();
                vmAccountLoginMaster.queryUserBindThirdAccountAsync(true, null);
            }
        });

        // A bound phone opens the modify/unbind sheet; an unbound phone opens the set-up account
        // page in mode 20.
        vh.vBarUserPhone.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                final PwUserBindThirdAccountState phoneState = vmAccountLoginMaster.getBindThirdAccountState(52);
                Logger3.log(TAG + " [accountOperate]vBarUserPhone.onClick - phoneState: " + phoneState);
                if (phoneState.isBind()) {
                    showSheetDialog(vh.vBarUserPhone.getId(), phoneState);
                }
                else {
                    addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(20));
                }
            }
        });

        vh.vBarUserEmail.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                final PwUserBindThirdAccountState emailState = vmAccountLoginMaster.getBindThirdAccountState(51);
                Logger3.log(TAG + " [accountOperate]vBarUserEmail.onClick - emailState: " + emailState);
                if (emailState.isBind()) {
                    // The bound email is written into the view model's accountInfo before the
                    // sheet opens; the sheet click writes the bound id there again.
                    vmAccountLoginMaster.accountInfo.setAccount(emailState.bindId);

                    showSheetDialog(vh.vBarUserEmail.getId(), emailState);
                }
                else {
                    // An unbound email opens the set-up account page in mode 23.
                    addFragment(R.id.vFragmentContainer, FragmentAccountSetUpAccountPage.newInstance(23));
                }
            }
        });

        vh.vBarThirdAccountBind.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.vFragmentContainer, FragmentThirdAccountBindPage.newInstance());
            }
        });

        vh.vBarUnregisterAccount.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.vFragmentContainer, FragmentUnregisterAccountPage.newInstance());
            }
        });
    }

    /**
     * 弹出绑定解绑邮箱/手机号对话框
     * @param eventId   事件Id
     * @param userBindState 绑定状态，提供给解绑使用
     */
    public void showSheetDialog(final int eventId, @NonNull final PwUserBindThirdAccountState userBindState) {
        // Any earlier sheet is closed first, so at most one is tracked. An eventId other than the
        // phone or email bar yields null and the method returns without showing anything.
        closeSheetDialog();

        List<EntitySheetItem> commonSheetDialogDataList = getSheetDialogDataList(eventId);
        if (CollectUtil.isListEmpty(commonSheetDialogDataList)) {
            return;
        }
        dialogSheetList = new DialogSheetList(mFragmentActivity)
                .setItems(commonSheetDialogDataList)
                .setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, EntitySheetItem item) {
                        Logger3.log(TAG + " showSheetDialog - onItemClickListener position: " + position + " item: " + item);
                        // The sheet is closed before acting, and the bound id becomes
                        // accountInfo's account for whichever page opens next.
                        closeSheetDialog();
                        vmAccountLoginMaster.accountInfo.setAccount(userBindState.bindId);
                        // Branches on which bar opened the sheet. Position 0 is modify and 1 is
                        // unbind, matching the order built in getSheetDialogDataList.
                        if (eventId == vh.vBarUserPhone.getId()) {
                            if (position == 0) {
                                //  修改手机号
                                addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(22));
                            } else if (position == 1) {
                                //  解绑手机号
                                unbindEmailOrPhoneCheckIfClose2faEnable(52, new ICallbackP1<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean aBoolean) {
                                        Logger3.log(TAG + " [accountOperate]vBarUserPhone.onClick - CheckIfClose2faEnable, aBoolean: " + aBoolean);
                                        // null means the two-factor info could not be loaded and a
                                        // toast was already shown, so nothing happens. true means
                                        // two-factor is on, and the user is sent to the settings
                                        // dialog instead.
                                        if (aBoolean == null) {
                                            return;
                                        }

                                        if (CollectUtil.getBooleanOrFalse(aBoolean)) {
                                            goto2faAuthPageDialog(52);
                                            return;
                                        }

                                        //  解绑邮箱/手机号
                                        final int bindCount = vmAccountLoginMaster.getBindThirdAccountBindCount();
                                        // Example: signed in by a third-party account with
                                        // bindCount 1 is blocked by the first rule; not
                                        // third-party with bindCount 0 is blocked by the second;
                                        // not third-party with bindCount 1 goes on to the mode-21
                                        // verify-code page.
                                        final boolean loginAccountIsThirdAccount = vmPersonalInfo.appClient.getAccountClient().getAccountLoginResp().loginAccountIsThirdAccount();
                                        Logger3.log(TAG + " showSheetDialog - onItemClickListener vBarUserPhone,  bindCount: " + bindCount + " loginAccountIsThirdAccount: " + loginAccountIsThirdAccount + " isThirdPartyAccountFromApi: " + vmAccountLoginMaster.isThirdPartyAccountFromApi);
                                        //  先判断是否是第三方账号登录的，以及接口是否返回为第三方账号
                                        //  bindCount > 1 表示：除了当前登录方式，还有另外一个选项（包含第三方选项里绑定的账号也算）
                                        if ((loginAccountIsThirdAccount || vmAccountLoginMaster.isThirdPartyAccountFromApi) && bindCount <= 1) {
                                            //  不能解绑；不能解绑弹窗：如要解绑，请先注销帐户，使用其他帐号重新注册并绑定三方帐号。
                                            closeDialog();
                                            // Any previous alert was closed just above, and the
                                            // new one replaces it in the field. Its right button
                                            // opens the unregister page.
                                            dialogCommonAlert = new DialogCommonAlert(mFragmentActivity)
                                                    .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_unable_unbind))
                                                    .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_if_unregister_account))
                                                    .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_unregister))
                                                    .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                                                        @Override
                                                        public void onThrottleClick(View view) {
                                                            addFragment(R.id.vFragmentContainer, FragmentUnregisterAccountPage.newInstance());
                                                        }
                                                    }).show();
                                            return;
                                        }
                                        // This rule is reached only when the first did not apply.
                                        // It blocks accounts that are not third-party by either
                                        // source and have no other binding.
                                        if (!loginAccountIsThirdAccount && !vmAccountLoginMaster.isThirdPartyAccountFromApi && bindCount == 0) {
                                            //  不是第三方账号且没有其他绑定方式时，无法解绑，提示注销账号
                                            closeDialog();
                                            dialogCommonAlert = new DialogCommonAlert(mFragmentActivity)
                                                    .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_unable_unbind))
                                                    .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_if_unregister_account))
                                                    .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_unregister))
                                                    .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                                                        @Override
                                                        public void onThrottleClick(View view) {
                                                            addFragment(R.id.vFragmentContainer, FragmentUnregisterAccountPage.newInstance());
                                                        }
                                                    }).show();

                                            return;
                                        }
                                        //  验证码解绑
                                        addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(21));
                                    }
                                });
                            }
                        }
                        else if (eventId == vh.vBarUserEmail.getId()) {
                            // The email branch mirrors the phone one with type 51: modify opens
                            // verify-code mode 25, and unbind, after the same checks, opens mode
                            // 24.
                            if (position == 0) {
                                //  修改邮箱
                                addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(25));
                            } else if (position == 1) {
                                //  解绑邮箱
                                unbindEmailOrPhoneCheckIfClose2faEnable(51, new ICallbackP1<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean aBoolean) {
                                        Logger3.log(TAG + " [accountOperate]vBarUserEmail.onClick - CheckIfClose2faEnable, aBoolean: " + aBoolean);
                                        if (aBoolean == null) {
                                            return;
                                        }
                                        // true means two-factor is enabled; the email variant of
                                        // the redirect dialog is shown and the unbind stops.
                                        if (CollectUtil.getBooleanOrFalse(aBoolean)) {
                                            goto2faAuthPageDialog(51);
                                            return;
                                        }

                                        //  解绑邮箱/手机号
                                        final int bindCount = vmAccountLoginMaster.getBindThirdAccountBindCount();
                                        final boolean loginAccountIsThirdAccount = vmPersonalInfo.appClient.getAccountClient().getAccountLoginResp().loginAccountIsThirdAccount();
                                        Logger3.log(TAG + " showSheetDialog - onItemClickListener vBarUserEmail,  bindCount: " + bindCount + " loginAccountIsThirdAccount: " + loginAccountIsThirdAccount + " isThirdPartyAccountFromApi: " + vmAccountLoginMaster.isThirdPartyAccountFromApi);
                                        //  先判断是否是第三方账号登录的，以及接口是否返回为第三方账号
                                        if ((loginAccountIsThirdAccount || vmAccountLoginMaster.isThirdPartyAccountFromApi) && bindCount <= 1) {
                                            //  不能解绑；不能解绑弹窗：如要解绑，请先注销帐户，使用其他帐号重新注册并绑定三方帐号。
                                            closeDialog();
                                            dialogCommonAlert = new DialogCommonAlert(mFragmentActivity)
                                                    .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_unable_unbind))
                                                    .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_if_unregister_account))
                                                    .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_unregister))
                                                    .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                                                        @Override
                                                        public void onThrottleClick(View view) {
                                                            addFragment(R.id.vFragmentContainer, FragmentUnregisterAccountPage.newInstance());
                                                        }
                                                    }).show();
                                            return;
                                        }
                                        if (!loginAccountIsThirdAccount && !vmAccountLoginMaster.isThirdPartyAccountFromApi && bindCount == 0) {
                                            //  不是第三方账号且没有其他绑定方式时，无法解绑，提示注销账号
                                            closeDialog();
                                            dialogCommonAlert = new DialogCommonAlert(mFragmentActivity)
                                                    .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_unable_unbind))
                                                    .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_if_unregister_account))
                                                    .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_unregister))
                                                    .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                                                        @Override
                                                        public void onThrottleClick(View view) {
                                                            addFragment(R.id.vFragmentContainer, FragmentUnregisterAccountPage.newInstance());
                                                        }
                                                    }).show();
                                            return;
                                        }
                                        //  验证码解绑
                                        addFragment(R.id.vFragmentContainer, FragmentAccountVerifyCodePage.newInstance(24));
                                    }
                                });
                            }
                        }
                    }
                })
                .build();
        dialogSheetList.show();
    }

    /**
     * 解绑邮箱/手机号前，检测两步验证是否开启
     * @param unbindThirdType 要解绑的类型
     */
    public void unbindEmailOrPhoneCheckIfClose2faEnable(@PwAccountNativeThirdType int unbindThirdType, @NonNull ICallbackP1<Boolean> callback) {
        // Reports through the callback whether two-factor is enabled and blocks this unbind: false
        // allows it, true redirects, null aborts. The cached paths call back synchronously; the
        // fetch path calls back later on the UI thread, so callers must handle both.
        Logger3.log(TAG + " [accountOperate]unbindEmailOrPhoneCheckIfClose2faEnable - unbindThirdType=" + unbindThirdType);

        // This reads the login response from the AccountClient singleton rather than through
        // vmPersonalInfo.appClient.
        final PwAccountLoginRsp loginRsp = AccountClient.getInstance().getAccountLoginResp();
        //  登录账号为邮箱或手机号时，不需要判断两步验证状态
        if (loginRsp.isEmail() || loginRsp.isPhone()) {
            Logger3.log(TAG + " [accountOperate]unbindEmailOrPhoneCheckIfClose2faEnable - loginRsp.isEmail() || loginRsp.isPhone()");
            callback.onCallback(false);
            return;
        }

        // Example: unbinding email (51) while a phone is still bound answers false. Unbinding any
        // other type while an email is bound also answers false. Only when the other contact is
        // unbound does the two-factor state matter.
        if (unbindThirdType == 51) {
            final PwUserBindThirdAccountState phoneState = vmAccountLoginMaster.getBindThirdAccountState(52);
            if (phoneState.isBind()) {
                //  解绑邮箱时，需要判断是否绑定了手机号，如果绑定了手机号，则不需要进行此判断。
                Logger3.log(TAG + " [accountOperate]unbindEmailOrPhoneCheckIfClose2faEnable - unbindThirdType -TypeEmail,  phoneState.isBind");
                callback.onCallback(false);
                return;
            }
        }
        else {
            final PwUserBindThirdAccountState emailState = vmAccountLoginMaster.getBindThirdAccountState(51);
            if (emailState.isBind()) {
                //  解绑手机号时，需要判断是否绑定了邮箱，如果绑定了邮箱，则不需要进行此判断。
                Logger3.log(TAG + " [accountOperate]unbindEmailOrPhoneCheckIfClose2faEnable - unbindThirdType -TypePhone,  emailState.isBind");
                callback.onCallback(false);
                return;
            }
        }

        //  解绑邮箱/手机号前，需要判断两步验证是否开启
        PwAccount2faInfo account2faInfo = vmAccountLoginMaster.liveDataAccount2faInfo.getValue();
        Logger3.log(TAG + " [accountOperate]unbindEmailOrPhoneCheckIfClose2faEnable - account2faInfoLd=" + account2faInfo);
        // With no cached two-factor info, it is fetched behind a modal. The result is read again
        // on the UI thread, and if it is still null a toast is shown and the callback receives
        // null.
        if (account2faInfo == null) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
            vmAccountLoginMaster.getAccount2faInfoAsync(false, new ICallbackP0() {
                @Override
                public void onCallback() {
                    DialogProgressModal.getInstance().postClose();
                    //  回调可能不在主线程，需要切回主线程继续操作
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PwAccount2faInfo account2faInfo = vmAccountLoginMaster.liveDataAccount2faInfo.getValue();
                            Logger3.log(TAG + " [accountOperate]unbindEmailOrPhoneCheckIfClose2faEnable - getAccount2faInfoAsync=" + account2faInfo);
                            if (account2faInfo == null) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                                callback.onCallback(null);
                                return;
                            }
                            // isEnable from the freshly loaded info decides between redirecting
                            // (true) and continuing (false).
                            callback.onCallback(account2faInfo.isEnable());
                        }
                    });
                }
            });
            return;
        }
        // The cached info answers at once, without a modal.
        callback.onCallback(account2faInfo.isEnable());
    }

    public void goto2faAuthPageDialog(@PwAccountNativeThirdType int unbindThirdType) {
        // This alert is a local variable, so closeDialog and the dialogCommonAlert field do not
        // track it.
        DialogCommonAlert dialogCommonAlert = new DialogCommonAlert(mFragmentActivity);
        // Type 51 selects the email text; any other type gets the phone text. The confirm button
        // opens the two-factor page, and the cancel button has no listener attached here.
        dialogCommonAlert.setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_unable_unbind))
                .setContent(unbindThirdType == 51 ? ResourceUtils.readString(mFragmentActivity, R.string.str_2fa_auth_open_need_unbind_email) : ResourceUtils.readString(mFragmentActivity, R.string.str_2fa_auth_open_need_unbind_phone))
                .setGravity(Gravity.START)
                .setRightButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_go_to_settings))
                .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View view) {
                        Logger3.log(TAG + " [accountOperate]goto2faAuthPageDialog - BtnClick, unbindThirdType=" + unbindThirdType);
                        addFragment(R.id.vFragmentContainer, FragmentAccount2faAuthPage.newInstance());
                    }
                })
                .setLeftButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_cancel))
                .show();
    }

    /**
     * 获取账号绑定对话框的数据源
     * @param viewIdForDialogType   选中的文本对应的 viewId 值
     * @return 对话框数据源，无对应类型时返回 null
     */
    public List<EntitySheetItem> getSheetDialogDataList(final int viewIdForDialogType) {

        // Each list is built once with item ids 0 (modify) and 1 (unbind) and then reused on later
        // taps. Its text is read from resources when it is first built.
        if (viewIdForDialogType == vh.vBarUserPhone.getId()) {
            if (userPhoneSheetDialogDataList == null) {
                //  手机号：修改手机号、解绑手机号
                userPhoneSheetDialogDataList = new ArrayList<>(2);
                final EntitySheetItem modifyPhoneItem = new EntitySheetItem(0, ResourceUtils.readString(mFragmentActivity, R.string.str_modify_phone), false);
                userPhoneSheetDialogDataList.add(modifyPhoneItem);
                final EntitySheetItem unbindPhoneItem = new EntitySheetItem(1, ResourceUtils.readString(mFragmentActivity, R.string.str_unbind), false);
                userPhoneSheetDialogDataList.add(unbindPhoneItem);
            }

            return userPhoneSheetDialogDataList;
        }
        else if (viewIdForDialogType == vh.vBarUserEmail.getId()) {
            if (userEmailSheetDialogDataList == null) {
                //  邮箱：修改邮箱、解绑邮箱。
                userEmailSheetDialogDataList = new ArrayList<>(2);
                final EntitySheetItem modifyEmailItem = new EntitySheetItem(0, ResourceUtils.readString(mFragmentActivity, R.string.str_modify_email), false);
                userEmailSheetDialogDataList.add(modifyEmailItem);
                final EntitySheetItem unbindEmailItem = new EntitySheetItem(1, ResourceUtils.readString(mFragmentActivity, R.string.str_unbind), false);
                userEmailSheetDialogDataList.add(unbindEmailItem);
            }
            return userEmailSheetDialogDataList;
        }
        // An id matching neither bar returns null, which showSheetDialog treats as nothing to
        // show.
        return null;
    }

    /**
     * A second call does nothing, because the field is reset to null after dismissal.
     */
    public void closeSheetDialog() {
        if (dialogSheetList != null) {
            dialogSheetList.dismissDialog();
            dialogSheetList = null;
        }
    }

    /**
     * The field is cleared even when it was already null, so a later alert always starts fresh.
     */
    public void closeDialog() {
        if (dialogCommonAlert != null) {
            dialogCommonAlert.dismiss();
        }
        dialogCommonAlert = null;
    }

    //</editor-fold desc="************************************** 用户绑定邮箱/手机 **************************************">

    /**
     * 注销登陆
     */
    public void toLogoutAccount() {
        // The modal is shown on the calling thread; the rest runs in the background in this order:
        // post the account event, log out, close the modal, start the login activity with
        // clear-top.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("toLogoutAccount", new Runnable() {
            @Override
            public void run() {
                // Third-party-default logins post the event with an empty account; other logins
                // post the account from the login params.
                if (vmPersonalInfo.appClient.getAccountParamLogin().isThirdRelateDefault()) {
                    EventBus.getDefault().post(new BusAccountEvent(0, ""));
                }
                else {
                    EventBus.getDefault().post(new BusAccountEvent(0,
                            vmPersonalInfo.appClient.getAccountParamLogin().getAccount()));
                }
                BizAccount.logout(mFragmentActivity);
                DialogProgressModal.getInstance().postClose();
                ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
            }
        });
    }
}
