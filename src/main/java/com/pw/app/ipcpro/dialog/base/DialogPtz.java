/*
 * Shows a bottom-anchored pan-tilt control panel for the device held by the activity's VmPlay view
 * model. Callers create it with newInstance, set the height, and attach listeners before it is
 * shown; onCreateDialog then builds the view holder and a PtzHelper and wires every control.
 * Direction presses on the indicator go through one of two listeners: one redraws the four-arrow
 * highlight, the other the left/right-only highlight. Each then forwards the raw direction code,
 * together with the current channelIndex, to the caller's direction listener. Speed, tab and reset
 * calls are delegated to the PtzHelper, so they only work once the dialog has been created.
 */
package com.pw.app.ipcpro.dialog.base;

import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.PtzDirectionTurnListener;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuard;
import com.pw.app.ipcpro.dialog.guard.DialogPtzGuardFavorite;
import com.pw.app.ipcpro.helper.PtzHelper;
import com.pw.app.ipcpro.viewholder.VhDialogPtz;
import com.pw.app.ipcpro.widget.play.ViewPTZ;
import app.check.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.widget.PtzControllerView;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

/**
 * Popup fragment that holds the pan-tilt controls. The view holder and helper are created in
 * onCreateDialog, and all public methods that touch them depend on that having run.
 */
public class DialogPtz extends PopupDialogFragment {
    /**
     * Id of the view model's device, taken in onCreateDialog; it stays 0 when the view model has
     * no device.
     */
    int deviceId;
    public VhDialogPtz viewHolder;
    PtzHelper ptzHelper;

    @NonNull
    FragmentActivity activity;
    @NonNull
    LifecycleOwner owner;
    private int height;

    private VmPlay viewModel;
    private boolean darkTheme;
    /**
     * Selected pan-tilt channel: 0 for the first title tab, 1 for the second. It is sent with
     * every direction event and pushed into the indicator on each tab switch.
     */
    private int channelIndex = 0;

    private DialogCreatedListener dialogCreatedListener;
    private DialogDismissListener dialogDismissListener;
    private ViewPTZ.DialogPtzDirectionListener directionListener;

    /**
     * Left/right-only mode: redraws only the horizontal arrows, then forwards the code. Used for
     * the dark theme and for the second channel of single two-lens devices.
     */
    private final PtzControllerView.OnDirectionLRClickListener directionLRClickListener = new PtzControllerView.OnDirectionLRClickListener() {
        @Override
        public void OnDirectionLRClick(int direction) {
            setDirectionViewLR(direction);
            if (directionListener != null) {
                directionListener.onDialogDirection(direction, channelIndex);
            }
        }
    };
    /**
     * Four-direction mode: redraws all arrow highlights, then forwards the same code and channel
     * to the caller.
     */
    private final PtzControllerView.OnDirectionClickListener directionClickListener = new PtzControllerView.OnDirectionClickListener() {
        @Override
        public void OnDirectionClick(int direction) {
            setDirectionView(direction);
            if (directionListener != null) {
                directionListener.onDialogDirection(direction, channelIndex);
            }
        }
    };

    /**
     * Keeps the host activity and lifecycle owner; only newInstance calls this, so every instance
     * made by callers has an activity.
     */
    private DialogPtz(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        this.activity = activity;
        this.owner = owner;
    }

    /**
     * Used by the system when it recreates the fragment; such an instance has no activity or owner
     * and closes itself.
     */
    public DialogPtz() {
    }

    /**
     * Sets the layout and bottom gravity through the base class's setArgs. Call setHeight on the
     * result before showing, because the height is read only once, in onCreateDialog.
     */
    public static DialogPtz newInstance(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        DialogPtz dialog = new DialogPtz(activity, owner);
        dialog.setArgs(R.layout.layout_page_dialog_ptz, Gravity.BOTTOM);
        return dialog;
    }

