/*
 * Builds and drives the app-settings screen. onInitView creates menu rows with LayoutBuilder and
 * AdapterDynamicItem and merges them into container views held by vh. It then registers each row
 * in the nested VH map under a generated id, and initViewEvent attaches throttled click handlers
 * through that map. initDataEvent observes account, country and main view-model LiveData to
 * refresh the name, avatar, region, red dots and row visibility. onAfterInit starts the user-info
 * load and adds lifecycle observers that, on resume, refresh the usage count, the skills-explore
 * switch and the voice-access row.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.convert.CollectUtil;
import app.convert.JsonUtil;
import app.device.AppUtils;
import app.image.ImageLoader;
import app.image.ScaleTypeIds;
import app.dynamiclayout.LayoutBuilder;
import app.log.LogUtil;
import app.log2.Logger3;
import app.resource.ResourceUtils;
import threading.ThreadExecUtil;
import viewutil.ViewVisibility;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.request.RequestOptions;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.repo.DataRepoCountry;
import com.calviza.lib_common_model.product.ProductUtil;
import com.pw.app.ipcpro.biz.AlexaSupportUtil;
import com.pw.app.ipcpro.biz.FeedbackBiz;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.aidetection.ActivityAiDetection;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbout;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAlexa;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingInvoice;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityMediaAdvanced;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbum;
import com.pw.app.ipcpro.component.main.mine.ActivityPersonalInfo;
import com.pw.app.ipcpro.component.uplus.ActivityUPlus;
import com.pw.app.ipcpro.helper.AppConfigHelper;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.viewholder.VhAppSetting;
import com.pw.app.ipcpro.viewholder.VhItemAbilityExplorationArrow;
import com.pw.app.ipcpro.viewholder.VhItemAiIconTitleIconArrow;
import com.pw.app.ipcpro.viewholder.VhItemMineIconTitleContentArrow;
import com.pw.app.ipcpro.viewmodel.main.VmMain;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModUserAppInfo;
import com.pw.sdk.pwsdkmodel.param.sys.ParamInit;
import com.un.componentax.component.ActivityLauncher;
import com.un.componentax.utils.AppContext;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Presenter for the settings tab; it reads the host activity and fragment through
 * mFragmentActivity and mFragment from the base presenter.
 */
public class PresenterAppSetting extends AndroidPresenterBase {

    private static final String TAG = "PresenterAppSetting";

    /**
     * Taken from the activity-scoped ViewModelProvider in initData, so it is the same instance the
     * host activity and its other fragments see.
     */
    VmMain vmMain;
    /**
     * Holds liveDataSkillsExplore, which getSkillsExploreSwitchAsync posts to and initDataEvent
     * observes.
     */
    VmAppSetting vm;
    /**
     * Container views that the dynamic rows are merged into, plus the fixed header views (name,
     * region, avatar).
     */
    VhAppSetting vh;

    /**
     * Built with the presenter so all row ids exist before onInitView passes them to addItem.
     */
    VH vhDynamic = new VH();

    /**
     * Returns the cached menu-config JSON. When it is empty, a request is fired but not awaited,
     * so this call still returns the empty value and a later call may see the fetched one.
     */
    private String getDDBConfig() {
        String json = AppConfigHelper.getMenuConfigSpKey();
        Logger3.debug(TAG + " getInvoiceDdbConfigSwitch: json = " + json);

        if (TextUtils.isEmpty(json)){
            AppConfigHelper.requestAppCustomMenuConfig();
        }
        return json;
    }

