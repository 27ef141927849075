/*
 * Builds and drives an inline pan-tilt control panel that it inflates into a host view group. It
 * wires up the direction pad, a three-tab bar for devices with three pan-tilt heads, the position
 * and favorite entries, the speed button and an optional linkage trial banner. Shared state lives
 * in fields: tabIndex selects which head the indicator, the speed helper and outgoing callbacks
 * target; direction is handed to the position dialog; deviceId is captured from the view model at
 * construction. Pad clicks go through the two listener fields to redraw the pad, then out to
 * dialogDirectionListener together with tabIndex. The banner check runs its gates on a background
 * thread and touches views only inside the runnable it hands to ThreadExecUtil.postOrRun.
 */
package com.pw.app.ipcpro.dialog.ptz;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.check.ObjectUtil;
import app.device.AbilityDistributeCache;
import threading.ThreadExecUtil;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.dialog.base.OnDialogDismissListener;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuard;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuardFavorite;
import com.pw.app.ipcpro.helper.AppConfigHelper;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.helper.PtzSpeedHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.model.ddb.ModAppCustomMenuItem;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.viewholder.VhDialogPtz;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.app.ipcpro.widget.play.playarea.PtzTouchFunction;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceMotorSpeed;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import kotlin.annotation.Retention;

public class WrapperViewPtz {

    /**
     * The inflated panel layout, also returned by getRootView. The constructor adds it to the
     * host, and the close arrow removes it from that same host.
     */
    public View rootView;
    /**
     * Holds every view used here. DialogPtz exposes a viewHolder of the same type, which is why
     * checkLinkageTrialView can serve both.
     */
    public VhDialogPtz viewHolder;

    /**
     * Last value passed to setDirection, 0 until then. It is read only when the position entry is
     * tapped, to open DialogPtzGuard with it.
     */
    public int direction;
    /**
     * Copied once from the view model's device in the constructor. It stays 0 when there is no
     * device, and stopPlay and the persisted guide flag are then keyed on 0.
     */
    public int deviceId;
    /**
     * The callback fields may stay null. Each place that fires tabChangedListener, dismissListener
     * or dialogDirectionListener checks for null first.
     */
    public OnPtzTabChangedListener tabChangedListener;
    public OnDialogDismissListener dismissListener;
    public OnDialogPtzDirection dialogDirectionListener;
    /**
     * Built by initTurnListener and attached to the indicator as its turn listener.
     */
    public PtzTouchFunction directionTurnListener;
    /**
     * Created in the constructor, so the speed setters and getSpeedLevel only work after
     * construction. The tab handlers keep its tab index in step with tabIndex.
     */
    public PtzSpeedHelper speedHelper;
    /**
     * Obtained through ViewModelProvider scoped to the activity, so any other user of VmPlay in
     * the same activity shares this instance and its LiveData.
     */
    public VmPlay viewModel;
    @NonNull
    public FragmentActivity activity;

    @Retention
    public @interface TabIndex {
    }

    /**
     * Selected pan-tilt head: 0, 1 or 2. It stays 0 unless the device has three heads, because
     * only then are the tab click handlers installed.
     */
    public @TabIndex
    int tabIndex = 0;
    /**
     * Loaded from persisted storage per device for three-head devices. Once it is true,
     * dismissTabSwitchGuide returns at once.
     */
    public boolean tabSwitchGuideShown = false;

