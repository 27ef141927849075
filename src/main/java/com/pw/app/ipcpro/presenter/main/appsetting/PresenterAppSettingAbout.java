/*
 * Drives the About screen. onInitView fills the version label and the contact text, and shows or
 * hides the permission, personal-info and sharing rows by distribution channel. initViewEvent
 * wires each row to one of four actions: a web document chosen by a file-type key, another
 * activity, an external page, or copying the contact text to the clipboard. onAfterInit registers
 * a lifecycle observer that pads the filing footer for the bottom system-bar inset when the
 * activity is created. Every handler and onInitView read vh, so it must be set before those hooks
 * run.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.log.LogUtil;

import app.device.AppUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingPrivacy;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingAbout;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingAbout;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.un.utila.event.ThrottleClickEvent;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.market.ChannelUtil;
import app.fragment.SystemBarUtil;

/**
 * description： 关于界面代理类
 */
public class PresenterAppSettingAbout extends AndroidPresenterBase {
    private static final String TAG = "PresenterAppSettingAbout";

    /**
     * Set once in the constructor and shown in vContactUsText by onInitView; the copy handler
     * reads the view's text, not this field, so text changed on the view later is what gets
     * copied.
     */
    private final String mContactUsText;

    public PresenterAppSettingAbout() {
        mContactUsText = "";
    }


    /**
     * Read by every click listener and by onInitView; if it is still null there, those calls throw
     * NullPointerException.
     */
    VhAppSettingAbout vh;
    VmAppSettingAbout vm;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vBack.");
                // Finishing the activity returns to the previous screen without setting a result.
                mFragmentActivity.finish();
            }
        });
        //用户协议
        vh.vUserAgreementLayout.setOnClickListener(new ThrottleClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vUserAgreementLayout.");
                // The string key is what selects the document ActivityWebManual loads, so each
                // row's key must match a document type it knows.
                ActivityWebManual.startByFileType(mFragmentActivity, "provision");
            }
        }));
        //隐私政策
        vh.vPrivacyPolicyLayout.setOnClickListener(new ThrottleClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vPrivacyPoliciesLayout.");
                ActivityWebManual.startByFileType(mFragmentActivity, "pravicy");
            }
        }));
        //应用权限设置
        vh.vPermissionSettingLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vPermissionSettingLayout.");
                // Unlike the document rows, this one opens a separate settings activity rather
                // than a web page.
                ActivityAppSettingPrivacy.start(mFragmentActivity);
            }
        });
        //个人信息收集清单
        vh.vPersonalInfoListLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vPersonalInfoListLayout.");
                ActivityWebManual.startByFileType(mFragmentActivity, "PersonalInfo");
            }
        });
        //第三方信息共享清单
        vh.vSharingInfoListLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vSharingInfoListLayout.");
                ActivityWebManual.startByFileType(mFragmentActivity, "ThirdPartyInfo");
            }
        });

        vh.vIcpFilings.setOnClickListener(new ThrottleClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, this handler logs nothing before navigating to the
                // external filing page.
                TrackingUtils.gotoPage(mFragmentActivity, "", "https://beian.miit.gov.cn");
            }
        }));

        //联系我们、
        vh.vContactUs.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vContactUs.");

                // The clipboard service can come back null; in that case the user gets a failure
                // toast and nothing is copied.
                final ClipboardManager manager = ContextCompat.getSystemService(mFragmentActivity, ClipboardManager.class);
                if (manager == null) {
                    LogUtil.info("[" + TAG + "]onThrottleClick() vContactUs. manager is null.");
                    ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_failed);
                    return;
                }
                // Copies whatever the view currently shows, which onInitView set from
                // mContactUsText.
                CharSequence copy = vh.vContactUsText.getText();
                // Replaces any existing primary clip with plain text; the label only describes the
                // clip and is not the copied content.
                manager.setPrimaryClip(ClipData.newPlainText("Label", copy));
                LogUtil.info("[" + TAG + "]onThrottleClick() vContactUs. copy=[" + copy + "].");
                ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_copy_suc);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The padding is applied on ON_CREATE, so the filing footer is pushed above the bottom
        // system bar instead of being drawn under it.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                SystemBarUtil.applyBottomInsetPadding(findViewById(R.id.vFlIcpFilings));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        final String channelSuffix = ChannelUtil.isGooglePlay("othermarket") ? "" : "";
        // Builds "name(code)" with the suffix inside the parentheses, e.g. version name 2.1.0 and
        // code 210 give "2.1.0(210)", which is then passed as the first format argument of
        // str_current_version.
        final String version = "" + AppUtils.getVersionName(mFragmentActivity) + "(" + AppUtils.getVersionCode(mFragmentActivity) + channelSuffix + ")";
        String currentVersion = String.format(mFragmentActivity.getString(R.string.str_current_version), version);
        vh.vCurrAppVer.setText(currentVersion);

        // The country code is read fresh from the repository each time the view is initialised,
        // and it is logged to help trace which filing label was chosen.
        String countryCode = DataRepoCountryCode.getInstance().get();
        LogUtil.info("[" + TAG + "]onInitView - countryCode: " + countryCode);
        if (ChannelUtil.isApp3600Eyes("")) {
            vh.vIcpFilings.setText("");
        } else if (ChannelUtil.isIpc360Home("")) {
            vh.vIcpFilings.setText("");
        }
        // Visibility is only ever set to VISIBLE here and never hidden, so whenever the condition
        // fails the layout's default visibility decides.
        if (!TextUtils.isEmpty(countryCode) && "".equalsIgnoreCase(countryCode)) {
            vh.vIcpFilings.setVisibility(View.VISIBLE);
        }

        vh.vContactUsText.setText(mContactUsText);

        // Outside this channel the three rows are GONE, so their click listeners can never fire
        // there.
        if (ChannelUtil.isOtherMarket("othermarket")) {
            vh.vPermissionSettingLayout.setVisibility(View.VISIBLE);
            vh.vPersonalInfoListLayout.setVisibility(View.VISIBLE);
            vh.vSharingInfoListLayout.setVisibility(View.VISIBLE);
        } else {
            vh.vPermissionSettingLayout.setVisibility(View.GONE);
            vh.vPersonalInfoListLayout.setVisibility(View.GONE);
            vh.vSharingInfoListLayout.setVisibility(View.GONE);
        }
    }
}
