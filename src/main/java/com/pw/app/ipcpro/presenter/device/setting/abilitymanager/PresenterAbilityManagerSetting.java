/*
 * Drives a per-device screen that lists abilities as rows whose text reports activated, expired,
 * not activated, on/off, or a point balance. onInitView generates one row per ability through
 * LayoutBuilder, using ids from the nested VH table, and wraps each row it finds. initViewEvent
 * binds clicks on those wrappers, so the wrappers must already exist when it runs. initData looks
 * up the device from the launching Intent and calls refreshAllAsync, initDataEvent sends each
 * LiveData value to one of three renderers with a fixed ability code, and updateAllViewVisible
 * hides rows the device does not support. Row clicks set a refresh flag, and a resume observer
 * added in onAfterInit clears that flag before reloading everything.
 */
package com.pw.app.ipcpro.presenter.device.setting.abilitymanager;

import app.device.AbilityDistributeCache;
import app.dynamiclayout.LayoutBuilder;
import app.log2.Logger3;
import threading.ThreadExecUtil;
import viewutil.ViewOutlines;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityDetailSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.model.base.ability.ModelAbilityManager;
import com.pw.app.ipcpro.model.base.ability.ModelAbilityManagerPoint;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAbilityManagerSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewmodel.device.setting.abilitymanager.VmAbilityManagerSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares three pieces of state among its methods: the wrappers for the fourteen generated rows,
 * the id table in vhDynamic, and the LayoutBuilder that created the rows. Rendering and click code
 * read the wrapper fields, which stay null until onInitView finds their views.
 */
public class PresenterAbilityManagerSetting extends AndroidPresenterBase {
    private static final String TAG = "PresenterAbilityManagerSetting";
    /**
     * Intent extra key for the int device id read by initData. When the extra is absent,
     * getIntExtra falls back to 0, and the id 0 is then looked up like any other.
     */
    public static final String INTENT_DEVICE_ID = "device_id";
    VhAbilityManagerSetting vh;
    VmAbilityManagerSetting vm;
    /**
     * Created together with the presenter, so its fourteen generated ids exist before onInitView
     * passes them to addItem. This one instance must serve building, lookup and visibility calls,
     * or the ids would not match the rows.
     */
    VH vhDynamic = new VH();

    // 增强智能夜视
    private VhItemAppSettingHorIconTitleSwitch vhNightVision;
    // 枪球联动
    private VhItemAppSettingHorIconTitleSwitch vhGunBallLinkage;
    // 火点告警
    private VhItemAppSettingHorIconTitleSwitch vhFireDetect;
    // 无人跌倒告警
    private VhItemAppSettingHorIconTitleSwitch vhFallDetect;
    // 物品遗留缺失告警
    private VhItemAppSettingHorIconTitleSwitch vhPackageDetect;
    // 摩托车闯入告警
    private VhItemAppSettingHorIconTitleSwitch vhMotorcycleDetect;
    // 网页端插件
    private VhItemAppSettingHorIconTitleSwitch vhWebProgram;
    // 人形检测跟踪
    private VhItemAppSettingHorIconTitleSwitch vhHumanDet;
    // 时光缩影
    private VhItemAppSettingHorIconTitleSwitch vhTimeScale;
    // 回放缩放档位
    private VhItemAppSettingHorIconTitleSwitch vhPlaybackZoomGrade;
    // H.265
    private VhItemAppSettingHorIconTitleSwitch vhH265;
    // 图传增强
    private VhItemAppSettingHorIconTitleSwitch vhImageEnhance;
    // 录制视频2K增强
    private VhItemAppSettingHorIconTitleSwitch vhVideo2KEnhance;
    // AI全彩
    private VhItemAppSettingHorIconTitleSwitch vhAiNightVisionColor;

    /**
     * Parsed once and shared by both order renderers for the expired label. Color.parseColor
     * throws IllegalArgumentException on a malformed string, which would fail when the presenter
     * is constructed.
     */
    private final int mExpiredColor = Color.parseColor("#FA5455");
    /**
     * Holds the generated rows. onInitView fills it with groups and items, and
     * updateAllViewVisible later addresses each row through it by the ids kept in vhDynamic.
     */
    private LayoutBuilder mLayoutBuilder = new LayoutBuilder();