    /**
     * Returns true only if every gate passes: the config parses, "invoice.state" is "enable", the
     * region fits the connected server, support_app has this app's key with a minimum version at
     * or below the installed one, and a random draw falls under dialog_probability. Any failed
     * gate or thrown exception gives false.
     */
    private boolean getInvoiceDdbConfigSwitch() {
        String json = getDDBConfig();

        Logger3.debug(TAG + " getInvoiceDdbConfigSwitch: json = " + json);

        if (TextUtils.isEmpty(json)) {
            Logger3.debug(TAG + " getInvoiceDdbConfigSwitch: not result!");
            return false;
        }

        try {
            JSONObject jsonObject = JsonUtil.parseJsonObject(json);
            if (jsonObject == null) {
                Logger3.debug(TAG + " config json is null");
                return false;
            }

            JSONObject invoice = jsonObject.optJSONObject("invoice");
            if (invoice == null) {
                Logger3.debug(TAG + " invoice json is null");
                return false;
            }
            String state = invoice.optString("state");
            if (!"enable".equals(state)) {
                Logger3.debug(TAG + " getInvoiceDdbConfigSwitch: state not enable!");
                return false;
            }
            String region = invoice.optString("region");
            String sdkConnectedServerCode = AppClient.getInstance().getSdkConnectedServerCode();
            // Server "sh" rejects region "foreign", and any other server code, null included,
            // rejects "domestic". Every other region value, empty included, passes both.
            if (("sh".equals(sdkConnectedServerCode) && "foreign".equals(region)) ||
                    (!"sh".equals(sdkConnectedServerCode) && "domestic".equals(region))) {
                Logger3.debug(TAG + " getInvoiceDdbConfigSwitch: country not enable!");
                return false;
            }
            JSONObject supportApp = invoice.optJSONObject("support_app");

            ParamInit paramInitInfo = AppClient.getInstance().getParamInitInfo();
            if (paramInitInfo == null) {
                Logger3.debug(TAG + " getInvoiceDdbConfigSwitch: paramInit == null!");
                return false;
            }
            int appCode = paramInitInfo.getAppCode();
            boolean hasCode = false;

            // Checked only after ParamInit, so a missing init object is logged before a missing
            // support_app.
            if (supportApp == null) {
                Logger3.debug(TAG + " getInvoiceDdbConfigSwitch support_app : null ");
                return false;
            }

            // Scans every key for the one named after this app. For example, app code 12 on server
            // "sh" looks for "12_cn" and elsewhere for "12_en". Keys that don't match are ignored.
            Iterator<String> iterator = supportApp.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Logger3.debug(TAG + " getInvoiceDdbConfigSwitch support_app : key : " + key);
                String code;
                // Unlike the region check above, this comparison ignores case.
                if (!TextUtils.isEmpty(sdkConnectedServerCode) && "sh".equalsIgnoreCase(sdkConnectedServerCode)) {
                    code = appCode + "_cn";
                } else {
                    code = appCode + "_en";
                }
                if (code.equals(key)) {
                    int buildVersion = AppUtils.getVersionCode(mFragmentActivity);
                    // optInt gives 0 for a missing or non-numeric value, so such an entry never
                    // blocks on version. With a value of 300 and version code 299, the method
                    // returns false right away.
                    int optInt = supportApp.optInt(key);
                    Logger3.debug(TAG + " getInvoiceDdbConfigSwitch support_app : buildVersion : " + buildVersion + " versionNumber : " + optInt);
                    if (buildVersion < optInt) {
                        return false;
                    }
                    hasCode = true;
                }
            }
            if (!hasCode) {
                Logger3.debug(TAG + " getInvoiceDdbConfigSwitch: country not hasCode!");
                return false;
            }
            // Math.random is in [0.0, 1.0), so probability 1.0 always passes and 0.0 never does.
            double random = Math.random(); //0.0-1.0
            double dialog_probability = invoice.optDouble("dialog_probability");
            // Worked example: a probability of 0.3 with a draw of 0.25 gives 0.05 and returns
            // true, while a draw of 0.4 gives -0.1 and returns false. A missing dialog_probability
            // makes optDouble return NaN, and NaN >= 0.0 is false.
            double SellingPoint = dialog_probability - random;
            return SellingPoint >= 0.0;

        } catch (Exception e) {
            e.printStackTrace();
            Logger3.error(TAG + " getInvoiceDdbConfigSwitch error : " + e.getMessage());
            return false;
        }
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Activity scope is what lets the activity's lifecycle observer in onAfterInit call
        // postCount on the model this fragment observes.
        vmMain = new ViewModelProvider(mFragmentActivity).get(VmMain.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        //region
        DataRepoCountryCode.getInstance().observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String countryCode) {
                // An empty code leaves the previously shown region text unchanged.
                if (TextUtils.isEmpty(countryCode)) return;
                String countryName = DataRepoCountry.getInstance().getCountryName(countryCode);
                vh.vRegion.setText(countryName);
            }
        });
        //endregion

        LocalAccountInfoSource.getInstance().getLiveDataNickname()
                .observe(owner, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // An empty nickname, including the "" that loadUserInfo posts when the SDK
                        // returns no info, falls back to the account user name.
                        if (TextUtils.isEmpty(s)) {
                            s = AppClient.getInstance().getUserName();
                            vh.vAccountName.setText(s);
                        } else {
                            vh.vAccountName.setText(s);
                        }
                    }
                });
        LocalAccountInfoSource.getInstance().getLiveDataUpdateAvatar()
                .observe(owner, new ObserverCheck<Boolean>() {
                    @Override
                    public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                        // Only a true value reloads the avatar; false events are ignored.
                        if (aBoolean) {
                            loadAvatar();
                        }
                    }
                });
        LocalAccountInfoSource.getInstance().getLiveDataRefreshUserinfo()
                .observe(owner, new ObserverCheck<Boolean>() {
                    @Override
                    public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                        // Only a true value starts a fresh user-info fetch.
                        if (aBoolean) {
                            loadUserInfo();
                        }
                    }
                });
        vmMain.liveDataUsingCountAppSetting.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A negative count hides the whole AI line and any other count shows it. Both
                // branches act only when the AI row was built into that container. This can
                // re-show the line that onInitView hid.
                if (integer < 0) {
                    Logger3.debug("UsingCountAppSetting getAiDetectionCount integer = " + integer);
                    if (vh.vAppSettingsLine2.findViewById(vhDynamic.idItemAiDetection) != null)
                        vh.vAppSettingsLine2.setVisibility(View.GONE);
                } else {
                    Logger3.debug("UsingCountAppSetting getAiDetectionCount integer = " + integer);
                    if (vh.vAppSettingsLine2.findViewById(vhDynamic.idItemAiDetection) != null)
                        vh.vAppSettingsLine2.setVisibility(View.VISIBLE);
                }
            }
        });

        vmMain.liveDataSpChangeCloudState.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The mall row exists only in debug builds (see onInitView). Otherwise the lookup
                // returns null and the event is ignored.
                View view = vh.vAppSettingsLine1.findViewById(vhDynamic.idItemMall);
                if (view != null) {
                    // A new wrapper is made around the existing row view on each event just to
                    // reach its red dot.
                    VhItemMineIconTitleContentArrow vItem = new VhItemMineIconTitleContentArrow(view);
                    // Subscription state 1 hides the red dot and any other value shows it, the
                    // same rule onInitView applies to the stored state.
                    if (integer == 1) {
                        vItem.vPoint.setVisibility(View.GONE);
                    } else {
                        vItem.vPoint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        vm.liveDataSkillsExplore.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The value is read through CollectUtil.getBooleanOrFalse before choosing
                // visibility. onInitView hides this line outside test mode, but a later true here
                // shows it again.
                if (CollectUtil.getBooleanOrFalse(aBoolean)) {
                    vh.vAppSettingsLineAbilityExploration.setVisibility(View.VISIBLE);
                } else {
                    vh.vAppSettingsLineAbilityExploration.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // This header view comes from vh directly, not from the VH map, so it always gets its
        // listener.
        vh.llPersonalInfo.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[PresenterAppSetting]onThrottleClick llPersonalInfo.");
                ActivityPersonalInfo.startAct(mFragmentActivity);
            }
        });

        // The rows below are reached through vhDynamic, which skips any id whose row was not
        // built, such as the mall outside debug builds or voice access where unsupported.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAbilityExploration, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug(TAG + " setViewOnClickEvent idItemAbilityExploration");
                Bundle bundle = new Bundle();
                // Tags the ability mall launch with its origin under the mall presenter's
                // BUNDLE_FROM key.
                bundle.putString(PresenterAppSettingAbilityMall.BUNDLE_FROM, TrackingUtils.MY_AD_FROM);
                ActivityLauncher.startActivityWithExtras(mFragmentActivity,
                        ActivityAppSettingAbilityMall.class, bundle);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemMall, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Dismissing the red dot also stores the "tip shown" flag, and onInitView reads
                // that flag so it does not show the dot again.
                View view = vh.vAppSettingsLine1.findViewById(vhDynamic.idItemMall);
                if (view != null) {
                    VhItemMineIconTitleContentArrow vItem = new VhItemMineIconTitleContentArrow(view);
                    if (ViewVisibility.isVisible(vItem.vPoint)) {
                        vItem.vPoint.setVisibility(View.GONE);
                        PwMkvHelper.setUserCloudUnSubsHasTip(true);
                    }
                }
                Intent intent = new Intent();
                intent.setClass(mFragmentActivity, ActivityAppSettingMall.class);
                // The mall page is opened with page sign 0 and an empty page URL.
                intent.putExtra("pageSign", 0);
                intent.putExtra("page_url", "");
                mFragmentActivity.startActivity(intent);

                // After the mall opens, the subscription "request again" flag is cleared for the
                // current user id.
                int loginUsrId = AppClient.getInstance().getUserId();
                BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, loginUsrId, false);
                Logger3.debug(TAG + " setSpKeySubsRequestAgain false");
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemInvoice, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug(TAG + " setViewOnClickEvent idItemInvoice");
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityAppSettingInvoice.class);
            }
        });


        vhDynamic.setViewOnClickEvent(vhDynamic.idItemMediaAdvance, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity,
                        ActivityMediaAdvanced.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemGallery, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity,
                        ActivityAppSettingAlbum.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAiDetection, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity,
                        ActivityAiDetection.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemUPlus, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[PresenterAppSetting]onThrottleClick idItemUPlus.");
                // Starts the U+ page with an empty first argument and the "key_type_index" key.
                ActivityUPlus.start(mFragmentActivity, "", "key_type_index");
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemVoiceAccess, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity,
                        ActivityAppSettingAlexa.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSetting, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity,
                        ActivityAppSettingSetting.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFeedback, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[PresenterAppSetting]onThrottleClick idItemFeedback.");
                FeedbackBiz.startFeedbackPage2(mFragmentActivity, true);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAbout, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity,
                        ActivityAppSettingAbout.class);
            }
        });
    }

    /**
     * Public and thread-agnostic: loadUserInfo calls it from a background thread, so the view work
     * is posted to the UI thread.
     */
    public void loadAvatar() {
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance().getUserId();
                Uri source = LocalAccountInfoSource.getInstance().getAccountImgUri(mFragmentActivity.getApplicationContext(), userId);
                RequestOptions requestOptions = RequestOptions.circleCropTransform();
                ImageLoader.loadUrlWithRequestOptionsInto(AppContext.getAppContext(), vh.ivAvatar, ScaleTypeIds.CENTER_CROP_TYPE, "file://"+source, R.mipmap.icon_default_avatar, requestOptions
                        , null);
            }
        });

    }


    /**
     * Runs off the main thread because it makes a blocking SDK user-info query, then reports back
     * through LiveData.
     */
    private void loadUserInfo() {
        // 获取 用户的信息
        ThreadExecUtil.executeBackground("setAccountInfo", new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance().getUserId();
                PwModUserAppInfo appUserInfo = PwSdk.PwModuleUser.getAppUserInfo(userId);
                String nickname = "";
                long update_time = 0L;
                // Without SDK info, nickname stays "" and update_time 0, and the stored local
                // nickname is left untouched.
                if (appUserInfo != null) {
                    nickname = appUserInfo.getNickname();
                    update_time = appUserInfo.getUpdate_time();
                    LocalAccountInfoSource.getInstance().setAccountNickname(mFragmentActivity, userId, nickname);
                }
                // postValue is safe from this background thread; the nickname observer then turns
                // "" into the account user name.
                LocalAccountInfoSource.getInstance().getLiveDataNickname().postValue(nickname);

                // The avatar is reloaded only when checkIsUpdateAvatar reports false for this
                // update time.
                if (!LocalAccountInfoSource.getInstance().checkIsUpdateAvatar(userId, update_time)) {
                    // 更新 头像
                    loadAvatar();
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Fetches user info once after setup; later refreshes come from the refresh-userinfo
        // LiveData.
        loadUserInfo();
        // Activity-level resume refreshes the usage count that drives the AI line and re-reads the
        // skills-explore switch.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onResume() {
                super.onResume();
                vmMain.postCount();
                getSkillsExploreSwitchAsync();
            }
        });
        // Fragment-level observer: on destroy it clears the shared account-info instance, and on
        // resume it re-evaluates the voice-access row.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onDestroy() {
                super.onDestroy();
                LocalAccountInfoSource.clearInstance();
            }

            @Override
            public void onResume() {
                super.onResume();
                updateAlexaVisible();
            }
        });
    }

    private void updateAlexaVisible() {
        // The map entry is null when the voice-access row was not added, so nothing happens in
        // that case.
        View view = vhDynamic.getView(vhDynamic.idItemVoiceAccess);
        if (view == null) {
            return;
        }

        // With the fixed code 165, updateAlexaVisibleByAppCode takes the lens-count rule.
        int appCode = 165;
        updateAlexaVisibleByAppCode(view, appCode);
    }

    /**
     * Code 168 uses the device-model rule; every other code, 165 included, uses the lens-count
     * rule.
     */
    private static void updateAlexaVisibleByAppCode(View view, int appCode) {
        if (168 == appCode) {
            updateAlexaVisibleUgoHome(view);
        } else if (165 == appCode) {
            updateAlexaVisibleNormal(view);
        } else {
            updateAlexaVisibleNormal(view);
        }
    }

    /**
     * 标准版过滤单目设备不显示
     */
    private static void updateAlexaVisibleNormal(View view) {
        // Example: a single one-lens device hides the row. Adding a two-lens device whose isVer is
        // false shows it, and an empty list always shows it. Null entries are skipped.
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
        boolean emptyList = deviceList.isEmpty();
        boolean containSupportIpc = false;
        for (PwDeviceBase deviceBase : deviceList) {
            if (deviceBase != null && !deviceBase.isVer() && deviceBase.getLensNum() > 1) {
                containSupportIpc = true;
                break;
            }
        }

        Logger3.debug(TAG + " updateAlexaVisibleNormal - emptyList: " + emptyList + " containSupportIpc: " + containSupportIpc);


        int visibility = View.VISIBLE;
        if (emptyList) {
            visibility = View.VISIBLE;
        } else {
            if (containSupportIpc) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
        }
        view.setVisibility(visibility);
    }

    /**
     * 设备列表不为空时，仅在包含 PC2K4526E-GTY3 设备时显示
     */
    private static void updateAlexaVisibleUgoHome(View view) {
        // Same shape as the lens-count rule: show on an empty list, else only if some device's
        // normalized param equals the fixed model string.
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
        boolean emptyList = deviceList.isEmpty();
        boolean containSupportIpc = false;
        for (PwDeviceBase deviceBase : deviceList) {
            String param = ProductUtil.normalize(deviceBase.getDeviceParam());
            if (TextUtils.equals("PC2K4526E-GTY3", param)) {
                containSupportIpc = true;
                break;
            }
        }

        int visibility = View.VISIBLE;
        if (emptyList) {
            visibility = View.VISIBLE;
        } else {
            if (containSupportIpc) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
        }
        view.setVisibility(visibility);
    }

    /**
     * Reads the menu-control config off the main thread and posts the parsed switch to
     * liveDataSkillsExplore.
     */
    public void getSkillsExploreSwitchAsync() {
        ThreadExecUtil.executeBackground("getSkillsExploreSwitchAsync", new Runnable() {
            @Override
            public void run() {
                String ddbConfMenuControl = PwSdkManager.getInstance().getDDBConfMenuControl();
                Logger3.debug("[PresenterAppSetting][DDBGetAppCommonConf]" + "getSkillsExploreSwitchAsync : conf " + ddbConfMenuControl);
                // With no config, nothing is posted and the ability-exploration line keeps its
                // current visibility.
                if (TextUtils.isEmpty(ddbConfMenuControl)) {
                    return;
                }
                Boolean skillsExploreSwitch = PwSdkManager.getInstance().getSkillsExploreSwitch(ddbConfMenuControl);
                Logger3.debug("[PresenterAppSetting][DDBGetAppCommonConf]" + "getSkillsExploreSwitchAsync : result " + skillsExploreSwitch);
                vm.liveDataSkillsExplore.postValue(skillsExploreSwitch);
            }
        });
    }


    /**
     * Each section follows the same order: newGroup, addItem with a VH id, an AdapterDynamicItem
     * generator (margin 4, radius 8), buildMerge into its container, then the matching VH build
     * call. The build call looks the row up by id, so it must come after buildMerge.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        //设置
        LayoutBuilder builder2 = new LayoutBuilder();
        LayoutBuilder builder_overseas = new LayoutBuilder();
        builder_overseas.newGroup();
        ModelAppSetting modelAbility = new ModelAppSetting();
        modelAbility.setSettingType(10022);
        modelAbility.setIconRes(R.drawable.vector_ability_exploration);
        modelAbility.setTitle(mFragmentActivity.getString(R.string.str_skills_explore_super));
        builder_overseas.addItem(modelAbility, vhDynamic.idItemAbilityExploration);

        AdapterDynamicItem adapterAbility = new AdapterDynamicItem(mFragmentActivity);
        adapterAbility.setGroupMargin(4);
        adapterAbility.setGroupRadius(8);
        builder_overseas.setGenerator(adapterAbility);
        builder_overseas.buildMerge(vh.vAppSettingsLineAbilityExploration);
        vhDynamic.buildAbilityExploration(vh.vAppSettingsLineAbilityExploration);

        // The cloud-plan mall row is built only in debug builds, so idItemMall has no map entry
        // otherwise.
        if (GlobalBuildConfig.isDebugBuild()) {
            LayoutBuilder builder_cloud = new LayoutBuilder();
            builder_cloud.newGroup();
            ModelAppSetting modelMall = new ModelAppSetting();
            modelMall.setSettingType(100015);
            modelMall.setIconRes(R.drawable.vector_cloud_plans_new);
            modelMall.setTitle(mFragmentActivity.getString(R.string.str_new_cloud_head_text));
            builder_cloud.addItem(modelMall, vhDynamic.idItemMall);

            AdapterDynamicItem adapterMall = new AdapterDynamicItem(mFragmentActivity);
            adapterMall.setGroupMargin(4);
            adapterMall.setGroupRadius(8);
            builder_cloud.setGenerator(adapterMall);
            builder_cloud.buildMerge(vh.vAppSettingsLine1);
            vhDynamic.buildMall(vh.vAppSettingsLine1);
        }

        LayoutBuilder builder_invoice = new LayoutBuilder();
        builder_invoice.newGroup();
        ModelAppSetting modelMall = new ModelAppSetting();
        modelMall.setSettingType(100015);
        modelMall.setIconRes(R.drawable.vector_my_order_invoice);
        modelMall.setTitle(mFragmentActivity.getString(R.string.str_my_order_invoice));
        builder_invoice.addItem(modelMall, vhDynamic.idItemInvoice);

        AdapterDynamicItem ai_invoice = new AdapterDynamicItem(mFragmentActivity);
        ai_invoice.setGroupMargin(4);
        ai_invoice.setGroupRadius(8);
        builder_invoice.setGenerator(ai_invoice);
        builder_invoice.buildMerge(vh.vAppSettingInvoice);
        vhDynamic.buildInvoice(vh.vAppSettingInvoice);
        // The invoice row is built and registered but its container starts hidden.
        vh.vAppSettingInvoice.setVisibility(View.GONE);

        LayoutBuilder builder1 = new LayoutBuilder();
        builder1.newGroup();
        ModelAppSetting modelMediaAdvance = new ModelAppSetting();
        modelMediaAdvance.setSettingType(13001);
        modelMediaAdvance.setIconRes(R.drawable.ic_ai_icon);
        modelMediaAdvance.setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_ai_image_trial_title));
        builder1.addItem(modelMediaAdvance, vhDynamic.idItemAiDetection);

        AdapterDynamicItem adapterMediaAdvance = new AdapterDynamicItem(mFragmentActivity);
        adapterMediaAdvance.setGroupMargin(4);
        adapterMediaAdvance.setGroupRadius(8);
        builder1.setGenerator(adapterMediaAdvance);
        builder1.buildMerge(vh.vAppSettingsLine2);
        vhDynamic.buildAiDetection(vh.vAppSettingsLine2);

        // The U+ row is built only when GlobalBuildConfig.isCacheEnabled() returns true.
        if (GlobalBuildConfig.isCacheEnabled()) {
            LayoutBuilder builderUPlus = new LayoutBuilder();
            builderUPlus.newGroup();
            ModelAppSetting modelUPlus = new ModelAppSetting();
            modelUPlus.setSettingType(13001);
            modelUPlus.setIconRes(R.drawable.vector_u_plus_setting_icon);
            modelUPlus.setTitle("U+ Care");
            builderUPlus.addItem(modelUPlus, vhDynamic.idItemUPlus);

            AdapterDynamicItem adapterUPlus = new AdapterDynamicItem(mFragmentActivity);
            adapterUPlus.setGroupMargin(4);
            adapterUPlus.setGroupRadius(8);
            builderUPlus.setGenerator(adapterUPlus);
            builderUPlus.buildMerge(vh.vAppSettingsLineUPlus);
            vhDynamic.buildUPlus(vh.vAppSettingsLineUPlus);
        }

        // The general container gets two groups: gallery with the optional voice-access row, then
        // feedback, settings and about.
        builder2.newGroup();
        ModelAppSetting gallerySetting = new ModelAppSetting();
        gallerySetting.setSettingType(100015);
        gallerySetting.setIconRes(R.drawable.vector_menu_gallery);
        gallerySetting.setTitle(mFragmentActivity.getString(R.string.str_album));
        builder2.addItem(gallerySetting, vhDynamic.idItemGallery);

        // When unsupported, the voice-access row is never added, so VH maps its id to null and
        // updateAlexaVisible returns early.
        if (AlexaSupportUtil.isAlexaSupported(mFragmentActivity)) {
            ModelAppSetting voiceAccessSetting = new ModelAppSetting();
            voiceAccessSetting.setSettingType(100015);
            voiceAccessSetting.setIconRes(R.drawable.vector_menu_device_alexa);
            voiceAccessSetting.setTitle(mFragmentActivity.getString(R.string.str_voice_access_alexa));
            builder2.addItem(voiceAccessSetting, vhDynamic.idItemVoiceAccess);
        }

        builder2.newGroup();
        ModelAppSetting menu_feedback = new ModelAppSetting();
        menu_feedback.setSettingType(100015);
        menu_feedback.setIconRes(R.drawable.vector_menu_feedback);
        menu_feedback.setTitle(mFragmentActivity.getString(R.string.str_help_and_feedback));
        builder2.addItem(menu_feedback, vhDynamic.idItemFeedback);

        ModelAppSetting modelAppSetting2 = new ModelAppSetting();
        modelAppSetting2.setSettingType(100015);
        modelAppSetting2.setIconRes(R.drawable.vector_menu_settings);
        modelAppSetting2.setTitle(mFragmentActivity.getString(R.string.str_setting));
        builder2.addItem(modelAppSetting2, vhDynamic.idItemSetting);

        ModelAppSetting modelAbout = new ModelAppSetting();
        modelAbout.setSettingType(100015);
        modelAbout.setIconRes(R.drawable.vector_menu_about);
        modelAbout.setTitle(mFragmentActivity.getString(R.string.str_about));
        builder2.addItem(modelAbout, vhDynamic.idItemAbout);

        AdapterDynamicItem adapterGeneral = new AdapterDynamicItem(mFragmentActivity);
        adapterGeneral.setGroupMargin(4);
        adapterGeneral.setGroupRadius(8);
        builder2.setGenerator(adapterGeneral);
        builder2.buildMerge(vh.vAppSettingsLine);
        // Registers the general rows. Ids with no row here, such as media-advance and manual, map
        // to null.
        vhDynamic.build(vh.vAppSettingsLine);
        // Requests an initial usage count; its observer may later show the AI line hidden below.
        vmMain.postCount();

        View aiView = vh.vAppSettingsLine2.findViewById(vhDynamic.idItemAiDetection);
        if (aiView != null) {
            VhItemAiIconTitleIconArrow vhItemAiIconTitleIconArrow = new VhItemAiIconTitleIconArrow(aiView);
            // Shows the AI row's extra icon before the line is hidden below.
            vhItemAiIconTitleIconArrow.aiImageIcon.setVisibility(View.VISIBLE);
        }

        // 屏蔽 Ai 入口内容
        if (aiView != null) {
            vh.vAppSettingsLine2.setVisibility(View.GONE);
        }

        // The red dot is considered only until the mall click records the tip as shown.
        boolean hasTipCloud = PwMkvHelper.getUserCloudUnSubsHasTip();
        if (!hasTipCloud) {
            int isSubs = PwMkvHelper.getUserCloudSubsState();
            View mallView = vh.vAppSettingsLine1.findViewById(vhDynamic.idItemMall);
            if (mallView != null) {
                VhItemMineIconTitleContentArrow vItem = new VhItemMineIconTitleContentArrow(mallView);
                if (isSubs == 1) {
                    vItem.vPoint.setVisibility(View.GONE);
                } else {
                    vItem.vPoint.setVisibility(View.VISIBLE);
                }
            }
        }
        // Shows the "new" icon on the ability-exploration row when it exists.
        View view3 = vh.vAppSettingsLineAbilityExploration.findViewById(vhDynamic.idItemAbilityExploration);
        if (view3 != null) {
            VhItemAbilityExplorationArrow vItem = new VhItemAbilityExplorationArrow(view3);
            vItem.NewImageIcon.setVisibility(View.VISIBLE);
        }
        View viewUPlus = vh.vAppSettingsLineUPlus.findViewById(vhDynamic.idItemUPlus);
        if (viewUPlus != null) {
            VhItemAiIconTitleIconArrow vItem = new VhItemAiIconTitleIconArrow(viewUPlus);
            vItem.newImageIcon.setVisibility(View.VISIBLE);
        }

        // 仅在测试模式显示能力探索入口
        if (!GlobalBuildConfig.isTestMode()) {
            vh.vAppSettingsLineAbilityExploration.setVisibility(View.GONE);
        }

    }

    /**
     * Logs the hint and re-evaluates the voice-access row; the value of isVisibleToUser does not
     * change the outcome.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger3.debug("[PresenterAppSetting]" + "setUserVisibleHint() isVisibleToUser = [" + isVisibleToUser + "]");
        updateAlexaVisible();
    }

    /**
     * Maps generated row ids to the row views built in onInitView. The private constructor leaves
     * creation to the enclosing presenter.
     */
    public static class VH {

        /**
         * View.generateViewId gives each field a distinct id that does not clash with build-time
         * R.id values.
         */
        public int idItemAbilityExploration = View.generateViewId();

        public int idItemMall = View.generateViewId();
        public int idItemMediaAdvance = View.generateViewId();
        public int idItemAiDetection = View.generateViewId();
        public int idItemUPlus = View.generateViewId();
        public int idItemGallery = View.generateViewId();
        public int idItemVoiceAccess = View.generateViewId();
        public int idItemSetting = View.generateViewId();
        public int idItemFeedback = View.generateViewId();
        public int idItemManual = View.generateViewId();
        public int idItemAbout = View.generateViewId();
        public int idItemInvoice = View.generateViewId();

        /**
         * Values can be null when findViewById found no row for that id.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        private VH() {}

        /**
         * Registers the general container's rows. This must follow buildMerge on the same
         * container, or every entry is null.
         */
        public void build(View view) {
            mapVh.put(idItemMediaAdvance, view.findViewById(idItemMediaAdvance));
            mapVh.put(idItemGallery, view.findViewById(idItemGallery));
            mapVh.put(idItemVoiceAccess, view.findViewById(idItemVoiceAccess));
            mapVh.put(idItemFeedback, view.findViewById(idItemFeedback));
            mapVh.put(idItemManual, view.findViewById(idItemManual));
            mapVh.put(idItemAbout, view.findViewById(idItemAbout));
            mapVh.put(idItemSetting, view.findViewById(idItemSetting));
        }

         public void buildAbilityExploration(View view) {
            mapVh.put(idItemAbilityExploration, view.findViewById(idItemAbilityExploration));
         }

        public void buildAiDetection(View view) {
            mapVh.put(idItemAiDetection, view.findViewById(idItemAiDetection));
        }

        public void buildInvoice(View view) {
            mapVh.put(idItemInvoice, view.findViewById(idItemInvoice));
        }

        public void buildMall(View view) {
            mapVh.put(idItemMall, view.findViewById(idItemMall));
        }

        public void buildUPlus(View view) {
            mapVh.put(idItemUPlus, view.findViewById(idItemUPlus));
        }

        /**
         * Returns null for ids never registered or whose row was not found.
         */
        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Silently does nothing when the row is absent, so a listener set before registration is
         * lost.
         */
        public void setViewOnClickEvent(int key, View.OnClickListener listener) {
            View view = mapVh.get(key);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
