/*
 * A pan-tilt control panel for the play screen. It inflates its own layout into a given parent and
 * wires up the direction, speed, preset and close controls. Presses on the direction indicator go
 * to a PtzDirectionController, which moves the camera. They also go to one of two click listeners,
 * which redraw the highlighted arrow and pass the code and the current tab to
 * DialogPtzDirectionListener. On two-head devices, two title tabs switch the indicator channel,
 * the listener set and the tab stored in PtzHelper. A static check on a background thread decides
 * whether a linkage trial banner is shown, and it runs again when the view model posts the
 * matching ability tag.
 */
package com.pw.app.ipcpro.widget.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.PtzDirectionController;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.dialog.base.DialogDismissListener;
import com.pw.app.ipcpro.dialog.base.DialogPtz;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuard;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuardFavorite;
import com.pw.app.ipcpro.helper.CacheConfigHelper;
import com.pw.app.ipcpro.helper.JsonUtils;
import com.pw.app.ipcpro.helper.PtzHelper;
import com.pw.app.ipcpro.model.ddb.ModAppCustomMenuItem;
import com.pw.app.ipcpro.viewholder.VhDialogPtz;
import com.pw.sdk.android.PwSdkManager;
import app.check.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.utils.AbilitySetDistributeUtil;
import com.pw.sdk.android.ext.widget.PtzControllerView;
import com.pw.sdk.android.ext.widget.bar.OptionBarStateLinearLayout;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

public class ViewPTZ extends ConstraintLayout {
    @NonNull
    FragmentActivity activity;
    @NonNull
    LifecycleOwner owner;
    /**
     * Receives the tab, the speed and the speed and tab listeners. Only the three-argument
     * constructor creates it, so the setters near the end of the class need that constructor.
     */
    PtzHelper ptzHelper;
    public VhDialogPtz viewHolder;
    public View rootView;
    PtzDirectionController ptzController;
    private VmPlay viewModel;
    private DialogPtzDirectionListener dialogPtzDirectionListener;
    /**
     * 0 selects the first head and 1 the second. Only the title click handler changes it. It is
     * sent with every direction event and becomes the indicator's channel id.
     */
    private int ptzTabIndex = 0;
    /**
     * Stays 0 when the view model has no device. The favorite-location click reads it.
     */
    private int deviceId;
    /**
     * Passed to DialogPtzGuard when the my-position row is tapped. It stays 0 until
     * setDialogHeight is called.
     */
    private int dialogHeight;
    private DialogDismissListener dialogDismissListener;

    /**
     * Installed for the second tab of a single two-head device, or by setDarkTheme(true). It
     * redraws in left/right-only mode and then forwards the code and tab.
     */
    private final PtzControllerView.OnDirectionLRClickListener directionLRClickListener =
            new PtzControllerView.OnDirectionLRClickListener() {
                @Override
                public void OnDirectionLRClick(int i) {
                    setDirectionViewLR(i);
                    if (dialogPtzDirectionListener != null) {
                        dialogPtzDirectionListener.onDialogDirection(i, ptzTabIndex);
                    }
                }
            };
    /**
     * The four-way listener. It is the default for the first tab and for the second tab of other
     * two-head devices.
     */
    private final PtzControllerView.OnDirectionClickListener directionClickListener =
            new PtzControllerView.OnDirectionClickListener() {
                @Override
                public void OnDirectionClick(int i) {
                    setDirectionView(i);
                    if (dialogPtzDirectionListener != null) {
                        dialogPtzDirectionListener.onDialogDirection(i, ptzTabIndex);
                    }
                }
            };

    /**
     * Stores only activity and owner. It inflates nothing, so viewHolder, viewModel and ptzHelper
     * stay null here.
     */
    public ViewPTZ(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        super(activity);
        this.activity = activity;
        this.owner = owner;
    }