    /**
     * Binds a click on an order-based row, and the handler classifies the ability at click time.
     * With no valid order and no expired order it opens the ability mall; otherwise it opens the
     * detail page. A null row is only logged, so this must run after onInitView has created the
     * wrappers, or the row stays unclickable.
     */
    private void initOrderAbilityViewEvent(VhItemAppSettingHorIconTitleSwitch vh, final int vasCode) {
        if (vh == null) {
            Logger3.i("[" + TAG + "]initOrderAbilityViewEvent() vh [" + vh + "] is null.");
            return;
        }
        Logger3.i("[" + TAG + "]initOrderAbilityViewEvent" + "() vh = [" + vh + "], vasCode = [" + vasCode + "]");
        vh.itemView.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // 点击跳转
                long currTime = System.currentTimeMillis();
                // Both checks receive the same timestamp read at the moment of the click, so they
                // judge the order at one instant.
                boolean hasOrder = vm.isOrderValid(currTime, vasCode);
                boolean isExpired = vm.isOrderExpired(currTime, vasCode);
                Logger3.i("[" + TAG + "]onThrottleClick() convertView. vas = [" + vasCode + "], valid=[" + hasOrder + "], expired=[" + isExpired + "].");
                // Only a row that was never ordered goes to the mall. An order that has lapsed
                // makes isOrderExpired true and leads to the detail page instead, the same as an
                // active order does.
                if (!hasOrder && !isExpired) {
                    // Code 20 is the one bound to vhAiNightVisionColor in initViewEvent. Only for
                    // this code is a per-device flag stored through PwMkvHelper before the mall
                    // opens.
                    if (vasCode == 20) {
                        // AI全彩夜视，设置需要检测购买状态的标志
                        PwMkvHelper.setNeedCheckAiColorizeBuyState(vm.getDeviceId(), true);
                    }
                    // The mall opens on the ability name that getRedirectAbility returns for this
                    // code from the cached ability list. The third argument of newStarter is
                    // passed as null.
                    String abilityName = AbilityTrialHelper.getRedirectAbility(PwSdkManager.getInstance().getAbilityListFromCache(), vasCode);
                    Intent starter = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity, abilityName, null);
                    mFragmentActivity.startActivity(starter);
                } else {
                    ActivityAbilityDetailSetting.start(mFragmentActivity, vm.getDeviceId(), vasCode);
                }
                // Set on every path, so the resume observer registered in onAfterInit reloads all
                // data once when the user returns from either the mall or the detail page.
                vm.setNeedRefreshDevOrder(true);
            }
        });
    }


    /**
     * Binds a click on a point-based row, which initViewEvent uses for codes 9 and 15. Unlike the
     * order variant it has no branch: it opens the detail page and flags a refresh. The null-row
     * rule is the same as in initOrderAbilityViewEvent.
     */
    private void initPointAbilityViewEvent(VhItemAppSettingHorIconTitleSwitch vh, final int vasCode) {
        if (vh == null) {
            Logger3.i("[" + TAG + "]initPointAbilityViewEvent() vh [" + vh + "] is null, vasCode=[" + vasCode + "].");
            return;
        }
        Logger3.i("[" + TAG + "]initPointAbilityViewEvent" + "() vh = [" + vh + "], vasCode = [" + vasCode + "]");
        vh.itemView.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The order count and free count are read only for the log line below and have no
                // effect on where the click goes.
                int count = vm.getAbilityOrderCount(vasCode);
                int freeCount = vm.getAbilityOrderFreeCount(vasCode);
                Logger3.i("[" + TAG + "]onThrottleClick() convertView. vas = [" + vasCode + "], orderCount=[" + count + "], freeCount=[" + freeCount + "].");
                ActivityAbilityDetailSetting.start(mFragmentActivity, vm.getDeviceId(), vasCode);
                vm.setNeedRefreshDevOrder(true);
            }
        });
    }


    /**
     * Shows or hides each of the fourteen rows. A null device hides every row and returns.
     * Otherwise each row is VISIBLE exactly when isSupportAbility returns true for its code, and
     * the human-detection row has one extra condition. It is called from onAfterInit, and again on
     * the UI thread after the background load in initData.
     */
    final void updateAllViewVisible(@Nullable PwDeviceBase dev) {
        if (dev == null) {
            Logger3.i("[" + TAG + "]updateAllViewVisible() dev is null.");
            // All fourteen ids are set GONE here, so if this is called with null after rows were
            // shown, none of them stays visible.
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemSuperNightVision, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemGunballLinkage, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemFireDetect, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemFallDetect, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemPackageDetect, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemMotorcycleDetect, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemHumanDet, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemTimeScale, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemWebProgram, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemPlaybackZoomGrade, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemH265, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemImageEnhance, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemVideo2KEnhance, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemAiNightVisionColor, View.GONE);
            return;
        }

        Logger3.i("[" + TAG + "]updateAllViewVisible(" + dev.getDeviceId() + ").");

        // 增强智能夜视
        if (vm.isSupportAbility(2)) {
            // Each block pairs an ability code with the row id used for the same code in
            // initViewEvent and initDataEvent, for example 2 with idItemSuperNightVision. If a
            // code changes here but not there, a row appears whose click and label refer to a
            // different ability.
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemSuperNightVision, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemSuperNightVision, View.GONE);
        }
        // 枪球联动
        if (vm.isSupportAbility(3)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemGunballLinkage, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemGunballLinkage, View.GONE);
        }
        // 火点告警
        if (vm.isSupportAbility(4)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemFireDetect, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemFireDetect, View.GONE);
        }
        // 无人跌倒告警
        if (vm.isSupportAbility(7)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemFallDetect, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemFallDetect, View.GONE);
        }
        // 物品遗留缺失
        if (vm.isSupportAbility(6)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemPackageDetect, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemPackageDetect, View.GONE);
        }

        // 摩托车闯入告警
        if (vm.isSupportAbility(5)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemMotorcycleDetect, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemMotorcycleDetect, View.GONE);
        }

        // 人形跟踪, 不是默认能力才显示
        if (dev.isHasDefaultHumanDetect() || !vm.isSupportAbility(10)) {
            // Hidden whenever the device reports default human detection, even if code 10 is
            // supported. With isHasDefaultHumanDetect true and support true the row is GONE; the
            // row shows only when support is true and the default is false.
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemHumanDet, View.GONE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemHumanDet, View.VISIBLE);
        }
        // 时光缩影
        if (vm.isSupportAbility(9)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemTimeScale, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemTimeScale, View.GONE);
        }
        // 网页端插件
        if (vm.isSupportAbility(8)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemWebProgram, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemWebProgram, View.GONE);
        }

        // 回放缩放档位
        if (vm.isSupportAbility(11)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemPlaybackZoomGrade, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemPlaybackZoomGrade, View.GONE);
        }

        // H.265
        if (vm.isSupportAbility(14)) {
            // Each block touches only its own row id, so the blocks do not depend on one another
            // and can be reordered.
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemH265, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemH265, View.GONE);
        }

        // 图传增强
        if (vm.isSupportAbility(15)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemImageEnhance, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemImageEnhance, View.GONE);
        }

        // 录制视频2K增强
        if (vm.isSupportAbility(17)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemVideo2KEnhance, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemVideo2KEnhance, View.GONE);
        }

        // AI全彩夜视
        if (vm.isSupportAbility(20)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemAiNightVisionColor, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings, vhDynamic.idItemAiNightVisionColor, View.GONE);
        }

    }

    /**
     * Renders an order-based row without an on/off state, used for codes 2, 3, 8, 11, 17 and 20.
     * It returns early on a null row or while value is loading, which leaves the row's previous
     * text in place. Otherwise it picks one of three labels, each ending in " >", and keeps the
     * switch INVISIBLE, so the row keeps the switch's space but shows only text.
     */
    private void updateNoSwitchItemView(VhItemAppSettingHorIconTitleSwitch vhItem, int vasCode, @NonNull ModelAbilityManager value) {

        // Logged before the null check, so calls for rows that were never built still appear in
        // the log.
        Logger3.i("[" + TAG + "]updateNoSwitchItemView - VhItem = [" + vhItem + "], vasCode=[" + vasCode + "], value=[" + value + "]");

        if (vhItem == null) {
            return;
        }

        if (value.isLoading()) {
            // 数据未获取
            Logger3.w("[" + TAG + "]updateNoSwitchItemView - VhItem, value.isLoading");
            return;
        }

        // 订阅时间比较
        long currTimeInMs = this.vm.currTimeInMs();


        // One timestamp feeds both checks, and validity is tested first. If both checks were true
        // at the same moment, the row would read as activated, not expired.
        if (this.vm.isOrderValid(currTimeInMs, vasCode)) {
            // 已开通，不支持开关的
            vhItem.tvArrowText.setVisibility(View.VISIBLE);
            // The activated string and ">" are joined by a space, so a string "X" yields "X >".
            String text = mFragmentActivity.getString(R.string.str_ability_setting_activate) + " " + ">";
            vhItem.tvArrowText.setText(text);
            vhItem.vSwitch.setVisibility(View.INVISIBLE);
        } else if (this.vm.isOrderExpired(currTimeInMs, vasCode)) {
            // 过期
            String expiredText = mFragmentActivity.getString(R.string.str_expired_new_share);
            String format = expiredText + " " + ">";
            SpannableString spannableString = new SpannableString(format);
            // The span covers only the status word and leaves the trailing " >" uncoloured. The
            // format starts with expiredText, so indexOf returns 0. With a 7-character expiredText, format is 9
            // characters and the span is [0, 7). SPAN_EXCLUSIVE_INCLUSIVE would also colour text
            // later inserted at the span's end.
            spannableString.setSpan(new ForegroundColorSpan(mExpiredColor),
                    format.indexOf(expiredText),
                    format.indexOf(expiredText) + expiredText.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            vhItem.tvArrowText.setText(spannableString);
            vhItem.tvArrowText.setVisibility(View.VISIBLE);
            vhItem.vSwitch.setVisibility(View.INVISIBLE);
        } else {
            // 未开通，不支持开关的
            String text = mFragmentActivity.getString(R.string.str_ability_setting_go_to_activate) + " " + ">";
            vhItem.tvArrowText.setText(text);
            vhItem.tvArrowText.setVisibility(View.VISIBLE);
            // The switch is set INVISIBLE in all three branches, so this method never makes it
            // visible.
            vhItem.vSwitch.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Renders a point-based row, used for codes 9 and 15, as text. The switch is hidden and the
     * label made visible before any branch, so even the loading paths end with a visible label. It
     * shows the loading string when value is null, still loading, or has both counts null.
     */
    private void updatePointItemView(VhItemAppSettingHorIconTitleSwitch vh, int vasCode, ModelAbilityManagerPoint value) {
        if (vh == null) {
            Logger3.i("[" + TAG + "]updatePointItemView() vh = [" + vh + "] is null");
            return;
        }

        Logger3.d("[" + TAG + "]updatePointItemView() value = [" + value + "]");

        // Holds the loading text so the two early-return paths below set the same string. It runs
        // synchronously through run() and is not posted.
        final Runnable updateLoadingRunable = new Runnable() {
            @Override
            public void run() {
                vh.tvArrowText.setText(R.string.str_loading_2);
            }
        };


        vh.vSwitch.setVisibility(View.INVISIBLE);
        vh.tvArrowText.setVisibility(View.VISIBLE);

        // A null value and a value still loading both end in the loading text and skip the count
        // checks.
        if (value == null || value.isLoading()) {
            // 未加载
            updateLoadingRunable.run();
            return;
        }

        Integer availableNumber = value.getAvailableNumber();// 剩余可用点数
        Integer freeCount = value.getFreeCount(); // 免费总点数
        // Both counts null means neither was filled. A single null is tolerated, and the checks
        // below treat it as not positive.
        if (availableNumber == null && freeCount == null) {
            // 数据是初始值设置的null
            updateLoadingRunable.run();
            return;
        }

        String points = mFragmentActivity.getString(R.string.str_points);
        // Remaining points take precedence over free points. Availability 3 with freeCount 5 shows
        // the points string formatted with 3, plus " >". Availability 0 with freeCount 5 shows the
        // get-it string. Availability 0 or null with freeCount 0 or null shows the points string
        // formatted with 0.
        if (availableNumber != null && availableNumber > 0) {
            // 有剩余点数
            String text = String.format(points, availableNumber);
            // The formatted text passes through "%s >", which appends " >" as the other renderers
            // do. The text is an argument, not the format, so a "%" inside it is not parsed again.
            String buy = String.format("%s" + " >", text);
            vh.tvArrowText.setText(buy);
        } else if (freeCount != null && freeCount > 0) {
            // 领取免费点数
            String getPointsDesc = mFragmentActivity.getString(R.string.str_get_it);
            String text = String.format("%s" + " >", getPointsDesc);
            vh.tvArrowText.setText(text);
        } else {
            // 剩余没有点数
            String zero = String.format(points, 0);
            String buy = String.format("%s" + " >", zero);
            vh.tvArrowText.setText(buy);
        }
    }

    /**
     * Renders an order-based row that has an on/off flag, used for codes 4, 5, 6, 7, 10 and 14.
     * While the order is valid, the state is shown as text ending in " >" and the switch widget
     * stays INVISIBLE. The expired and not-activated branches match updateNoSwitchItemView, and a
     * null row or a loading value leaves the row unchanged.
     */
    private void updateSwitchItemView(VhItemAppSettingHorIconTitleSwitch vhItem, int vasCode, @NonNull ModelAbilityManager value) {

        // The null row is tested first, so isLoading is read only when a row exists. Unlike
        // updateNoSwitchItemView, nothing is logged on these returns.
        if (vhItem == null || value.isLoading()) {
            // 数据未获取
            return;
        }

        // 订阅时间比较
        long currTimeInMs = this.vm.currTimeInMs();
        if (this.vm.isOrderValid(currTimeInMs, vasCode)) {
            // 已开通，支持开关的，显示开启/关闭状态
            vhItem.tvArrowText.setVisibility(View.VISIBLE);
            // Within a valid order, only a flag of exactly 1 counts as on.
            vhItem.vSwitch.setVisibility(View.INVISIBLE);
            // 开启/关闭状态
            if (value.getFlag() == 1) {
                // 开启
                String on = mFragmentActivity.getString(R.string.str_on_state) + " " + ">";
                vhItem.tvArrowText.setText(on);
            } else {
                // 关闭
                String off = mFragmentActivity.getString(R.string.str_off_state) + " " + ">";
                // Any flag other than 1 lands here and shows the off text, whether it is 0 or an
                // unexpected value such as 2.
                vhItem.tvArrowText.setText(off);
            }
        } else if (this.vm.isOrderExpired(currTimeInMs, vasCode)) {
            // 过期
            String expiredText = mFragmentActivity.getString(R.string.str_expired_new_share);
            String format = expiredText + " " + ">";
            SpannableString spannableString = new SpannableString(format);
            // Same span as in updateNoSwitchItemView. It colours only the status word, from index
            // 0 to expiredText.length(), and not the " >" suffix.
            spannableString.setSpan(new ForegroundColorSpan(mExpiredColor),
                    format.indexOf(expiredText),
                    format.indexOf(expiredText) + expiredText.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            vhItem.tvArrowText.setText(spannableString);
            vhItem.tvArrowText.setVisibility(View.VISIBLE);
            vhItem.vSwitch.setVisibility(View.INVISIBLE);
        } else {
            // 未开通，支持开关的
            String text = mFragmentActivity.getString(R.string.str_ability_setting_go_to_activate) + " " + ">";
            vhItem.tvArrowText.setText(text);
            vhItem.tvArrowText.setVisibility(View.VISIBLE);
            vhItem.vSwitch.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Resolves the device from the Intent extra and starts loading. A missing device shows a
     * failure toast and finishes the activity. When the distributed ability cache is null, loading
     * moves to a background thread behind a progress dialog. Otherwise initData and
     * refreshAllAsync run directly on the calling thread.
     */
    @Override
    public void initData(FragmentActivity a) {
        super.initData(a);
        Intent intent = a.getIntent();
        // Stays 0 when the activity was started without an Intent, the same as when the extra is
        // absent.
        int deviceId = 0;
        if (intent != null) {
            deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        }

        PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(deviceId);
        if (dev == null) {
            Logger3.i("[" + TAG + "]initData() dev=[" + deviceId + "] info is null, activity finish.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
            // finish() only schedules the close, so the method returns at once and initData is
            // never called for a device that could not be found.
            mFragmentActivity.finish();
            return;
        }

        // A null static cache sends setup through the background branch. Any non-null value, even
        // an empty one, takes the direct branch.
        if (AbilityDistributeCache.distributedAbilities == null) {
            // 能力分布未加载时，先在后台加载，再初始化数据
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
            // The dialog is shown before the work starts and closed right after the cache load,
            // before initData. The region argument is "CN" when isSdkConnectToCn is true and "EN"
            // otherwise.
            ThreadExecUtil.executeBackground("getDistributedAbility", new Runnable() {
                @Override
                public void run() {
                    AbilityDistributeCache.loadDistributedAbilities(AppClient.getInstance().isSdkConnectToCn() ? "CN" : "EN");
                    DialogProgressModal.getInstance().postClose();
                    vm.initData(dev);
                    vm.refreshAllAsync();
                    // Visibility is recomputed here because this path finishes asynchronously and
                    // the rest of setup may already have run. runOnUiThread moves the view work
                    // off the background thread.
                    mFragmentActivity.runOnUiThread(() -> {
                        updateAllViewVisible(vm.getPwDevice());
                    });
                }
            });
        } else {
            vm.initData(dev);
            vm.refreshAllAsync();
        }
    }

    /**
     * Subscribes one observer per ability LiveData, each tied to the given lifecycle owner. Each
     * observer forwards to a renderer with a fixed code and the matching wrapper field. The field
     * is read when a value arrives, not when the observer is created, so a row wrapped after
     * subscription still gets updated.
     */
    @Override
    public void initDataEvent(LifecycleOwner lo) {
        super.initDataEvent(lo);

        // 增强智能夜视
        vm.liveDataSuperNightVision.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataSuperNightVision observe = [" + value + "]");
                // The wrapper is read into a local only to pass it on. The renderer returns early
                // if onInitView has not created this row.
                VhItemAppSettingHorIconTitleSwitch vhItern = vhNightVision;
                updateNoSwitchItemView(vhItern, 2, value);
            }
        });
        // 枪球联动
        this.vm.liveDataGunBallLinkage.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataGunBallLinkage() observe = [" + value + "]");
                VhItemAppSettingHorIconTitleSwitch vhItern = vhGunBallLinkage;
                updateNoSwitchItemView(vhItern, 3, value);
            }
        });
        // 火点告警
        this.vm.liveDataFireDetect.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataFireDetect() observe = [" + value + "]");
                VhItemAppSettingHorIconTitleSwitch vhItern = vhFireDetect;
                // Fire detection goes through updateSwitchItemView, so while an order is valid its
                // label reports on or off from the flag.
                updateSwitchItemView(vhItern, 4, value);
            }
        });
        // 无人跌倒告警
        this.vm.liveDataFallDetect.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataFallDetect() observe = [" + value + "]");
                VhItemAppSettingHorIconTitleSwitch vhItern = vhFallDetect;
                updateSwitchItemView(vhItern, 7, value);
            }
        });
        // 物品遗留缺失告警
        this.vm.liveDataPackageDetect.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataPackageDetect() observe = [" + value + "]");
                VhItemAppSettingHorIconTitleSwitch vhItern = vhPackageDetect;
                updateSwitchItemView(vhItern, 6, value);
            }
        });

        // 摩托车闯入告警
        this.vm.liveDataMotorcycleDetect.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataMotorcycleDetect() observe = [" + value + "]");
                VhItemAppSettingHorIconTitleSwitch vhItern = vhMotorcycleDetect;
                updateSwitchItemView(vhItern, 5, value);
            }
        });

        // 网页端插件
        this.vm.liveDataWebProgram.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataWebProgram() observe = [" + value + "]");
                VhItemAppSettingHorIconTitleSwitch vhItern = vhWebProgram;
                updateNoSwitchItemView(vhItern, 8, value);
            }
        });

        // 人形检测跟踪
        this.vm.liveDataHumanDet.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataHumanDet() observe = [" + value + "]");
                VhItemAppSettingHorIconTitleSwitch vhItern = vhHumanDet;
                // Human detection also shows an on/off label. Whether the row is visible at all is
                // decided separately in updateAllViewVisible.
                updateSwitchItemView(vhItern, 10, value);
            }
        });

        // 时光缩影
        this.vm.liveDataTimeScale.observe(lo, new ObserverCheck<ModelAbilityManagerPoint>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManagerPoint value) {
                Logger3.i("[" + TAG + "]liveDataVideoConcentration() observe = [" + value + "]");
                // liveDataTimeScale carries ModelAbilityManagerPoint, so this row shows a point
                // balance rather than an order state.
                updatePointItemView(vhTimeScale, 9, value);
            }

        });

        // 回放缩放档位
        this.vm.liveDataPlaybackZoomGrade.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataPlaybackZoomGrade() observe = [" + value + "]");
                VhItemAppSettingHorIconTitleSwitch vhItern = vhPlaybackZoomGrade;
                updateNoSwitchItemView(vhItern, 11, value);
            }
        });

        // H.265 录制编码格式
        this.vm.liveDataH265.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataH265() observe = [" + value + "]");
                VhItemAppSettingHorIconTitleSwitch vhItern = vhH265;
                updateSwitchItemView(vhItern, 14, value);
            }
        });

        // 图传增强
        this.vm.liveDataImageEnhance.observe(lo, new ObserverCheck<ModelAbilityManagerPoint>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManagerPoint value) {
                Logger3.i("[" + TAG + "]liveDataImageEnhance() observe = [" + value + "]");
                // Code 15 is the second point-based row. Its click handler in initViewEvent is
                // also the point variant, so the renderer and the handler agree.
                updatePointItemView(vhImageEnhance, 15, value);
            }
        });

        // 录制视频2K增强
        this.vm.liveDataVideo2KEnhance.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                Logger3.i("[" + TAG + "]liveDataVideo2KEnhance() observe = [" + value + "]");
                updateNoSwitchItemView(vhVideo2KEnhance, 17, value);
            }
        });

        // AI全彩夜视
        this.vm.liveDataAiNightVisionColor.observe(lo, new ObserverCheck<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelAbilityManager value) {
                // Unlike the other observers, this one logs nothing itself; updateNoSwitchItemView
                // still logs the row, code and value.
                updateNoSwitchItemView(vhAiNightVisionColor, 20, value);
            }
        });
    }

    /**
     * Binds the back button, one click handler per ability row, and the guide banner. Order rows
     * and point rows get different handlers. Each call skips a null wrapper without binding, so
     * onInitView must have run first.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        this.vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.i("[" + TAG + "]onThrottleClick() vBack.");
                mFragmentActivity.finish();
            }
        });

        // 各个能力按钮
        initOrderAbilityViewEvent(vhNightVision, 2);
        initOrderAbilityViewEvent(vhGunBallLinkage, 3);
        initOrderAbilityViewEvent(vhFireDetect, 4);
        initOrderAbilityViewEvent(vhFallDetect, 7);
        initOrderAbilityViewEvent(vhPackageDetect, 6);
        initOrderAbilityViewEvent(vhMotorcycleDetect, 5);
        initOrderAbilityViewEvent(vhWebProgram, 8);
        initOrderAbilityViewEvent(vhHumanDet, 10);
        // Codes 9 and 15 are the two point-based abilities and use the point handler. Every other
        // row uses the order handler with the same code its observer renders.
        initPointAbilityViewEvent(vhTimeScale, 9);
        initOrderAbilityViewEvent(vhPlaybackZoomGrade, 11);
        initOrderAbilityViewEvent(vhH265, 14);
        initPointAbilityViewEvent(vhImageEnhance, 15);
        initOrderAbilityViewEvent(vhVideo2KEnhance, 17);
        initOrderAbilityViewEvent(vhAiNightVisionColor, 20);

        vh.vAbilityGuide.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.i("[" + TAG + "]onThrottleClick() vAbilityGuide.");
                // The banner opens the ability mall by class alone, without the ability name that
                // the row handler passes through newStarter.
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityAppSettingAbilityMall.class);
            }
        });

    }

    /**
     * Runs the first visibility pass and, only when a device is present, registers a lifecycle
     * observer. Its onResume consumes the refresh flag set by row clicks. Because the flag is
     * cleared before refreshAllAsync, later resumes without another click do nothing.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        PwDeviceBase dev = vm.getPwDevice();

        // Called before the null check, so a missing device still hides every row.
        updateAllViewVisible(dev);

        if (dev == null) {
            return;
        }

        // Registered on the activity's own lifecycle rather than on the owner passed to
        // initDataEvent.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                if (vm.isNeedRefreshDevOrder()) {
                    vm.setNeedRefreshDevOrder(false);
                    vm.refreshAllAsync();
                }
            }
        });
    }

    /**
     * Builds the whole list. Each ability gets a bold title, setting type 10001, default loading,
     * and its vhDynamic id. After buildMerge adds the rows to vh.vSettings, each row is looked up
     * and wrapped. Finally the method picks the guide image by server code and shows the guide
     * only when the stored switch for the current user is on.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        // Only the server code "sh" gets the first image; any other code, including null, gets the
        // English one. TextUtils.equals compares null without throwing.
        if (TextUtils.equals("sh", AppClient.getInstance().getSdkConnectedServerCode())) {
            vh.vAbilityGuide.setImageResource(R.drawable.ic_ability_manager_guide);
        } else {
            // 國際版展示英文原圖
            vh.vAbilityGuide.setImageResource(R.drawable.ic_ability_manager_guide_en);
        }
        // newGroup is called before every addItem, so each ability forms its own group.
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        modelAppSetting.setSettingType(10001);
        modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_enhanced_smart_nv));
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setDefaultLoading(true);
        // The id passed here is the same one that updateAllViewVisible and VH.build use later to
        // find this row.
        mLayoutBuilder.addItem(modelAppSetting, vhDynamic.idItemSuperNightVision);

        // 枪球联动
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingGunBallLinkage = new ModelAppSetting();
        modelAppSettingGunBallLinkage.setSettingType(10001);
        modelAppSettingGunBallLinkage.setTitle(mFragmentActivity.getString(R.string.str_bullet_dome_tracking));
        modelAppSettingGunBallLinkage.setTitleBold(true);
        modelAppSettingGunBallLinkage.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingGunBallLinkage, vhDynamic.idItemGunballLinkage);

        // 火点告警
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingFire = new ModelAppSetting();
        modelAppSettingFire.setSettingType(10001);
        modelAppSettingFire.setTitle(mFragmentActivity.getString(R.string.str_fire_detection));
        modelAppSettingFire.setTitleBold(true);
        modelAppSettingFire.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingFire, vhDynamic.idItemFireDetect);

        // 无人跌倒告警
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingFallDetect = new ModelAppSetting();
        modelAppSettingFallDetect.setSettingType(10001);
        modelAppSettingFallDetect.setTitle(mFragmentActivity.getString(R.string.str_fall_detection));
        modelAppSettingFallDetect.setTitleBold(true);
        modelAppSettingFallDetect.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingFallDetect, vhDynamic.idItemFallDetect);

        // 物品遗留缺失
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingPackageDetect = new ModelAppSetting();
        modelAppSettingPackageDetect.setSettingType(10001);
        modelAppSettingPackageDetect.setTitle(mFragmentActivity.getString(R.string.str_ability_package_detect));
        modelAppSettingPackageDetect.setTitleBold(true);
        modelAppSettingPackageDetect.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingPackageDetect, vhDynamic.idItemPackageDetect);

        // 摩托车
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingMotorcycleDetect = new ModelAppSetting();
        modelAppSettingMotorcycleDetect.setSettingType(10001);
        modelAppSettingMotorcycleDetect.setTitle(mFragmentActivity.getString(R.string.str_ability_motocycle_detect));
        modelAppSettingMotorcycleDetect.setTitleBold(true);
        modelAppSettingMotorcycleDetect.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingMotorcycleDetect, vhDynamic.idItemMotorcycleDetect);

        // 网页端插件
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingWebProgram = new ModelAppSetting();
        modelAppSettingWebProgram.setSettingType(10001);
        modelAppSettingWebProgram.setTitle(mFragmentActivity.getString(R.string.str_ability_pc_web));
        modelAppSettingWebProgram.setTitleBold(true);
        modelAppSettingWebProgram.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingWebProgram, vhDynamic.idItemWebProgram);

        // 人形跟踪
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingHumanDet = new ModelAppSetting();
        modelAppSettingHumanDet.setSettingType(10001);
        modelAppSettingHumanDet.setTitle(mFragmentActivity.getString(R.string.str_human_detection_track));
        modelAppSettingHumanDet.setTitleBold(true);
        modelAppSettingHumanDet.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingHumanDet, vhDynamic.idItemHumanDet);

        // 时光缩影
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingTimeScale = new ModelAppSetting();
        modelAppSettingTimeScale.setSettingType(10001);
        modelAppSettingTimeScale.setTitle(mFragmentActivity.getString(R.string.str_video_condensation));
        modelAppSettingTimeScale.setTitleBold(true);
        modelAppSettingTimeScale.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingTimeScale, vhDynamic.idItemTimeScale);

        // 回放缩放档位
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingPlaybackZoomGrade = new ModelAppSetting();
        modelAppSettingPlaybackZoomGrade.setSettingType(10001);
        modelAppSettingPlaybackZoomGrade.setTitle(mFragmentActivity.getString(R.string.str_playback_zoom));
        modelAppSettingPlaybackZoomGrade.setTitleBold(true);
        modelAppSettingPlaybackZoomGrade.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingPlaybackZoomGrade, vhDynamic.idItemPlaybackZoomGrade);

        // H.265
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingH265 = new ModelAppSetting();
        modelAppSettingH265.setSettingType(10001);
        modelAppSettingH265.setTitle(mFragmentActivity.getString(R.string.str_ability_h265_name));
        modelAppSettingH265.setTitleBold(true);
        modelAppSettingH265.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingH265, vhDynamic.idItemH265);

        // 图传增强
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingImageEnhance = new ModelAppSetting();
        modelAppSettingImageEnhance.setSettingType(10001);
        modelAppSettingImageEnhance.setTitle(mFragmentActivity.getString(R.string.str_ability_image_enhancement));
        modelAppSettingImageEnhance.setTitleBold(true);
        modelAppSettingImageEnhance.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingImageEnhance, vhDynamic.idItemImageEnhance);

        // 录制视频2K增强
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingVideo2KEnhance = new ModelAppSetting();
        modelAppSettingVideo2KEnhance.setSettingType(10001);
        modelAppSettingVideo2KEnhance.setTitle(mFragmentActivity.getString(R.string.str_enhance_2k));
        modelAppSettingVideo2KEnhance.setTitleBold(true);
        modelAppSettingVideo2KEnhance.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingVideo2KEnhance, vhDynamic.idItemVideo2KEnhance);

        // AI全彩夜视
        mLayoutBuilder.newGroup();
        ModelAppSetting modelAppSettingAiNightVisionColor = new ModelAppSetting();
        modelAppSettingAiNightVisionColor.setSettingType(10001);
        modelAppSettingAiNightVisionColor.setTitle(mFragmentActivity.getString(R.string.str_ai_night_vision_color));
        modelAppSettingAiNightVisionColor.setTitleBold(true);
        modelAppSettingAiNightVisionColor.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAppSettingAiNightVisionColor, vhDynamic.idItemAiNightVisionColor);


        // The adapter is set as the builder's generator. Margin 6 and radius 8 are applied because
        // both are positive.
        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        int groupMargin = 6;
        if (groupMargin > 0) {
            adapterDynamicItem.setGroupMargin(groupMargin);
        }
        int groupRadius = 8;
        if (groupRadius > 0) {
            adapterDynamicItem.setGroupRadius(groupRadius);
        }
        mLayoutBuilder.setGenerator(adapterDynamicItem);

        // build must follow buildMerge, because it calls findViewById on vh.vSettings for each
        // generated id, and an id not yet in the tree would be stored as null.
        mLayoutBuilder.buildMerge(vh.vSettings);
        vhDynamic.build(vh.vSettings);

        // 增强智能夜视
        View viewNightVision = vhDynamic.getView(vhDynamic.idItemSuperNightVision);
        // A row missing from the tree leaves its wrapper null. The click binders and renderers all
        // treat a null wrapper as a row to skip.
        if (viewNightVision != null) {
            vhNightVision = new VhItemAppSettingHorIconTitleSwitch(viewNightVision);
        }
        // 枪球联动
        View viewGunballLinkage = vhDynamic.getView(vhDynamic.idItemGunballLinkage);
        if (viewGunballLinkage != null) {
            vhGunBallLinkage = new VhItemAppSettingHorIconTitleSwitch(viewGunballLinkage);
        }
        // 火点告警
        View viewFireDetect = vhDynamic.getView(vhDynamic.idItemFireDetect);
        if (viewFireDetect != null) {
            vhFireDetect = new VhItemAppSettingHorIconTitleSwitch(viewFireDetect);
        }
        // 无人跌倒告警
        View viewFallDetect = vhDynamic.getView(vhDynamic.idItemFallDetect);
        if (viewFallDetect != null) {
            vhFallDetect = new VhItemAppSettingHorIconTitleSwitch(viewFallDetect);
        }
        // 物品遗留缺失告警
        View viewPackageDetect = vhDynamic.getView(vhDynamic.idItemPackageDetect);
        if (viewPackageDetect != null) {
            vhPackageDetect = new VhItemAppSettingHorIconTitleSwitch(viewPackageDetect);
        }
        // 摩托车闯入告警
        View viewMotorcycleDetect = vhDynamic.getView(vhDynamic.idItemMotorcycleDetect);
        if (viewMotorcycleDetect != null) {
            vhMotorcycleDetect = new VhItemAppSettingHorIconTitleSwitch(viewMotorcycleDetect);
        }
        // 网页端插件
        View viewWebProgram = vhDynamic.getView(vhDynamic.idItemWebProgram);
        if (viewWebProgram != null) {
            vhWebProgram = new VhItemAppSettingHorIconTitleSwitch(viewWebProgram);
        }
        // 人形检测跟踪
        View viewHumanDet = vhDynamic.getView(vhDynamic.idItemHumanDet);
        if (viewHumanDet != null) {
            vhHumanDet = new VhItemAppSettingHorIconTitleSwitch(viewHumanDet);
        }
        // 时光缩影
        View viewTimeScale = vhDynamic.getView(vhDynamic.idItemTimeScale);
        if (viewTimeScale != null) {
            vhTimeScale = new VhItemAppSettingHorIconTitleSwitch(viewTimeScale);
        }

        // 回放缩放档位
        View viewPlaybackZoomGrade = vhDynamic.getView(vhDynamic.idItemPlaybackZoomGrade);
        if (viewPlaybackZoomGrade != null) {
            vhPlaybackZoomGrade = new VhItemAppSettingHorIconTitleSwitch(viewPlaybackZoomGrade);
        }

        // H.265 录制编码格式
        View viewH265 = vhDynamic.getView(vhDynamic.idItemH265);
        if (viewH265 != null) {
            vhH265 = new VhItemAppSettingHorIconTitleSwitch(viewH265);
        }

        // 图传增强
        View viewImageEnhance = vhDynamic.getView(vhDynamic.idItemImageEnhance);
        if (viewImageEnhance != null) {
            vhImageEnhance = new VhItemAppSettingHorIconTitleSwitch(viewImageEnhance);
        }

        // 录制视频2K增强
        View viewVideo2KEnhance = vhDynamic.getView(vhDynamic.idItemVideo2KEnhance);
        if (viewVideo2KEnhance != null) {
            vhVideo2KEnhance = new VhItemAppSettingHorIconTitleSwitch(viewVideo2KEnhance);
        }

        // AI全彩夜视
        View viewAiNightVisionColor = vhDynamic.getView(vhDynamic.idItemAiNightVisionColor);
        if (viewAiNightVisionColor != null) {
            vhAiNightVisionColor = new VhItemAppSettingHorIconTitleSwitch(viewAiNightVisionColor);
        }

        // The guide's visibility comes from stored config keyed by the current user id, and the
        // value is logged before use.
        int pushUserId = AppClient.getInstance().getUserId();
        boolean showAbilityMall = BizSpConfig.getSpKeySkillsExploreSwitch(mFragmentActivity, pushUserId);
        Logger3.i("PresenterAbilityManagerSetting onInitView - isAbilityMall: "+showAbilityMall);
        // The 12 rounded-corner radius is applied whether or not the guide is then shown.
        ViewOutlines.setRoundedCorners(vh.vAbilityGuide, 12.0F);
        vh.vAbilityGuide.setVisibility(showAbilityMall?View.VISIBLE:View.GONE);
    }


    /**
     * Maps the ids generated for the fourteen ability rows to the views found for them. The ids
     * come from View.generateViewId when an instance is created, so they are unique within the
     * running process but differ between instances. The private constructor limits creation to the
     * enclosing class.
     */
    public static class VH {
        public int idItemSuperNightVision = View.generateViewId();
        public int idItemGunballLinkage = View.generateViewId();
        public int idItemFireDetect = View.generateViewId();
        public int idItemFallDetect = View.generateViewId();
        public int idItemPackageDetect = View.generateViewId();
        public int idItemMotorcycleDetect = View.generateViewId();
        public int idItemWebProgram = View.generateViewId();
        public int idItemHumanDet = View.generateViewId();
        public int idItemTimeScale = View.generateViewId();
        public int idItemPlaybackZoomGrade = View.generateViewId();
        public int idItemH265 = View.generateViewId();
        public int idItemImageEnhance = View.generateViewId();
        public int idItemVideo2KEnhance = View.generateViewId();
        public int idItemAiNightVisionColor = View.generateViewId();

        /**
         * Filled by build. Before build runs, or for an id that was not found, get returns null.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        private VH() {
        }

        /**
         * Each put stores the result of findViewById, which is null for an id with no view.
         * Calling build again replaces the earlier entries.
         */
        public void build(View rootView) {
            mapVh.put(idItemSuperNightVision, rootView.findViewById(this.idItemSuperNightVision));
            mapVh.put(idItemGunballLinkage, rootView.findViewById(this.idItemGunballLinkage));

            mapVh.put(idItemFireDetect, rootView.findViewById(this.idItemFireDetect));
            mapVh.put(idItemFallDetect, rootView.findViewById(this.idItemFallDetect));
            mapVh.put(idItemPackageDetect, rootView.findViewById(this.idItemPackageDetect));
            mapVh.put(idItemMotorcycleDetect, rootView.findViewById(this.idItemMotorcycleDetect));
            mapVh.put(idItemWebProgram, rootView.findViewById(this.idItemWebProgram));
            mapVh.put(idItemHumanDet, rootView.findViewById(this.idItemHumanDet));
            mapVh.put(idItemTimeScale, rootView.findViewById(this.idItemTimeScale));
            mapVh.put(idItemPlaybackZoomGrade, rootView.findViewById(this.idItemPlaybackZoomGrade));
            mapVh.put(idItemH265, rootView.findViewById(this.idItemH265));
            mapVh.put(idItemImageEnhance, rootView.findViewById(this.idItemImageEnhance));
            mapVh.put(idItemVideo2KEnhance, rootView.findViewById(this.idItemVideo2KEnhance));
            mapVh.put(idItemAiNightVisionColor, rootView.findViewById(this.idItemAiNightVisionColor));


        }

        /**
         * Returns null both for ids not in the map and for rows that were not found in the tree.
         */
        public View getView(int idItemSetting) {
            return mapVh.get(idItemSetting);
        }

        /**
         * Does nothing when no view is stored for the id, so a missing row never throws here.
         */
        public void setViewOnClickEvent(int idItemSetting, View.OnClickListener listener) {
            View view = mapVh.get(idItemSetting);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

    }


}
