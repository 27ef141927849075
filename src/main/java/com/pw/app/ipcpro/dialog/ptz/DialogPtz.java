/*
 * Shows a bottom-anchored, transparent-backed dialog for moving a device's pan-tilt head and
 * reports user actions back to its host through listener fields. newInstance keeps the activity
 * and lifecycle owner in fields and puts the device id and height into the arguments. initData
 * resolves the device from DataRepoDevice, takes the activity-scoped VmPlay and creates a
 * PtzSpeedHelper. initView then builds the view holder, adds a three-tab selector for triple
 * devices, and wires the arrows, the position buttons and the speed buttons. Arrow clicks light
 * the pressed arrow and forward the direction with currentTab. Tab clicks reset the arrows,
 * retarget the indicator and speed helper, and notify the tab listener.
 */
package com.pw.app.ipcpro.dialog.ptz;

import app.log2.Logger3;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import app.display.DensityUtils;
import com.pw.app.ipcpro.dialog.base.OnDialogCreatedListener;
import com.pw.app.ipcpro.dialog.base.OnDialogDismissListener;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuard;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuardFavorite;
import com.pw.app.ipcpro.helper.PtzSpeedHelper;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.viewholder.VhDialogPtz;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.app.ipcpro.widget.play.playarea.PtzTouchFunction;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Objects;

public class DialogPtz extends CustomDialogFragment {

    /**
     * Set to true only at the end of initData, once the device, activity and lifecycle owner have
     * all been found.
     */
    public boolean initialized = false;
    /**
     * Read from the dialog_height argument (default 0) and passed on to DialogPtzGuard. It does
     * not size this dialog's own window.
     */
    public int dialogHeight;
    /**
     * Read from the device_id argument. A missing argument yields 0, which then fails the
     * repository lookup and dismisses the dialog.
     */
    public int deviceId;
    public PwDeviceBase device;
    /**
     * Held only in a field, not in the arguments. A fragment recreated through the no-arg
     * constructor has it null, and initData then dismisses itself.
     */
    public LifecycleOwner lifecycleOwner;
    public FragmentActivity fragmentActivity;
    //to communicate
    public OnDialogCreatedListener onDialogCreatedListener;
    public OnDialogDismissListener onDialogDismissListener;
    /**
     * Receives each arrow press as (direction, currentTab). It stays unset unless
     * setOnDialogPtzDirection is called.
     */
    public WrapperViewPtz.OnDialogPtzDirection dialogPtzDirectionListener;
    /**
     * Assigned in initData together with device. A non-null device therefore implies a non-null
     * viewModel in initView.
     */
    public VmPlay viewModel;
    public VhDialogPtz viewHolder;
    public PtzSpeedHelper ptzSpeedHelper;
    public WrapperViewPtz.OnPtzTabChangedListener onPtzTabChangedListener;


    /**
     * Index of the selected pan-tilt tab: 0, 1 or 2. It only moves off 0 on triple devices,
     * because only they get tab click handlers.
     */
    public int currentTab = 0;

    /**
     * Both non-null checks throw NullPointerException with the given message. The two ints travel
     * in the argument Bundle so they survive recreation, unlike the two object references.
     */
    public static DialogPtz newInstance(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner, int deviceId, int height) {
        Objects.requireNonNull(fragmentActivity, "fragmentActivity cannot be null");
        Objects.requireNonNull(lifecycleOwner, "lifecycleOwner cannot be null");
        final String tag = "[DialogPtz]newInstance() ";
        Logger3.info(tag + "deviceId=[" + deviceId + "], dialogHeight=[" + height + "].");
        DialogPtz dialog = new DialogPtz();
        dialog.fragmentActivity = fragmentActivity;
        dialog.lifecycleOwner = lifecycleOwner;
        Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        args.putInt("dialog_height", height);
        dialog.setArguments(args);
        return dialog;
    }

    public DialogPtz() {
        super(R.layout.layout_page_dialog_ptz);
    }