    @SuppressLint("SetTextI18n")
    public ViewPTZ(@NonNull FragmentActivity activity, ViewGroup parent, @NonNull LifecycleOwner owner) {
        super(activity);
        this.activity = activity;
        this.owner = owner;

        // Inflates with attachToRoot false and then adds the view to parent explicitly. The panel
        // becomes a child of parent, not of this ConstraintLayout. The close handler later removes
        // this same view from parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_page_dialog_ptz, parent, false);
        parent.addView(view);
        rootView = view;

        viewHolder = new VhDialogPtz(view);
        // ViewModelProvider scoped to the activity returns the VmPlay instance that is shared
        // across that activity.
        viewModel = new ViewModelProvider(activity).get(VmPlay.class);
        ptzHelper = new PtzHelper(activity);

        // With no device, deviceId stays 0 and the block below hides the position, favorite and
        // speed rows.
        PwDevice device = viewModel.getDevice();
        if (device != null) {
            deviceId = device.getDeviceId();
        }

        //分享设备不显示【我的位置】，【转到收藏位置】
        if (device == null || device.isShared()) {
            // INVISIBLE rather than GONE keeps the rows' layout space, so the surrounding controls
            // do not shift.
            viewHolder.llMyPosition.setVisibility(View.INVISIBLE);
            viewHolder.llFavoriteLocation.setVisibility(View.INVISIBLE);
            viewHolder.vSpeedLayout.setVisibility(View.INVISIBLE);
        }
        // Only two-head devices get the second title, the selection tip and click handlers. For
        // every other device ptzTabIndex stays 0.
        if (device != null && device.isBallBallGunBall()) {
            viewHolder.vTitle2.setVisibility(View.VISIBLE);
            viewHolder.vSelectedTip.setVisibility(VISIBLE);

            // Both titles share one resource string with a suffix. A string S gives the titles
            // "S1" and "S2".
            String string = getResources().getString(R.string.str_pan_tilt);
            viewHolder.vTitle.setText(string + "1");
            viewHolder.vTitle2.setText(string + "2");


            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tip moves under the tapped title by re-anchoring its start and end
                    // constraints to that title's id. The changed params are applied again after
                    // the branch so the layout picks up the new anchors.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.vSelectedTip.getLayoutParams();
                    if (view == viewHolder.vTitle) {
                        viewHolder.vTitle.setTextColor(0XFF000000);
                        viewHolder.vTitle2.setTextColor(getResources().getColor(R.color.color_no_select_text));
                        layoutParams.startToStart = viewHolder.vTitle.getId();
                        layoutParams.endToEnd = viewHolder.vTitle.getId();

                        // The index is set first because setChannelId, the tab listener call and
                        // PtzHelper all read it afterwards.
                        ptzTabIndex = 0;
                        viewHolder.vPtzIndicator.setChannelId(ptzTabIndex);

                        viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                        // -1024 resets the arrows. It hides every highlight background, greys all
                        // four arrows and makes them visible again, which undoes the left/right
                        // mode where up and down were hidden.
                        setDirectionView(-1024);

                        ptzHelper.setTab(ptzTabIndex);
                        if (ptzHelper.getTabListener() != null) {
                            // With the index only ever 0 or 1, the ternary gives the same value as
                            // the index. The listener therefore receives (0,0) or (1,1).
                            ptzHelper.getTabListener().onPtzTabListener(ptzTabIndex == 0 ? 0 : 1, ptzTabIndex);
                        }
                    } else if (view == viewHolder.vTitle2) {
                        viewHolder.vTitle2.setTextColor(0XFF000000);
                        viewHolder.vTitle.setTextColor(getResources().getColor(R.color.color_no_select_text));
                        layoutParams.startToStart = viewHolder.vTitle2.getId();
                        layoutParams.endToEnd = viewHolder.vTitle2.getId();

                        ptzTabIndex = 1;
                        viewHolder.vPtzIndicator.setChannelId(ptzTabIndex);

                        // The device is non-null here because this handler is created only inside
                        // the non-null check above. Single devices switch to the left/right
                        // listener and drop the four-way one. Others keep four-way mode on the
                        // second tab.
                        if (device.isSingleBallBallGunBall()) {
                            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(directionLRClickListener);
                            viewHolder.vPtzIndicator.setOnDirectionClickListener(null);
                            setDirectionViewLR(-1024);
                        } else {
                            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                            viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                            setDirectionView(-1024);
                        }

                        ptzHelper.setTab(ptzTabIndex);

                        if (ptzHelper.getTabListener() != null) {
                            ptzHelper.getTabListener().onPtzTabListener(ptzTabIndex == 0 ? 0 : 1, ptzTabIndex);
                        }
                    }
                    // Applies the re-anchored constraints from whichever branch ran. A click on
                    // any other view applies the params unchanged.
                    viewHolder.vSelectedTip.setLayoutParams(layoutParams);
                }
            };