    /**
     * Inflates and attaches the panel, then sets visibility from the device's properties. It
     * installs the tab, entry, close and speed handlers and starts the linkage banner check. The
     * lifecycle owner scopes the observer for the ability tag, and host must be non-null because
     * the layout is added to it here.
     */
    @SuppressLint("SetTextI18n")
    public WrapperViewPtz(@NonNull FragmentActivity activity, ViewGroup host, @NonNull LifecycleOwner lifecycleOwner) {
        this.activity = activity;
        // Inflates without attaching, then adds the view explicitly, so it is attached exactly
        // once and the close handler can later remove that same view.
        View layoutView = LayoutInflater.from(activity).inflate(R.layout.layout_page_dialog_ptz, host, false);
        host.addView(layoutView);
        this.rootView = layoutView;

        viewHolder = new VhDialogPtz(layoutView);
        viewModel = new ViewModelProvider(activity).get(VmPlay.class);
        speedHelper = new PtzSpeedHelper(activity);
        // The device may be null. The block below then hides the entries, the three-tab setup is
        // skipped, and deviceId keeps its default 0.
        PwDeviceBase device = viewModel.getDevice();
        if (device != null) {
            deviceId = device.getDeviceId();
        }
        // INVISIBLE keeps the space these entries take in the layout. They stay visible only when
        // demo mode is enabled, a device exists, and that device is not shared.
        if (!GlobalBuildConfig.isDemoEnabled() || device == null || device.isShared()) {
            viewHolder.llMyPosition.setVisibility(View.INVISIBLE);
            viewHolder.llFavoriteLocation.setVisibility(View.INVISIBLE);
            viewHolder.vSpeedLayout.setVisibility(View.INVISIBLE);
        }
        //Pan-tilt of triple gun ball
        if (device != null && device.isTriplePtzGunBall()) {
            // Only three-head devices get the second and third tabs and the selection marker under
            // the active tab.
            viewHolder.vPtzTab2.setVisibility(View.VISIBLE);
            viewHolder.vPtzTab3.setVisibility(View.VISIBLE);
            viewHolder.vSelectedTip.setVisibility(View.VISIBLE);
            @StringRes final int stringRes = R.string.str_pan_tilt;
            String panTilt = ResourceUtils.readString(activity, stringRes);
            // Each label is the localized string with the tab number appended and no space. A
            // string "X" gives "X1", "X2" and "X3".
            viewHolder.vPtzTab1.setText(panTilt + 1);
            viewHolder.vPtzTab2.setText(panTilt + 2);
            viewHolder.vPtzTab3.setText(panTilt + 3);
            int deviceId = device.getDeviceId();
            // Until the guide has been dismissed for this device, the guide is shown and the close
            // arrow is hidden. On first use the panel cannot be closed by its arrow until the
            // guide or any tab is tapped.
            tabSwitchGuideShown = AppMkvHelper.isPtzTabSwitchGuideShown(deviceId);
            viewHolder.vPtzTabSwitchGuide.setVisibility(tabSwitchGuideShown ? View.GONE : View.VISIBLE);
            viewHolder.vDownClose.setVisibility(tabSwitchGuideShown ? View.VISIBLE : View.GONE);

            viewHolder.vPtzTabSwitchGuide.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    dismissTabSwitchGuide();
                }
            });

            // One handler serves all three tabs, matching the clicked view by identity. Each
            // branch highlights its tab and re-anchors the marker to it. It then sets tabIndex,
            // reinstalls the four-way pad handler, resets the pad with -1024, hands the index to
            // speedHelper and notifies tabChangedListener.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any tab also counts as dismissing the switch guide.
                    dismissTabSwitchGuide();

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.vSelectedTip.getLayoutParams();
                    if (v == viewHolder.vPtzTab1) {
                        viewHolder.vPtzTab1.setTextColor(Color.BLACK);
                        viewHolder.vPtzTab2.setTextColor(ContextCompat.getColor(activity, R.color.color_no_select_text));
                        viewHolder.vPtzTab3.setTextColor(ContextCompat.getColor(activity, R.color.color_no_select_text));
                        // Only the first tab brings the position and favorite entries back, and
                        // only for a device that isn't shared. The other two tabs hide them.
                        boolean isShared = device.isShared();
                        if (!isShared) {
                            viewHolder.llMyPosition.setVisibility(View.VISIBLE);
                            viewHolder.llFavoriteLocation.setVisibility(View.VISIBLE);
                        }
                        params.startToStart = viewHolder.vPtzTab1.getId();
                        params.endToEnd = viewHolder.vPtzTab1.getId();
                        tabIndex = 0;

                        viewHolder.vPtzIndicator.setPtzId(tabIndex);
                        // Clears the left-right handler and reinstalls the four-way one. After any
                        // tab switch the pad is in four-way mode, even if bindDirectionListener
                        // had chosen left-right.
                        viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                        // reset the direction indicator
                        applyDirectionIndicator(-1024);

                        speedHelper.setTabIndex(tabIndex);
                        if (tabChangedListener != null) {
                            tabChangedListener.onPtzTabChanged(0, tabIndex);
                        }
                    } else if (v == viewHolder.vPtzTab2) {
                        viewHolder.vPtzTab2.setTextColor(Color.BLACK);
                        viewHolder.vPtzTab1.setTextColor(ContextCompat.getColor(activity, R.color.color_no_select_text));
                        viewHolder.vPtzTab3.setTextColor(ContextCompat.getColor(activity, R.color.color_no_select_text));
                        viewHolder.llMyPosition.setVisibility(View.INVISIBLE);
                        viewHolder.llFavoriteLocation.setVisibility(View.INVISIBLE);

                        params.startToStart = viewHolder.vPtzTab2.getId();
                        params.endToEnd = viewHolder.vPtzTab2.getId();
                        tabIndex = 1;
                        viewHolder.vPtzIndicator.setPtzId(tabIndex);
                        viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                        applyDirectionIndicator(-1024);

                        speedHelper.setTabIndex(tabIndex);
                        if (tabChangedListener != null) {
                            tabChangedListener.onPtzTabChanged(1, tabIndex);
                        }
                    } else if (v == viewHolder.vPtzTab3) {
                        viewHolder.vPtzTab3.setTextColor(Color.BLACK);
                        viewHolder.vPtzTab1.setTextColor(ContextCompat.getColor(activity, R.color.color_no_select_text));
                        viewHolder.vPtzTab2.setTextColor(ContextCompat.getColor(activity, R.color.color_no_select_text));
                        viewHolder.llMyPosition.setVisibility(View.INVISIBLE);
                        viewHolder.llFavoriteLocation.setVisibility(View.INVISIBLE);

                        params.startToStart = viewHolder.vPtzTab3.getId();
                        params.endToEnd = viewHolder.vPtzTab3.getId();
                        tabIndex = 2;
                        viewHolder.vPtzIndicator.setPtzId(tabIndex);
                        viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                        applyDirectionIndicator(-1024);

                        speedHelper.setTabIndex(tabIndex);
                        if (tabChangedListener != null) {
                            tabChangedListener.onPtzTabChanged(2, tabIndex);
                        }
                    }
                    // The params object was changed in place. Setting it back makes the layout
                    // re-run with the new start and end anchors, so the marker moves.
                    viewHolder.vSelectedTip.setLayoutParams(params);
                }
            };
            viewHolder.vPtzTab1.setOnClickListener(clickListener);
            viewHolder.vPtzTab2.setOnClickListener(clickListener);
            viewHolder.vPtzTab3.setOnClickListener(clickListener);
        }

        Logger3.info("WrapperViewPtz" +
                " playerBind : " + viewModel.getPlayerBind() +
                " zoomPtz : " + viewModel.getZoomPtz());
        // Must run after viewModel and viewHolder are assigned, because it reads both.
        initTurnListener();

        viewHolder.llFavoriteLocation.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[WrapperViewPtz]onThrottleClick() llFavoriteLocation.");
                // As in DialogPtz: playback for this device is stopped before the favorite guard dialog opens.
                PwPlayManager.getInstance().stopPlay(deviceId);
                DialogPtzGuardFavorite.newInstance().showIn(activity);
            }
        });

        viewHolder.llMyPosition.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[WrapperViewPtz]onThrottleClick() llMyPosition.");
                // Passes the current direction field, which is 0 unless setDirection was called
                // first.
                DialogPtzGuard.newInstance(direction).showDialog(activity);
            }
        });
        viewHolder.vDownClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the panel before notifying. triggerClose reaches this same path through
                // performClick.
                host.removeView(layoutView);
                notifyDismiss();
            }
        });

        viewHolder.vSpeedLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                applyLiveSpeed();
            }
        });

        // First check, at construction. The observer below may run it again once the ability tag
        // arrives.
        checkLinkageTrialView(activity, viewModel.device, this);
        viewModel.liveDataPtzLinkageAbilityTag.observe(lifecycleOwner, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(@NonNull String data) {
                Logger3.info("WrapperViewPtz [ptzLinkageTrial]liveDataPtzLinkageAbilityTag.observe" +
                        " - " +
                        " value: " + data);
                // Removes every observer this lifecycle owner holds on the LiveData, itself
                // included. The handler therefore acts on at most one value per construction.
                viewModel.liveDataPtzLinkageAbilityTag.removeObservers(lifecycleOwner);
                // Only the exact tag used when opening the ability mall counts. The banner is
                // hidden, then the full check runs again and shows it only if every condition
                // still holds.
                if (!TextUtils.isEmpty(data) && TextUtils.equals(data, "ptzGunBallLinkageAbilityTag")) {
                    viewHolder.vLinkageTrialLayout.setVisibility(View.GONE);
                    checkLinkageTrialView(activity, viewModel.device, WrapperViewPtz.this);
                }
            }
        });
    }

    /**
     * Static so that DialogPtz can share it. parent must be a WrapperViewPtz or a DialogPtz, and
     * any other type leaves the banner untouched. A null device stops the check before any thread
     * work. Otherwise each gate below runs in order on a background thread and returns with just a
     * log on the first failure. The banner is shown only when every gate passes.
     */
    public static void checkLinkageTrialView(@NonNull FragmentActivity activity, @Nullable PwDeviceBase device, @NonNull Object parent) {
        if (device == null) {
            Logger3.error("WrapperViewPtz [ptzLinkageTrial]checkShowLinkageTrialViewAsync" +
                    " - " +
                    " device == null");
            return;
        }
        final int deviceId = device.getDeviceId();
        Logger3.info("WrapperViewPtz [ptzLinkageTrial]checkShowLinkageTrialViewAsync" +
                " - " +
                "deviceId: " + deviceId +
                ", viewParent: " + parent);
        ThreadExecUtil.executeBackground("checkShowLinkageTrialViewAsync", new Runnable() {
            @Override
            public void run() {
                // the device must support the alarm linkage ability (3)
                final int hasAbility = device.isSupportAbility(3);
                // Only a return of exactly 1 continues. Any other value stops the check.
                if (hasAbility != 1) {
                    Logger3.info("WrapperViewPtz checkShowLinkageTrialViewAsync" +
                            " - " +
                            " VAS_ALARM_LINKAGE not ABILITY_SUPPORT");
                    return;
                }
                // the ability must be enabled for the connected service region
                String serviceRegion = AppClient.getInstance().isSdkConnectToCn() ? "CN" : "EN";
                AbilityDistributeCache.loadDistributedAbilities(serviceRegion);
                final boolean enable = AbilityDistributeCache.hasAbilityCode(3);
                if (!enable) {
                    Logger3.info("WrapperViewPtz checkShowLinkageTrialViewAsync" +
                            " - " +
                            " VAS_ALARM_LINKAGE not enable");
                    return;
                }
                PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
                // Wall-clock milliseconds are passed together with the cached order. When
                // isAbilityOrderValid returns true, no banner is shown.
                final long appTimeStamp = System.currentTimeMillis();
                final int abilityType = 3;
                final boolean abilityOrderValid = PwDevOrder.isAbilityOrderValid(abilityType, devOrder, appTimeStamp);
                if (abilityOrderValid) {
                    Logger3.info("WrapperViewPtz checkShowLinkageTrialViewAsync" +
                            " - " +
                            " VAS_ALARM_LINKAGE isAbilityOrderValid");
                    return;
                }
                // The check continues only when isPtzLinkageTrialExpired returns true for this
                // device. The close button below stores a close time under the same deviceId
                // through setPtzLinkageTrialCloseTime.
                boolean ret = AppMkvHelper.isPtzLinkageTrialExpired(deviceId);
                if (!ret) {
                    Logger3.info("WrapperViewPtz [ptzLinkageTrial]checkShowLinkageTrialViewAsync" +
                            " - " +
                            " isPtzLinkageTrialShowEnable false");
                    return;
                }
                String cacheConfig = AppConfigHelper.getMenuConfigSpKey();
                // With no cached menu config, a config request is started and this call ends
                // without waiting for it. The banner can then appear only on a later call, once
                // the config is cached.
                if (TextUtils.isEmpty(cacheConfig)) {
                    AppConfigHelper.requestAppCustomMenuConfig();
                    Logger3.info("WrapperViewPtz [ptzLinkageTrial]checkShowLinkageTrialViewAsync" +
                            " - " +
                            " cacheConfig is null");
                    return;
                }
                ModAppCustomMenuItem data = AppConfigHelper.parsePtzLinkageTrialConfigSync(cacheConfig);
                if (data == null) {
                    Logger3.error("WrapperViewPtz [ptzLinkageTrial]checkShowLinkageTrialViewAsync" +
                            " - " +
                            " data is null");
                    return;
                }
                // All three flags on the parsed item must be true for the banner to show.
                if (!data.isStateEnable() || !data.isSupportAppVer() || !data.isProbability()) {
                    Logger3.error("WrapperViewPtz [ptzLinkageTrial]checkShowLinkageTrialViewAsync" +
                            " - " +
                            " data rule dissatisfy");
                    return;
                }
                // View work happens inside this posted runnable. The target views are read from
                // parent at the moment it runs, not when the check started.
                ThreadExecUtil.postOrRun(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        OptionStateLinearLayout vTrialLayout;
                        TextView vTrialText;
                        View vTrialClose;
                        // Both accepted parent types expose a VhDialogPtz, so the same three views
                        // are picked from either.
                        if (parent instanceof WrapperViewPtz) {
                            VhDialogPtz viewHolder = ((WrapperViewPtz) parent).viewHolder;
                            vTrialLayout = viewHolder.vLinkageTrialLayout;
                            vTrialText = viewHolder.vLinkageTrialText;
                            vTrialClose = viewHolder.vLinkageTrialDelete;
                        } else if (parent instanceof DialogPtz) {
                            VhDialogPtz viewHolder = ((DialogPtz) parent).viewHolder;
                            vTrialLayout = viewHolder.vLinkageTrialLayout;
                            vTrialText = viewHolder.vLinkageTrialText;
                            vTrialClose = viewHolder.vLinkageTrialDelete;
                        } else {
                            Logger3.error("WrapperViewPtz [ptzLinkageTrial]checkShowLinkageTrialViewAsync" +
                                    " - " +
                                    " parent not match");
                            return;
                        }
                        // Guards against a view holder whose banner views are null.
                        if (vTrialLayout == null || vTrialText == null || vTrialClose == null) {
                            Logger3.error("WrapperViewPtz [ptzLinkageTrial]checkShowLinkageTrialViewAsync" +
                                    " - " +
                                    " vLinkageTrial views is null");
                            return;
                        }
                        vTrialLayout.setVisibility(View.VISIBLE);
                        // The label is the localized tip followed by " >".
                        vTrialText.setText(ResourceUtils.readString(activity, R.string.str_linkage_track_trial_tip) + " >");
                        vTrialLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                // The tag passed here is the same string the constructor's
                                // observer matches to re-check the banner.
                                Intent starter = ActivityAppSettingAbilityMall.newStarter(activity,
                                        "1", "ptzGunBallLinkageAbilityTag",
                                        "realPlay");
                                activity.startActivity(starter);
                            }
                        });
                        final OptionStateLinearLayout layout = vTrialLayout;
                        vTrialClose.setOnClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                Logger3.info("WrapperViewPtz [ptzLinkageTrial]checkShowLinkageTrialViewAsync" +
                                        " - " +
                                        " vLinkageTrialDelete click");
                                // Hides only this banner instance. The persisted close time that
                                // follows is keyed by deviceId.
                                layout.setVisibility(View.GONE);
                                //保存关闭时间戳
                                AppMkvHelper.setPtzLinkageTrialCloseTime(deviceId);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The first call hides the guide, shows the close arrow and persists the flag for deviceId.
     * Later calls return at once because of the flag check.
     */
    public void dismissTabSwitchGuide() {
        if (tabSwitchGuideShown) return;
        tabSwitchGuideShown = true;
        viewHolder.vPtzTabSwitchGuide.setVisibility(View.GONE);
        viewHolder.vDownClose.setVisibility(View.VISIBLE);
        AppMkvHelper.setPtzTabSwitchGuideShown(deviceId, true);
    }

    /**
     * performClick invokes the close listener set in the constructor directly, which detaches the
     * panel and notifies dismissListener.
     */
    public void triggerClose() {
        if (viewHolder.vDownClose != null) viewHolder.vDownClose.performClick();
    }

    /**
     * Only dismisses the speed helper's dialog. It does not change the chosen speed or tab.
     */
    public void stopPtzSpeed() {
        speedHelper.dismissDialog();
    }

    /**
     * Sets the indicator's head id first, then builds the touch handler from the zoom flag, the
     * indicator, the player binding and the selected device id in DataRepoPlay rather than the
     * deviceId field. It runs once, from the constructor. Later tab changes update only the
     * indicator's id, and the handler keeps its constructor arguments.
     */
    public final void initTurnListener() {
        viewHolder.vPtzIndicator.setPtzId(tabIndex);
        directionTurnListener = new PtzTouchFunction(viewModel.getZoomPtz(),
                viewHolder.vPtzIndicator,
                DataRepoPlay.getInstance().getSelectDeviceId(), viewModel.getPlayerBind());
        viewHolder.vPtzIndicator.setOnDirectionTurnListener(directionTurnListener);
    }

    /**
     * Reads back speedHelper's tab index, which the tab handlers set to the selected tab.
     * applyLiveSpeed uses this index to choose which speed to load.
     */
    public int getSpeedLevel() {
        return speedHelper.getTabIndex();
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * A no-op when no dismiss listener is registered.
     */
    public void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }

    /**
     * Only tab 1's text turns white here. A later tab click recolors the tabs with black and the
     * unselected color.
     */
    public final void applyDarkTheme() {
        viewHolder.vRootLayout.setBackgroundResource(R.drawable.shape_corner_dark_color);
        viewHolder.vDownClose.setImageResource(R.drawable.vector_arrow_down_white);
        viewHolder.vMyPositionImage.setImageResource(R.drawable.vector_my_position_dark);
        viewHolder.vFavoriteLocationImage.setImageResource(R.drawable.vector_favorite_location_dark);
        viewHolder.vPtzTab1.setTextColor(Color.WHITE);
        viewHolder.vMyPositionText.setTextColor(Color.WHITE);
        viewHolder.vFavoriteLocationText.setTextColor(Color.WHITE);
        viewHolder.vPtzMainEdge.setVisibility(View.INVISIBLE);
        viewHolder.vPtzMainContext.setImageResource(R.drawable.vector_ptz_bg_main_dark_context);
        viewHolder.vPtzIndicator.setColor(true);
    }

    /**
     * Looks up the device through the id selected in DataRepoPlay. With a device and event mode,
     * the panel goes dark and uses the left-right handler; otherwise it uses the four-way handler.
     * Any later tab click reinstalls the four-way handler.
     */
    public void bindDirectionListener(boolean isEventModel) {
        int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNotNull(device) && isEventModel) {
            applyDarkTheme();
            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(lrClickListener);
        } else {
            viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
        }
    }

    /**
     * Forwards the value unchanged to speedHelper.
     */
    public void setSpeed(int speedValue) {
        this.speedHelper.setDevicePtzSpeed(speedValue);
    }

    /**
     * Stored only for the position entry, which passes it to DialogPtzGuard.
     */
    public void setDirection(int value) {
        this.direction = value;
    }

    /**
     * Left-right mode: redraws with applyDirection, which hides the up and down arrows, then
     * reports the raw value with the tab selected at that moment.
     */
    public final PtzControllerView.OnDirectionLRClickListener lrClickListener = new PtzControllerView.OnDirectionLRClickListener() {
        @Override
        public void onDirectionLRClick(int direction) {
            applyDirection(direction);

            if (dialogDirectionListener != null) dialogDirectionListener.onDialogDirection(direction, tabIndex);
        }
    };

    /**
     * Four-way mode: redraws with applyDirectionIndicator, then reports the raw value with the
     * current tabIndex.
     */
    public final PtzControllerView.OnDirectionClickListener directionClickListener = new PtzControllerView.OnDirectionClickListener() {
        @Override
        public void OnDirectionClick(int direction) {
            applyDirectionIndicator(direction);

            if (dialogDirectionListener != null) dialogDirectionListener.onDialogDirection(direction, tabIndex);
        }
    };

    /**
     * Each recognized value shows one pressed background and icon and grays the other three. For
     * example, 90 makes only the right background visible and sets the right icon to pressed. The
     * two stop values clear every background and gray every icon. Any other value leaves the pad
     * as it was.
     */
    public final void applyDirectionIndicator(int direction) {
        // up
        if (direction == 135) {
            viewHolder.vBgDirectionUp.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_press);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        // down
        if (direction == 45) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_press);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        // left
        if (direction == 270) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.VISIBLE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_press);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        // right
        if (direction == 90) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_press);
        }
        // stop
        if (direction == -555 || direction == -1024) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            // Makes the up and down arrows visible again, since applyDirection hides them. A reset
            // after left-right mode therefore restores the full four-way pad.
            viewHolder.vPtzDirectionUp.setVisibility(View.VISIBLE);
            viewHolder.vPtzDirectionDown.setVisibility(View.VISIBLE);
            viewHolder.vPtzDirectionLeft.setVisibility(View.VISIBLE);
            viewHolder.vPtzDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
    }

    /**
     * Left-right variant of the pad redraw. Every handled value hides the up and down arrows.
     * Values other than 270, 90, -555 and -1024 change nothing and are only logged.
     */
    public final void applyDirection(int direction) {
        Logger3.info("WrapperViewPtz direction = " + direction);
        // left
        if (direction == 270) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.VISIBLE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_press);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        // right
        if (direction == 90) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_press);
        }
        // stop
        if (direction == -555 || direction == -1024) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
    }

    /**
     * Receives the raw direction value and the tab index that was selected when the pad was
     * clicked.
     */
    public interface OnDialogPtzDirection {
        void onDialogDirection(int direction, int tabIndex);
    }

    public void setDialogDirectionListener(OnDialogPtzDirection listener) {
        this.dialogDirectionListener = listener;
    }

    /**
     * Uses GONE, so hiding here collapses the layout space, unlike the INVISIBLE used in the
     * constructor.
     */
    public void setSpeedLayoutVisible(boolean isVisible) {
        viewHolder.vSpeedLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * When the live speed has a value, it loads the UI speed for the current tab and pushes it to
     * speedHelper before the dialog opens. With no value yet, the dialog opens with whatever the
     * helper already holds.
     */
    public final void applyLiveSpeed() {
        PwDeviceMotorSpeed deviceSpeed = viewModel.liveDataPtzSpeed.getValue();
        if (deviceSpeed != null) {
            int speed = deviceSpeed.getUiSpeedByType(getSpeedLevel());
            Logger3.info("WrapperViewPtz[ptzSpeed]" +
                    "onPtzTabListener " +
                    "tabIndex: " + getSpeedLevel() + "\n" +
                    " speed: " + speed);
            this.speedHelper.setDevicePtzSpeed(speed);
        }
        speedHelper.showSpeedDialog();
    }

    /**
     * Values 1 to 3 pick the matching icon. Any other value, such as 0 or 5, shows the level-1
     * icon but is still passed unchanged to setSpeed.
     */
    public void updateSpeedIcon(int speed) {
        Logger3.info("WrapperViewPtz viewPtz updatePtzSpeed speed: " + speed);
        switch (speed) {
            case 3:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_3);
                break;
            case 2:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_2);
                break;
            case 1:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_1);
                break;
            default:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_1);
                break;
        }
        setSpeed(speed);
    }

    public void setOnDialogDismissListener(OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Delegates to speedHelper, which exists only after the constructor has run.
     */
    public void setOnPtzSpeedListener(PtzSpeedHelper.OnPtzSpeedListener listener) {
        this.speedHelper.setOnPtzSpeedListener(listener);
    }

    public void setOnPtzTabChangedListener(OnPtzTabChangedListener listener) {
        this.tabChangedListener = listener;
    }

    /**
     * The handlers fire this with the tab index as the first argument and the current tabIndex as
     * the second.
     */
    public interface OnPtzTabChangedListener {
        void onPtzTabChanged(@TabIndex int tabIndex, int deviceId);
    }
}