    /**
     * Single shared instance. It is re-registered on the indicator at every tab switch, so arrow
     * presses always go through setDirectionView before the host sees them.
     */
    public final PtzControllerView.OnDirectionClickListener directionClickListener = new PtzControllerView.OnDirectionClickListener() {
        @Override
        public void OnDirectionClick(int direction) {
            setDirectionView(direction);
            if (dialogPtzDirectionListener != null) {
                dialogPtzDirectionListener.onDialogDirection(direction, currentTab);
            }
        }
    };

    @Override
    public void initView(@NonNull View contentView, @Nullable Bundle args) {
        super.initView(contentView, args);
        //创建viewHolder
        viewHolder = new VhDialogPtz(contentView);
        final PwDeviceBase device = this.device;
        if (device == null) {
            return;
        }

        // Runs only when initData resolved a device. Otherwise the method returns after creating
        // the view holder, leaving every control without handlers.
        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
        //公共就隐藏一些ui
        if (!GlobalBuildConfig.isDemoEnabled() || device.isShared()) {
            //隐藏常见点和收藏点以及速度
            viewHolder.llMyPosition.setVisibility(View.INVISIBLE);
            // These three controls are hidden (INVISIBLE, so they keep their space) when the demo
            // flag is off or the device is shared.
            viewHolder.llFavoriteLocation.setVisibility(View.INVISIBLE);
            viewHolder.vSpeedLayout.setVisibility(View.INVISIBLE);
        }
        //3云台会有3个选项卡
        if (device.isTriplePtzGunBall()) {
            // Only triple pan-tilt devices show the second and third tabs and the selection
            // marker. Their labels share one string plus the suffixes 1, 2 and 3.
            viewHolder.vPtzTab2.setVisibility(View.VISIBLE);
            viewHolder.vPtzTab3.setVisibility(View.VISIBLE);
            viewHolder.vSelectedTip.setVisibility(View.VISIBLE);
            String panTiltLabel = getResources().getString(R.string.str_pan_tilt);
            viewHolder.vPtzTab1.setText(panTiltLabel + "1");
            viewHolder.vPtzTab2.setText(panTiltLabel + "2");
            viewHolder.vPtzTab3.setText(panTiltLabel + "3");
            // One listener serves all three tabs and picks its branch by comparing the clicked
            // view with each tab. Example: a click on the second tab gives currentTab = 1,
            // indicator id 1, speed tab 1, and the listener receives (1, 1).
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The marker's existing constraint params are edited in place, then handed
                    // back through setLayoutParams at the end, so the marker moves under the
                    // chosen tab.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.vSelectedTip.getLayoutParams();
                    if (v == viewHolder.vPtzTab1) {
                        viewHolder.vPtzTab1.setTextColor(Color.BLACK);
                        viewHolder.vPtzTab2.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.color_no_select_text));
                        viewHolder.vPtzTab3.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.color_no_select_text));
                        layoutParams.startToStart = viewHolder.vPtzTab1.getId();
                        layoutParams.endToEnd = viewHolder.vPtzTab1.getId();
                        currentTab = 0;
                        viewHolder.vPtzIndicator.setPtzId(currentTab);
                        // Drops any left/right listener and restores the shared direction
                        // listener, so arrows report through directionClickListener on every tab.
                        viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                        // -1024 is one of the two reset values in setDirectionView. It grays all
                        // four arrows and hides every pressed background when the tab changes.
                        setDirectionView(-1024);
                        ptzSpeedHelper.setTabIndex(0);
                        if (onPtzTabChangedListener != null) {
                            onPtzTabChangedListener.onPtzTabChanged(0, currentTab);
                        }
                    } else if (v == viewHolder.vPtzTab2) {
                        viewHolder.vPtzTab2.setTextColor(Color.BLACK);
                        viewHolder.vPtzTab1.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.color_no_select_text));
                        viewHolder.vPtzTab3.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.color_no_select_text));
                        layoutParams.startToStart = viewHolder.vPtzTab2.getId();
                        layoutParams.endToEnd = viewHolder.vPtzTab2.getId();
                        currentTab = 1;
                        viewHolder.vPtzIndicator.setPtzId(currentTab);
                        viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                        setDirectionView(-1024);
                        ptzSpeedHelper.setTabIndex(currentTab);
                        if (onPtzTabChangedListener != null) {
                            onPtzTabChangedListener.onPtzTabChanged(1, currentTab);
                        }
                    } else if (v == viewHolder.vPtzTab3) {
                        viewHolder.vPtzTab3.setTextColor(Color.BLACK);
                        viewHolder.vPtzTab1.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.color_no_select_text));
                        viewHolder.vPtzTab2.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.color_no_select_text));
                        layoutParams.startToStart = viewHolder.vPtzTab3.getId();
                        layoutParams.endToEnd = viewHolder.vPtzTab3.getId();
                        currentTab = 2;
                        viewHolder.vPtzIndicator.setPtzId(currentTab);
                        viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                        setDirectionView(-1024);
                        ptzSpeedHelper.setTabIndex(currentTab);
                        if (onPtzTabChangedListener != null) {
                            onPtzTabChangedListener.onPtzTabChanged(2, currentTab);
                        }
                    }
                    // Re-applying the params after the branch runs requests a new layout. Without
                    // it the edited start and end constraints might not take effect.
                    viewHolder.vSelectedTip.setLayoutParams(layoutParams);
                }
            };
            viewHolder.vPtzTab1.setOnClickListener(clickListener);
            viewHolder.vPtzTab2.setOnClickListener(clickListener);
            viewHolder.vPtzTab3.setOnClickListener(clickListener);
        }

        // Safe to read viewModel here because device and viewModel are assigned together in
        // initData.
        Logger3.info("DialogPtz playerBind : " + viewModel.getPlayerBind() + " zoomPtz : " + viewModel.getZoomPtz());
        // Called after the tab setup, so at this point the indicator binds to tab 0.
        bindPtzIndicator();
        //收藏位置
        viewHolder.llFavoriteLocation.setOnClickListener(new ThrottleClickEventAbstract() {
            // The throttle base class wraps this handler to limit rapid repeated taps.
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[DialogPtz]onThrottleClick() llFavoriteLocation.");
                // Live playback for this device is stopped before the favorites dialog opens.
                PwPlayManager.getInstance().stopPlay(deviceId);
                DialogPtzGuardFavorite favoriteDialog = DialogPtzGuardFavorite.newInstance();
                favoriteDialog.showIn(fragmentActivity);
            }
        });
        viewHolder.llMyPosition.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[DialogPtz]onThrottleClick() llMyPosition.");
                // The guard dialog is given the height taken from this dialog's arguments.
                DialogPtzGuard.newInstance(dialogHeight).showDialog(fragmentActivity);
            }
        });
        // The close control simply dismisses, which runs onDismiss and its listener.
        viewHolder.vDownClose.setOnClickListener(v -> dismiss());
        //隐藏速度选择框显示
        viewHolder.vSpeedLayout.setVisibility(View.GONE);
        // The speed layout was set to GONE just above whatever the earlier branch did. It appears
        // only after setSpeedLayoutVisible(true), and a tap then opens the speed sheet.
        viewHolder.vSpeedLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                showSheetDialog();
            }
        });
        // Fired last, after every view and handler is wired, so the host can safely call setters
        // such as setSpeedLayoutVisible or updatePtzSpeed.
        if (onDialogCreatedListener != null) {
            onDialogCreatedListener.onDialogCreatedListener();
        }
        // 联动试用提示
        WrapperViewPtz.checkLinkageTrialView(fragmentActivity, viewModel.device, this);
        // The observer is bound to this dialog's own lifecycle, not to the host lifecycleOwner.
        viewModel.liveDataPtzLinkageAbilityTag.observe(this, new ObserverCheck<String>() {
            // Reacts only to the exact tag ptzGunBallLinkageAbilityTag. It hides the trial layout
            // and reruns the same trial check that ran once when the view was built.
            @Override
            public void onChangeWithCheck(@NonNull String value) {
                Logger3.info("DialogPtz [ptzLinkageTrial]liveDataPtzLinkageAbilityTag.observe -  value: " + value);
                // The stored tag is cleared before it is acted on, so it is not kept in the
                // LiveData after this observer reads it.
                viewModel.liveDataPtzLinkageAbilityTag.clear();
                if (!TextUtils.isEmpty(value) && TextUtils.equals(value, "ptzGunBallLinkageAbilityTag")) {
                    viewHolder.vLinkageTrialLayout.setVisibility(View.GONE);
                    WrapperViewPtz.checkLinkageTrialView(fragmentActivity, viewModel.device, DialogPtz.this);
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle args, @Nullable Bundle savedInstanceState) {
        // Validates the arguments and host references. Any failure dismisses the dialog and
        // returns with initialized still false.
        super.initData(args, savedInstanceState);
        final String tag = "[DialogPtz]initData() ";
        if (args == null) {
            // A dialog created without arguments, for example outside newInstance, fails here
            // instead of proceeding with defaults.
            throw new IllegalArgumentException("args cannot be null");
        }
        this.deviceId = args.getInt("device_id", 0);
        this.dialogHeight = args.getInt("dialog_height", 0);
        Logger3.info(tag + "deviceId=[" + deviceId + "], mDialogHeight=[" + dialogHeight + "].");
        //校验device是否为空
        final DataRepoDevice repoDevice = DataRepoDevice.getInstance();
        PwDeviceBase device = repoDevice.getDevice(deviceId);
        if (device == null) {
            Logger3.error(tag + "device is null, close dialog. deviceId=[" + deviceId + "]");
            // dismissAllowingStateLoss lets the dialog close even if the host has already saved
            // its state, where a plain dismiss would throw.
            dismissAllowingStateLoss();
            return;
        }

        // These fields are null after a system recreation, because newInstance never stored them
        // in the arguments.
        if (fragmentActivity == null || lifecycleOwner == null) {
            Logger3.error(tag + "fragmentActivity or lifecycleOwner is null, close dialog.");
            dismissAllowingStateLoss();
            return;
        }

        this.device = device;
        // Scoping the ViewModelProvider to the activity returns the same VmPlay instance as other
        // users in that activity, so the zoom and player-binding values are shared.
        viewModel = new ViewModelProvider(fragmentActivity).get(VmPlay.class);
        // Created only after every check has passed. Until then the speed setters and getters
        // below have no helper to use.
        ptzSpeedHelper = new PtzSpeedHelper(fragmentActivity);
        initialized = true;
        Logger3.info(tag + "end.");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger3.error("DialogPtz postClose exception:" + e);
        }
    }

    @Override
    public void setupWindow(@NonNull Window window) {
        // Removes the background dim and pins the window to the bottom at full width. The height
        // is a fixed 280 dp converted to pixels, independent of dialogHeight.
        super.setupWindow(window);
        window.setDimAmount(0f);//背景是透明色
        WindowManager.LayoutParams lp = window.getAttributes();
        int windowHeight = DensityUtils.dpToPxByManager(window.getWindowManager(), 280);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = windowHeight;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        final String tag = "[DialogPtz]setupWindow() ";
        Logger3.info(tag + "height=[" + windowHeight + "].");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The host's dismiss listener runs after the base class has handled the dismissal.
        super.onDismiss(dialog);
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDialogDismiss();
        }
    }

    /**
     * 设置方向View
     */
    private void setDirectionView(int mDirection) {
        // Maps direction codes to arrow states: 135 up, 45 down, 270 left, 90 right, and -555 or
        // -1024 reset. Any other value leaves the views as they were. Example: 90 shows only the
        // right background and the pressed right icon, with the other three arrows gray.
        Logger3.info("DialogPtz direction = " + mDirection);
        if (mDirection == 135) {
            viewHolder.vBgDirectionUp.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);
            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_press);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (mDirection == 45) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);
            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_press);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (mDirection == 270) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.VISIBLE);
            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_press);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (mDirection == 90) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);
            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_press);
        }
        // Only the reset case forces all four arrow views back to VISIBLE as well as gray.
        if (mDirection == -555 || mDirection == -1024) {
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
     * Speeds 1 to 3 choose the matching icon, and any other value shows the speed-1 icon. The raw
     * value is still passed to the helper, so 5 displays as 1 but is stored as 5.
     */
    public void updatePtzSpeed(int speed) {
        Logger3.info("DialogPtz updatePtzSpeed speed: " + speed);
        switch (speed) {
            case 1:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_1);
                break;
            case 2:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_2);
                break;
            case 3:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_3);
                break;
            default:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_1);
                break;
        }
        setDevPtzSpeed(speed);
    }

    public void setOnDialogCreatedListener(OnDialogCreatedListener onDialogCreatedListener) {
        this.onDialogCreatedListener = onDialogCreatedListener;
    }


    private void showSheetDialog() {
        // Does nothing beyond logging when initData never created the helper.
        if (ptzSpeedHelper == null) {
            Logger3.info("[DialogPtz]closeSheetDialog cancel, ptzSpeedHelper is null.");
        } else {
            Logger3.info("[DialogPtz]showSheetDialog called, PtzSpeedHelper.showSheetDialog().");
            ptzSpeedHelper.showSpeedDialog();

        }
    }

    public void closeSheetDialog() {
        if (ptzSpeedHelper == null) {
            Logger3.info("[DialogPtz]closeSheetDialog cancel, ptzSpeedHelper is null.");
        } else {
            Logger3.info("[DialogPtz]closeSheetDialog called, PtzSpeedHelper.closeSheetDialog().");
            ptzSpeedHelper.dismissDialog();
        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }


    /**
     * A listener set before initData has created the helper is dropped without notice, so hosts
     * must call this afterwards.
     */
    public void setOnPtzSpeedListener(PtzSpeedHelper.OnPtzSpeedListener onPtzSpeedListener) {
        if (ptzSpeedHelper != null) {
            ptzSpeedHelper.setOnPtzSpeedListener(onPtzSpeedListener);
        }
    }

    public void setOnPtzTabChangedListener(WrapperViewPtz.OnPtzTabChangedListener onPtzTabChangedListener) {
        this.onPtzTabChangedListener = onPtzTabChangedListener;
    }

    /**
     * 设置速度框显示、隐藏
     *
     * @param isVisible 传入 true 就是显示， 反之就是隐藏
     */
    public void setSpeedLayoutVisible(boolean isVisible) {
        // Needs the view holder from initView. Calling this earlier throws a NullPointerException.
        viewHolder.vSpeedLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public int getPtzSpeed() {
        // Reads the helper's stored speed directly, so it needs initData to have succeeded first.
        return ptzSpeedHelper.devicePtzSpeed;
    }

    public void setDevPtzSpeed(int speed) {
        // Like getPtzSpeed, this throws if the helper was never created.
        ptzSpeedHelper.setDevicePtzSpeed(speed);
    }

    /**
     * 绑定云台指示器
     */
    public final void bindPtzIndicator() {
        // Points the indicator at currentTab and attaches a new touch handler built from the view
        // model's zoom and player binding plus deviceId. It needs viewModel to be set.
        viewHolder.vPtzIndicator.setPtzId(currentTab);
        viewHolder.vPtzIndicator.setOnDirectionTurnListener(new PtzTouchFunction(viewModel.getZoomPtz(), viewHolder.vPtzIndicator, deviceId, viewModel.getPlayerBind()));
    }

    /**
     * Stores the listener that directionClickListener forwards arrow presses to. Passing null
     * stops the forwarding but keeps the highlighting.
     */
    public void setOnDialogPtzDirection(WrapperViewPtz.OnDialogPtzDirection directionListener) {
        this.dialogPtzDirectionListener = directionListener;
    }
}