            viewHolder.vTitle.setOnClickListener(clickListener);
            viewHolder.vTitle2.setOnClickListener(clickListener);
        }

        AppLogHolder.AppLog.info("ViewPTZ playerBind : " + viewModel.getPlayerBind() +
                " zoomPtz : " + viewModel.getZoomPtz() + " channelId : " + viewModel.getPtzChannelId());
        // Must run after viewHolder exists because it reads vPtzIndicator.
        initPtzController();

        //收藏位置
        viewHolder.llFavoriteLocation.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                //更新收藏当前缩略图
                PwPlayManager.getInstance().captureThumbnail(deviceId);
                // A thumbnail capture is requested for deviceId before the favorites dialog opens.
                DialogPtzGuardFavorite.getInstance().show(activity);
            }
        });
        //我的位置
        viewHolder.llMyPosition.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // dialogHeight is read at tap time, so setDialogHeight only has to be called
                // before the row is tapped.
                DialogPtzGuard.getInstance(dialogHeight).show(activity);
            }
        });

        //点击关闭
        viewHolder.vDownClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the inflated panel from parent and then notifies the dismiss listener.
                // clickClose follows the same path.
                parent.removeView(view);
                onDismiss();
            }
        });

        //speed 速率
        viewHolder.vSpeedLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                openSpeedSelector();
            }
        });

        // The first check runs at construction. The observer below runs it again on the matching
        // tag.
        checkShowLinkageTrialView(activity, viewModel.device, this);

        viewModel.liveDataPtzLinkageAbilityTag.observe(owner, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(@NonNull String s) {
                AppLogHolder.AppLog.info("ViewPTZ [ptzLinkageTrial]liveDataPtzLinkageAbilityTag.observe -  value: " + s);
                // The tag is cleared before it is acted on.
                viewModel.liveDataPtzLinkageAbilityTag.clear();
                // Only the exact tag also passed by the banner's ability-mall intent triggers
                // this. The banner is hidden first, and the check then shows it again only if
                // every condition still passes.
                if (!TextUtils.isEmpty(s) && TextUtils.equals(s, "ptzGunBallLinkageAbilityTag")) {
                    viewHolder.vLinkageTrialLayout.setVisibility(View.GONE);
                    checkShowLinkageTrialView(activity, viewModel.device, ViewPTZ.this);
                }
            }
        });
    }

    /**
     * Static so that either a ViewPTZ or a DialogPtz can be passed as viewParent. Any other type
     * is logged on the UI thread and leaves views untouched. On a background thread it checks, in
     * order: device ability, distributed ability, no valid order, the per-device show flag, and a
     * non-empty, parsable, enabled cached config. The first failure returns. Views change only
     * when every step passes.
     */
    public static void checkShowLinkageTrialView(@NonNull FragmentActivity activity, PwDevice device, @NonNull Object viewParent) {
        if (device == null) {
            AppLogHolder.AppLog.error("ViewPTZ [ptzLinkageTrial]checkShowLinkageTrialViewAsync -  device == null");
            return;
        }
        int deviceId = device.getDeviceId();
        AppLogHolder.AppLog.info("ViewPTZ [ptzLinkageTrial]checkShowLinkageTrialViewAsync - deviceId: " + deviceId + ", viewParent: " + viewParent);

        ThreadExeUtil.execGlobal("checkShowLinkageTrialViewAsync", new Runnable() {
            @Override
            public void run() {

                // 3: VAS_ALARM_LINKAGE ability, 1: ABILITY_SUPPORT
                int support = device.isSupportAbility(3);
                if (support != 1) {
                    AppLogHolder.AppLog.info("ViewPTZ checkShowLinkageTrialViewAsync -  VAS_ALARM_LINKAGE not ABILITY_SUPPORT");
                    return;
                }
                // Distributed abilities are fetched before isAbilityDistributed reads them.
                AbilitySetDistributeUtil.getDistributedAbility();
                boolean isLinkagePush = AbilitySetDistributeUtil.isAbilityDistributed(3);
                if (!isLinkagePush) {
                    AppLogHolder.AppLog.info("ViewPTZ checkShowLinkageTrialViewAsync -  VAS_ALARM_LINKAGE not enable");
                    return;
                }

                // A valid order for ability 3 at the current time suppresses the banner.
                boolean isAbilityOrderValid = PwDevOrder.isAbilityOrderValid(3,
                        PwSdkManager.getInstance().getDevOrderFromCache(deviceId), System.currentTimeMillis());
                if (isAbilityOrderValid) {
                    AppLogHolder.AppLog.info("ViewPTZ checkShowLinkageTrialViewAsync -  VAS_ALARM_LINKAGE isAbilityOrderValid");
                    return;
                }

                // The delete handler below calls markLinkageTrialClosed with this same deviceId.
                if (!JsonUtils.isPtzLinkageTrialShowEnable(deviceId)) {
                    AppLogHolder.AppLog.info("ViewPTZ [ptzLinkageTrial]checkShowLinkageTrialViewAsync -  isPtzLinkageTrialShowEnable false");
                    return;
                }

                String cacheConfig = CacheConfigHelper.getCacheConfig();
                // An empty config is cleared before returning.
                if (TextUtils.isEmpty(cacheConfig)) {
                    CacheConfigHelper.clearCacheConfig();
                    AppLogHolder.AppLog.info("ViewPTZ [ptzLinkageTrial]checkShowLinkageTrialViewAsync -  cacheConfig is null");
                    return;
                }

                ModAppCustomMenuItem data = CacheConfigHelper.parseCacheConfig(cacheConfig);
                if (data == null) {
                    AppLogHolder.AppLog.error("ViewPTZ [ptzLinkageTrial]checkShowLinkageTrialViewAsync -  data is null");
                    return;
                }
                // All three flags on the parsed item must be true. If any one is false, the method
                // stops.
                boolean locationInfo = data.isStateEnable() && data.isSupportAppVer() && data.isProbability();
                if (!locationInfo) {
                    AppLogHolder.AppLog.error("ViewPTZ [ptzLinkageTrial]checkShowLinkageTrialViewAsync -  data rule dissatisfy");
                    return;
                }

                // Views are touched only on the UI thread. The checks above stay on the background
                // thread.
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {

                        OptionBarStateLinearLayout vLinkageTrialLayout;
                        TextView vLinkageTrialText;
                        View vLinkageTrialDelete;

                        if (viewParent instanceof ViewPTZ) {
                            VhDialogPtz vhDialogPtz = ((ViewPTZ) viewParent).viewHolder;
                            vLinkageTrialLayout = vhDialogPtz.vLinkageTrialLayout;
                            vLinkageTrialText = vhDialogPtz.vLinkageTrialText;
                            vLinkageTrialDelete = vhDialogPtz.vLinkageTrialDelete;
                        } else if (viewParent instanceof DialogPtz) {
                            VhDialogPtz vhDialogPtz = ((DialogPtz) viewParent).viewHolder;
                            vLinkageTrialLayout = vhDialogPtz.vLinkageTrialLayout;
                            vLinkageTrialText = vhDialogPtz.vLinkageTrialText;
                            vLinkageTrialDelete = vhDialogPtz.vLinkageTrialDelete;
                        } else {
                            AppLogHolder.AppLog.error("ViewPTZ [ptzLinkageTrial]checkShowLinkageTrialViewAsync -  parent not match");
                            return;
                        }

                        // The holder may lack the banner views. If any of the three is null,
                        // nothing is shown.
                        if (vLinkageTrialLayout == null || vLinkageTrialText == null || vLinkageTrialDelete == null) {
                            AppLogHolder.AppLog.error("ViewPTZ [ptzLinkageTrial]checkShowLinkageTrialViewAsync -  vLinkageTrial views is null");
                            return;
                        }

                        vLinkageTrialLayout.setVisibility(View.VISIBLE);
                        // The tip is the resource text followed by " >".
                        String tip = StringUtil.ResourceStrings.getString(activity, R.string.str_linkage_track_trial_tip) + " " + ">";
                        vLinkageTrialText.setText(tip);

                        OptionBarStateLinearLayout layout = vLinkageTrialLayout;
                        vLinkageTrialLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                // Opens the ability mall with "1", the linkage tag and "realPlay".
                                // The same tag is the one the constructor's observer waits for.
                                Intent intent = ActivityAppSettingAbilityMall.newStarter(activity, "1",
                                        "ptzGunBallLinkageAbilityTag", "realPlay");
                                activity.startActivity(intent);
                            }
                        });

                        vLinkageTrialDelete.setOnClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                AppLogHolder.AppLog.info("ViewPTZ [ptzLinkageTrial]checkShowLinkageTrialViewAsync -  vLinkageTrialDelete click");
                                // Hides the banner at once. It also records the per-device close
                                // through JsonUtils.
                                layout.setVisibility(View.GONE);
                                JsonUtils.markLinkageTrialClosed(deviceId);
                            }
                        });
                    }
                });
            }
        });
    }

    private void initPtzController() {
        // The channel is set before the controller is built, so the indicator starts on tab 0.
        viewHolder.vPtzIndicator.setChannelId(ptzTabIndex);

        // Uses the selected device id from DataRepoPlay, not the view model's deviceId. The
        // controller becomes the turn listener, so the camera moves through this path while the
        // click listeners redraw and forward.
        ptzController = new PtzDirectionController(viewModel.getZoomPtz(), viewHolder.vPtzIndicator,
                DataRepoPlay.getInstance().getSelectDeviceId(),
                viewModel.getPlayerBind());
        viewHolder.vPtzIndicator.setOnDirectionTurnListener(ptzController);
    }

    private void openSpeedSelector() {
        ptzHelper.showSpeedSelector();
    }

    /**
     * 135, 45, 270 and 90 each show one highlight background and one pressed icon: up, down, left
     * and right. -555 and -1024 reset. Any other value changes nothing. Only the reset restores
     * arrow visibility.
     */
    private void setDirectionView(int keyCode) {
        if (keyCode == 135) {
            viewHolder.vBgDirectionUp.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_press);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (keyCode == 45) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_press);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (keyCode == 270) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.VISIBLE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_press);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (keyCode == 90) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_press);
        }
        if (keyCode == -555 || keyCode == -1024) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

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
     * Handles only 270, 90 and the two reset codes, and hides the up and down arrows in each. Any
     * other code, such as 135, is only logged.
     */
    private void setDirectionViewLR(int keyCode) {
        AppLogHolder.AppLog.info("ViewPTZ direction = " + keyCode);
        if (keyCode == 270) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.VISIBLE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_press);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (keyCode == 90) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_press);
        }
        if (keyCode == -555 || keyCode == -1024) {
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
     * performClick runs the close handler, which removes the panel and notifies dismissal.
     */
    public void clickClose() {
        if (viewHolder.vDownClose != null) {
            viewHolder.vDownClose.performClick();
        }
    }

    public void refreshPtz() {
        ptzHelper.refresh();
    }

    /**
     * Levels other than 2 or 3 show the level-1 icon, but the raw level still goes to
     * setDevPtzSpeed. For example, 5 shows the speed-1 icon and passes 5.
     */
    public void updatePtzSpeed(int level) {
        AppLogHolder.AppLog.info("ViewPTZ viewPtz updatePtzSpeed speed: " + level);
        switch (level) {
            default:
            case 1:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_1);
                break;
            case 2:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_2);
                break;
            case 3:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_3);
                break;
        }
        setDevPtzSpeed(level);
    }

    public int getCurPtzTabIndex() {
        // Reads the tab from PtzHelper rather than ptzTabIndex. The title clicks update both
        // together.
        return ptzHelper.getTabIndex();
    }

    public void onDismiss() {
        if (dialogDismissListener != null) {
            dialogDismissListener.onDialogDismiss();
        }
    }

    /**
     * The dark theme and the left/right listener apply only when supportLR is true and the cache
     * holds the selected device. Otherwise the four-way listener is set.
     */
    public void setDarkTheme(boolean supportLR) {
        int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        if (ObjectUtil.isNotNull(DeviceRepoAccess.DeviceCacheManager.getInstance().getDevice(selectDeviceId)) && supportLR) {
            setDarkTheme();
            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(directionLRClickListener);
        } else {
            viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
        }
    }

    /**
     * Swaps the light background, icons and text colours for dark ones, hides the main edge and
     * passes true to vPtzIndicator.setColor.
     */
    private void setDarkTheme() {
        viewHolder.vRootLayout.setBackgroundResource(R.drawable.shape_corner_dark_color);

        viewHolder.vDownClose.setImageResource(R.drawable.vector_arrow_down_white);
        viewHolder.vMyPositionImage.setImageResource(R.drawable.vector_my_position_dark);
        viewHolder.vFavoriteLocationImage.setImageResource(R.drawable.vector_favorite_location_dark);

        viewHolder.vTitle.setTextColor(0XFFffffff);
        viewHolder.vMyPositionText.setTextColor(0XFFffffff);
        viewHolder.vFavoriteLocationText.setTextColor(0XFFffffff);
        viewHolder.vPtzMainEdge.setVisibility(View.INVISIBLE);
        viewHolder.vPtzMainContext.setImageResource(R.drawable.vector_ptz_bg_main_dark_context);
        viewHolder.vPtzIndicator.setColor(true);
    }

    void setDevPtzSpeed(int speed) {
        // Hands the level to PtzHelper without range checking.
        ptzHelper.setSpeed(speed);
    }

    public void setDialogHeight(int height) {
        // Stored only and read when the my-position row is tapped.
        this.dialogHeight = height;
    }

    public void setOnDialogDismissListener(DialogDismissListener listener) {
        // Called on close through onDismiss. When no listener is set, close only removes the
        // panel.
        this.dialogDismissListener = listener;
    }

    public void setOnDialogPtzDirection(DialogPtzDirectionListener listener) {
        // Receives every direction code together with the tab index from both click listeners.
        this.dialogPtzDirectionListener = listener;
    }

    public void setOnPtzSpeedListener(PtzHelper.PtzSpeedListener listener) {
        // Delegates to PtzHelper, so it needs the three-argument constructor.
        ptzHelper.setSpeedListener(listener);
    }

    public void setOnPtzTabListener(PtzHelper.PtzTabListener listener) {
        // The title clicks call this listener after PtzHelper.setTab.
        ptzHelper.setTabListener(listener);
    }

    public void setPtzSpeedViewVisible(boolean visible) {
        // Uses GONE rather than the constructor's INVISIBLE, so hidden rows give up their space.
        // Passing true shows the row even for shared devices.
        viewHolder.vSpeedLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * i is the indicator's direction code and ptzTabIndex is 0 or 1.
     */
    public interface DialogPtzDirectionListener {
        void onDialogDirection(int i, int ptzTabIndex);
    }
}