    public DialogPtz setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Needs viewHolder, so it works only after onCreateDialog. The speed layout starts GONE for
     * every device, so this is the way to reveal it.
     */
    public void setSpeedLayoutVisible(boolean visible) {
        viewHolder.vSpeedLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any configuration change (rotation, for example) closes the panel rather than rebuilding
        // it. The state-loss variant avoids failing when state is already saved, and any exception
        // is only logged.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLog.error("DialogPtz postClose exception:" + e);
        }
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A system-recreated instance has no activity, so it closes itself at once and returns the
        // plain dialog without wiring anything.
        if (activity == null) {
            dismissAllowingStateLoss();
            return dialog;
        }
        // Back presses and outside touches do not close the panel; it closes through the down
        // arrow, a configuration change or a call from the caller.
        setCancelable(false);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        // VM.
        viewHolder = new VhDialogPtz(mView);
        // The view model is scoped to the activity, so the panel shares device and player state
        // with the play screen behind it.
        viewModel = new ViewModelProvider(requireActivity()).get(VmPlay.class);

        ptzHelper = new PtzHelper(activity);

        PwDevice device = viewModel.getDevice();
        if (device != null) {
            deviceId = device.getDeviceId();
        }

        // A transparent background and zero dim keep the screen behind fully visible. The window
        // spans the full width and uses the height given to setHeight, passed through unchanged.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0F);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = height;
            window.setAttributes(params);
        }

        // 设置暗黑主题
        if (ObjectUtil.isNotNull(device) && darkTheme) {
            setDarkTheme();
            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(directionLRClickListener);
        } else {
            viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
        }

        // With no device, or a shared one, the position, favorites and speed entries are made
        // INVISIBLE, which keeps their space in the layout.
        if (device == null || device.isShared()) {
            viewHolder.llMyPosition.setVisibility(View.INVISIBLE);
            viewHolder.llFavoriteLocation.setVisibility(View.INVISIBLE);
            viewHolder.vSpeedLayout.setVisibility(View.INVISIBLE);
        }

        // Two-channel devices get a second title tab and a selection marker; both titles use the
        // same pan-tilt label with suffix 1 or 2.
        if (device != null && device.isBallBallGunBall()) {
            viewHolder.vTitle2.setVisibility(View.VISIBLE);
            viewHolder.vSelectedTip.setVisibility(View.VISIBLE);

            String sPanTilt = getResources().getString(R.string.str_pan_tilt);
            viewHolder.vTitle.setText(sPanTilt + "1");
            viewHolder.vTitle2.setText(sPanTilt + "2");

            // One listener serves both titles and checks which view was clicked. Each branch moves
            // the marker's constraints under the selected title, sets channelIndex, and clears the
            // other mode's listener so only one mode reacts. It passes -1024 to reset the arrow
            // drawing, then tells the PtzHelper and its tab listener the new tab.
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) viewHolder.vSelectedTip.getLayoutParams();

                    if (v == viewHolder.vTitle) {
                        viewHolder.vTitle.setTextColor(Color.BLACK);
                        viewHolder.vTitle2.setTextColor(getResources().getColor(R.color.color_no_select_text));

                        lp.startToStart = viewHolder.vTitle.getId();
                        lp.endToEnd = viewHolder.vTitle.getId();
                        channelIndex = 0;
                        viewHolder.vPtzIndicator.setChannelId(channelIndex);
                        viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                        // Code -1024 takes the release branch, which also makes the up and down
                        // arrows visible again after left/right mode hid them.
                        setDirectionView(-1024);

                        ptzHelper.setPtzTab(0);
                        if (ptzHelper.getPtzTabListener() != null) {
                            ptzHelper.getPtzTabListener().onPtzTabListener(0, channelIndex);
                        }
                    } else if (v == viewHolder.vTitle2) {
                        viewHolder.vTitle2.setTextColor(Color.BLACK);
                        viewHolder.vTitle.setTextColor(getResources().getColor(R.color.color_no_select_text));

                        lp.startToStart = viewHolder.vTitle2.getId();
                        lp.endToEnd = viewHolder.vTitle2.getId();
                        channelIndex = 1;
                        viewHolder.vPtzIndicator.setChannelId(channelIndex);

                        // Single two-lens devices move their second channel only left and right,
                        // so tab 2 switches to the LR listener and its drawing; other two-channel
                        // devices keep four directions.
                        if (device.isSingleBallBallGunBall()) {
                            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(directionLRClickListener);
                            viewHolder.vPtzIndicator.setOnDirectionClickListener(null);
                            setDirectionViewLR(-1024);
                        } else {
                            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                            viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                            setDirectionView(-1024);
                        }

                        ptzHelper.setPtzTab(1);
                        if (ptzHelper.getPtzTabListener() != null) {
                            ptzHelper.getPtzTabListener().onPtzTabListener(1, channelIndex);
                        }
                    }

                    // Applied after either branch, so the marker moves under whichever title was
                    // tapped.
                    viewHolder.vSelectedTip.setLayoutParams(lp);
                }
            };
            viewHolder.vTitle.setOnClickListener(l);
            viewHolder.vTitle2.setOnClickListener(l);
        }

        AppLog.debug("DialogPtz playerBind : " + viewModel.getPlayerBind() +
                " zoomPtz : " + viewModel.getZoomPtz() +
                " channelId : " + viewModel.getPtzChannelId());
        // Runs after the view model is read, so the turn listener gets the zoom flag and player
        // binding already present in it.
        bindIndicator();

        // Throttled so that rapid taps do not open several guides. A thumbnail is captured for
        // deviceId before the favorites guide opens; deviceId is 0 when there is no device.
        viewHolder.llFavoriteLocation.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.debug("[DialogPtz]onThrottleClick() llFavoriteLocation.");

                // 截图.
                PwPlayManager.getInstance().captureThumbnail(deviceId);
                DialogPtzGuardFavorite.getInstance().show(activity);
            }
        });

        // 我的位置.
        viewHolder.llMyPosition.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.debug("[DialogPtz]onThrottleClick() llMyPosition.");

                // The position guide gets the same height as this panel.
                DialogPtzGuard.newInstance(height).show(activity);
            }
        });

        viewHolder.vDownClose.setOnClickListener(this::onCloseClick);

        // The speed entry starts hidden for every device, whatever visibility it was given above;
        // setSpeedLayoutVisible can show it later.
        viewHolder.vSpeedLayout.setVisibility(View.GONE);

        viewHolder.vSpeedLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                onSpeedClick();
            }
        });

        // Fires only after all views and listeners are wired, so callers can safely use viewHolder
        // or the speed methods from this callback.
        if (dialogCreatedListener != null) dialogCreatedListener.onDialogCreatedListener();

        ViewPTZ.checkShowLinkageTrialView(activity, viewModel.device, this);
        // Observed with the dialog's own lifecycle, so the observer goes away with the dialog.
        viewModel.liveDataPtzLinkageAbilityTag.observe(this, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(@NonNull String value) {
                AppLog.debug("DialogPtz [ptzLinkageTrial]liveDataPtzLinkageAbilityTag.observe -  value: " + value);

                viewModel.liveDataPtzLinkageAbilityTag.clear();
                if (!TextUtils.isEmpty(value) && TextUtils.equals(value, "ptzGunBallLinkageAbilityTag")) {
                    viewHolder.vLinkageTrialLayout.setVisibility(View.GONE);
                    ViewPTZ.checkShowLinkageTrialView(activity, viewModel.device, DialogPtz.this);
                }
            }
        });

        return dialog;
    }

    /**
     * Gives the indicator the current channel and a turn listener built from the view model's zoom
     * flag, the selected device id and the player binding. At creation channelIndex is still 0.
     */
    private void bindIndicator() {
        // 缩放云台.
        viewHolder.vPtzIndicator.setChannelId(channelIndex);
        viewHolder.vPtzIndicator.setOnDirectionTurnListener(
                new PtzDirectionTurnListener(viewModel.getZoomPtz(), viewHolder.vPtzIndicator,
                        DataRepoPlay.getInstance().getSelectDeviceId(), viewModel.getPlayerBind()));
    }

    /**
     * 关闭.
     */
    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Needs ptzHelper, which exists only after onCreateDialog has run.
     */
    public void resetPtzState() {
        ptzHelper.reset();
    }

    /**
     * Returns the speed kept in PtzHelper, which updatePtzSpeed sets.
     */
    public int getPtzSpeed() {
        return ptzHelper.getSpeed();
    }

    private void onSpeedClick() {
        ptzHelper.showSpeedSelector();
    }

    /**
     * Swaps the background, icons and text colours to their dark versions, hides the main edge,
     * and switches the indicator's colour mode. Only the first title is recoloured.
     */
    private void setDarkTheme() {

        viewHolder.vRootLayout.setBackgroundResource(R.drawable.shape_corner_dark_color);
        viewHolder.vDownClose.setImageResource(R.drawable.vector_arrow_down_white);

        viewHolder.vMyPositionImage.setImageResource(R.drawable.vector_my_position_dark);
        viewHolder.vFavoriteLocationImage.setImageResource(R.drawable.vector_favorite_location_dark);

        viewHolder.vTitle.setTextColor(Color.WHITE);
        viewHolder.vMyPositionText.setTextColor(Color.WHITE);
        viewHolder.vFavoriteLocationText.setTextColor(Color.WHITE);

        viewHolder.vPtzMainEdge.setVisibility(View.INVISIBLE);
        viewHolder.vPtzMainContext.setImageResource(R.drawable.vector_ptz_bg_main_dark_context);


        viewHolder.vPtzIndicator.setColor(true);
    }

    /**
     * Code 135 highlights up, 45 down, 270 left and 90 right. Each of these shows one background
     * and one pressed arrow, with the other three arrows grey. Codes -555 and -1024 clear every
     * highlight and restore all four arrows, and any other code changes nothing. For example, 90
     * shows only the right background with the right arrow pressed.
     */
    private void setDirectionView(int d) {
        AppLog.debug("DialogPtz direction = " + d);
        //上
        if (d == 135) {
            viewHolder.vBgDirectionUp.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_press);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);

        }

        //下
        if (d == 45) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_press);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);

        }

        //左
        if (d == 270) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.VISIBLE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_press);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);

        }

        //右
        if (d == 90) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_press);
        }

        //松开
        if (d == -555 || d == -1024) {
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
     * Left/right-only drawing: every recognised code hides the up and down arrows. Code 270
     * presses left, 90 presses right, and -555 or -1024 greys both; up (135) and down (45) are
     * ignored.
     */
    private void setDirectionViewLR(int d) {
        AppLog.debug("DialogPtz direction = " + d);

        //左
        if (d == 270) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.VISIBLE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_press);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }

        //右
        if (d == 90) {
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_press);
        }

        //松开
        if (d == -555 || d == -1024) {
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

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The dismiss listener runs after the base dismissal, for every way the panel closes.
        super.onDismiss(dialog);
        if (dialogDismissListener != null) dialogDismissListener.onDialogDismiss();
    }

    /**
     * Speeds 1 to 3 pick their own icon; any other value shows the speed-1 icon but is still
     * stored as given. For example, 5 shows the speed-1 icon and PtzHelper receives 5.
     */
    public void updatePtzSpeed(int speed) {
        AppLog.debug("DialogPtz updatePtzSpeed speed: " + speed);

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

    /**
     * Only stores the value in PtzHelper; the icon is updated by updatePtzSpeed.
     */
    void setDevPtzSpeed(int speed) {
        ptzHelper.setSpeed(speed);
    }

    public void setOnDialogCreatedListener(DialogCreatedListener dialogCreatedListener) {
        this.dialogCreatedListener = dialogCreatedListener;
    }

    public void setOnDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    /**
     * The listener receives the raw direction code from the indicator plus the current
     * channelIndex, after the arrows have been redrawn.
     */
    public void setOnDialogPtzDirection(ViewPTZ.DialogPtzDirectionListener listener) {
        this.directionListener = listener;
    }

    /**
     * Forwarded to ptzHelper, so it can only be called after onCreateDialog has created the
     * helper.
     */
    public void setOnPtzSpeedListener(PtzHelper.PtzSpeedListener listener) {
        ptzHelper.setOnPtzSpeedListener(listener);
    }

    /**
     * Also needs ptzHelper. The listener is called on each title tap with the tab and channel,
     * which are always equal here (0 or 1).
     */
    public void setOnPtzTabListener(PtzHelper.PtzTabListener listener) {
        ptzHelper.setOnPtzTabListener(listener);
    }
}
