/*
 * Shows a bottom window with a device's light settings, built from the device id and LED state
 * stored in the arguments. initData looks up the device and creates a fragment-scoped
 * VmLightSetting and a DeviceLightSettingCompose, which drives the settings. The later lifecycle
 * hooks hand the view holder, the view events and the after-init step to that compose object. If
 * the device or the activity is missing, the dialog dismisses itself and the compose object stays
 * null, so each later call checks for it. setupWindow sizes the window from a pixel height that is
 * either fixed by the caller or computed, and kept across recreation.
 */
package com.pw.app.ipcpro.dialog.base;

import app.log2.Logger3;

import app.display.ScreenUtils2;
import app.display.DensityUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.presenter.device.setting.light.DeviceLightSettingCompose;
import com.pw.app.ipcpro.viewholder.VhDialogLight;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSetting;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 灯光弹窗
 */
public class DialogLight extends CustomDialogFragment {
    private static final String ARG_DEVICE_ID = "device_id";
    private static final String ARG_LED_STATE = "led_state";
    /**
     * Saved-state key for heightPx, so a computed or caller-set height survives recreation.
     */
    private static final String SAVE_HEIGHT_PX = "save_height_px";

    private VmLightSetting viewModel;
    private DeviceLightSettingCompose settingCompose;
    /**
     * Application context taken in onAttach and used by setupWindow for the screen and density
     * lookups.
     */
    private Context appContext;
    private VhDialogLight viewHolder;

    private int heightPx;// 传入可以固定窗口大小

    public DialogLight() {
        super(R.layout.layout_page_dialog_light);
    }

    /**
     * Arguments go into a Bundle rather than fields, so a recreated dialog gets the same device id
     * and LED state.
     */
    public static DialogLight newInstance(int devId, PwModLedState lState) {
        Logger3.info("[DialogLight]newInstance() dev = [" + devId + "]");
        DialogLight dialog = new DialogLight();
        Bundle args = new Bundle();
        args.putInt(ARG_DEVICE_ID, devId);
        args.putParcelable(ARG_LED_STATE, lState);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void initData(
            @Nullable Bundle arguments,
            @Nullable Bundle savedInstanceState) {
        super.initData(arguments, savedInstanceState);

        // Without arguments, dev stays 0 and the LED state null; the device lookup below then
        // decides whether to go on.
        int devId = 0;
        PwModLedState ledState = null;
        if (arguments != null) {
            devId = arguments.getInt(ARG_DEVICE_ID, 0);
            ledState = arguments.getParcelable(ARG_LED_STATE);
        }
        if (savedInstanceState != null) {
            heightPx = savedInstanceState.getInt(SAVE_HEIGHT_PX, 0);
            Logger3.info("[DialogLight]onCreate() savedSate = [" + savedInstanceState + "], mHeightPx = [" + heightPx + "].");
        }

        // A missing device dismisses the dialog at once and leaves viewModel and settingCompose
        // null.
        final PwDeviceBase info = DataRepoDevice.getInstance().getDevice(devId);
        if (info == null) {
            Logger3.error("[DialogLight]onCreate() data invalid. dev=[" + devId + "], info=null.");
            dismissAllowingStateLoss();
            return;
        }

        // 初始化viewModel和DeviceLightSettingCompose
        viewModel = new ViewModelProvider(this).get(VmLightSetting.class);
        // The result of initData is only logged below; updateData receives the LED state as given,
        // possibly null.
        boolean init = viewModel.initData(info);
        viewModel.updateData(ledState);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger3.error("[DialogLight]onCreate() activity is null, dismiss. dev=[" + devId + "].");
            dismissAllowingStateLoss();
            return;
        }
        // The compose object closes the dialog through this callback, with the same
        // state-loss-tolerant dismiss used by the cancel button.
        settingCompose = new DeviceLightSettingCompose(activity, viewModel, new DeviceLightSettingCompose.ICallback() {
            @Override
            public void closePage() {
                Logger3.info("[DialogLight]closePage() called");
                dismissAllowingStateLoss();
            }
        });
        Logger3.info("[DialogLight]onCreate() devId=[" + devId + "], init=[" + init + "].");
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        if (settingCompose != null) settingCompose.initDataEvent(owner);
    }

    @Override
    public void initView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // 初始化ViewHolder和ViewCompose
        viewHolder = new VhDialogLight(contentView);
        DeviceLightSettingCompose.ViewHolder vh = new DeviceLightSettingCompose.ViewHolder(
                viewHolder.vSettings, viewHolder.vLightOff, viewHolder.vLightOn, viewHolder.vLightAlarm,
                viewHolder.vLightTime, viewHolder.vLightAuto);
        if (settingCompose != null) settingCompose.initView(vh);
    }

    @Override
    public void initViewEvent(View contentView) {
        super.initViewEvent(contentView);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {

            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[DialogLight]onThrottleClick() vCancel.");
                dismissAllowingStateLoss();
            }
        });
        if (settingCompose != null) settingCompose.initViewEvent();
    }

    @Override
    public void onAfterUIInited() {
        super.onAfterUIInited();
        if (settingCompose != null) settingCompose.afterInit();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Stored before super.onAttach; unlike the activity, the application context does not go
        // away when the dialog detaches.
        appContext = context.getApplicationContext();

        super.onAttach(context);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(SAVE_HEIGHT_PX, heightPx);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void setupWindow(@NonNull Window window) {
        // Zero means no height was set or restored, so one is computed; a value from setHeightPx
        // or saved state is used as it is.
        if (heightPx == 0) {
            int screenHeightPx = ScreenUtils2.getScreenRealHeight(appContext);
            int offset = DensityUtil.toPx(appContext, 170);
            // viewModel is null when initData returned early, and then the 628 dp height applies.
            int deviceConfigHeight = viewModel != null && viewModel.isSupportLampGW() ? 522 : 628;
            heightPx = DensityUtil.dp2px(appContext, deviceConfigHeight);

            int avaliableHeight = screenHeightPx - offset;
            // Caps the height so the offset stays free, but only when the real screen height is
            // known (above 0). Example: with an 1800 px screen and an offset of 510 px, 1290 px
            // are available, so a 1884 px target is cut to 1290.
            if (screenHeightPx > 0 && avaliableHeight < heightPx) {
                heightPx = avaliableHeight;
            }
        }

        Logger3.info("[DialogLight]setupWindow() heightPx=[" + heightPx + "], window=[" + window + "].");
        Window w = window;
        // A transparent background, full width and bottom gravity show the content as a full-width
        // panel of heightPx at the bottom of the screen.
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams px = w.getAttributes();
        px.width = FrameLayout.LayoutParams.MATCH_PARENT;
        px.height = heightPx;
        px.gravity = Gravity.BOTTOM;
        w.setAttributes(px);
    }

    /**
     * Takes effect at the next setupWindow call; passing 0 lets setupWindow compute the height
     * again.
     */
    public DialogLight setHeightPx(int heightPx) {
        this.heightPx = heightPx;
        return this;
    }
}
