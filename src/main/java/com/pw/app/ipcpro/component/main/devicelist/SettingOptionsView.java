/*
 * Builds a white panel with two action boxes, one for a single device and one for a device group;
 * setData picks the box and the target ids and rebuilds it through setupUi. The device box decides
 * which actions to show from the device repository, the cached cloud state, the upgrade and alarm
 * repositories, and a stored per-user flag, then re-justifies its flex layout. Every button shares
 * one throttled listener that calls the Callback method for that button with the device id or the
 * group id. Style and ids are saved in a Bundle wrapped around the parent's state, and restoring
 * them runs setupUi again.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.JustifyContent;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.utils.CloudSupportUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceListSettings;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.storage.MmkvUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingOptionsView extends FrameLayout {
    private static final String TAG = "SettingsPopupWindow";

    /**
     * Bundle keys for onSaveInstanceState and onRestoreInstanceState; KEY_PARENT holds the
     * FrameLayout's own saved state.
     */
    public static final String KEY_STYLE = "key_style";
    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final String KEY_PARENT = "key_parent";

    public static final int STYLE_DEVICE = 0;
    public static final int STYLE_GROUP = 1;

    private final Context mContext;
    private Callback mCallback;
    private VhDeviceListSettings vh;

    /**
     * Source-retention IntDef that lets lint hold the style argument of setData to the two
     * constants; nothing checks it at run time.
     */
    @IntDef(value = {
            STYLE_DEVICE,
            STYLE_GROUP,
    })
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface Style {
    }

    @Style
    private int mStyle;

    /**
     * Zero is the unset value; isBindData never matches when both ids are zero.
     */
    private int mGroupId;
    private int mDeviceId;

    public SettingOptionsView(Context context) {
        super(context);
        mStyle = STYLE_DEVICE;

        mContext = context;
        // The layout is inflated as children of this view, and the view holder finds its views
        // under it.
        ViewGroup parent = this;

        inflate(context, R.layout.layout_page_device_list_settings, parent);
        vh = new VhDeviceListSettings(parent);
        setBackground(new ColorDrawable(Color.WHITE));

        // Buttons are told apart by identity. Device actions pass mDeviceId, group actions pass
        // mGroupId, and clicks are dropped while no callback is set.
        OnClickListener listener = new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(@NonNull View view) {
                if (mCallback == null) {
                    return;
                }
                if (view == vh.vSnoozeLayout) {
                    mCallback.onSnoozeClick(SettingOptionsView.this, mDeviceId);
                } else if (view == vh.vShareLayout) {
                    mCallback.onShareClick(SettingOptionsView.this, mDeviceId);
                } else if (view == vh.vAlarmLayout) {
                    mCallback.onAlarmClick(SettingOptionsView.this, mDeviceId);
                } else if (view == vh.vMallLayout) {
                    mCallback.onMallClick(SettingOptionsView.this, mDeviceId);
                } else if (view == vh.vLensMatchingLayout) {
                    mCallback.onLensMatching(SettingOptionsView.this, mDeviceId);
                } else if (view == vh.vCloudLayout) {
                    mCallback.onCloudClick(SettingOptionsView.this, mDeviceId);
                } else if (view == vh.vSettingLayout) {
                    mCallback.onSettingClick(SettingOptionsView.this, mDeviceId);
                } else if (view == vh.vRenameLayout) {
                    mCallback.onGroupRenameClick(SettingOptionsView.this, mGroupId);
                } else if (view == vh.vSelectLayout) {
                    mCallback.onGroupSelectDeviceClick(SettingOptionsView.this, mGroupId);
                } else if (view == vh.vDisbandLayout) {
                    mCallback.onGroupDisbandClick(SettingOptionsView.this, mGroupId);
                } else if (view == vh.vClose) {
                    mCallback.onCloseClick(SettingOptionsView.this);
                }
            }
        };
        vh.vSnoozeLayout.setOnClickListener(listener);
        vh.vShareLayout.setOnClickListener(listener);
        vh.vAlarmLayout.setOnClickListener(listener);
        vh.vMallLayout.setOnClickListener(listener);
        vh.vCloudLayout.setOnClickListener(listener);
        vh.vSettingLayout.setOnClickListener(listener);
        vh.vLensMatchingLayout.setOnClickListener(listener);
        vh.vRenameLayout.setOnClickListener(listener);
        vh.vSelectLayout.setOnClickListener(listener);
        vh.vDisbandLayout.setOnClickListener(listener);
        vh.vClose.setOnClickListener(listener);
    }

    /**
     * Counts the visible children of the device box. Two or fewer, for example only alarm and
     * settings, are spread with SPACE_AROUND; three or more are packed from the start with
     * FLEX_START.
     */
    private void setFlexBoxJustifyContent() {
        int count = vh.vBoxDevice.getChildCount(), validCount = 0;
        for (int i = 0; i < count; i++) {
            View child = vh.vBoxDevice.getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                validCount++;
            }
        }
        if (validCount <= 2) {
            vh.vBoxDevice.setJustifyContent(JustifyContent.SPACE_AROUND);
        } else {
            vh.vBoxDevice.setJustifyContent(JustifyContent.FLEX_START);
        }
    }

    private void setupSingleDeviceUi() {
        Logger3.info("showSettingOptionsView  setupSingleDeviceUi  start");
        // The device can be null when the repository does not know the id; a null device is
        // handled the same way as a shared one.
        PwDeviceBase mPwDevice = DataRepoDevice.getInstance().getDevice(mDeviceId);
        PwSdkManager sdkManager = PwSdkManager.getInstance();
        // These actions are made visible first because the same view is reused across setData
        // calls and the branches below only hide them.
        vh.vMallLayout.setVisibility(VISIBLE);
        vh.vShareLayout.setVisibility(VISIBLE);
        vh.vCloudLayout.setVisibility(VISIBLE);
        vh.vAlarmLayout.setVisibility(VISIBLE);
        // Null or shared devices lose the cloud, mall, share, upgrade-badge and lens-matching
        // items, while alarm and settings stay.
        if (mPwDevice == null || mPwDevice.isShared()) {
            vh.vCloudLayout.setVisibility(GONE);
            vh.vMallLayout.setVisibility(GONE);
            vh.vShareLayout.setVisibility(GONE);
            vh.vNeedUpgrade.setVisibility(GONE);
            vh.vLensMatchingLayout.setVisibility(GONE);
        } else {
            vh.vMallLayout.setEnabled(true);
            vh.vCloudState.setVisibility(VISIBLE);
            // An unsupported device hides the whole cloud item; otherwise the cached validity
            // picks the active or the inactive badge.
            if (!CloudSupportUtils.isCloudSupported(mContext, mPwDevice)) {
                vh.vCloudLayout.setVisibility(GONE);
            } else if (sdkManager.isCloudValidityFromCache(mDeviceId)) {
                vh.vCloudState.setBackgroundResource(R.drawable.shape_corner_cloud_able);
                vh.vCloudState.setText(ResourceUtils.readString(mContext, R.string.str_cloud_plan_active));
            } else {
                vh.vCloudState.setBackgroundResource(R.drawable.shape_corner_cloud_disable);
                vh.vCloudState.setText(ResourceUtils.readString(mContext, R.string.str_cloud_plan_inactive));
            }

            // The mall icon is changed only for online devices; offline devices keep whatever icon
            // the layout or an earlier call set.
            if (mPwDevice.isOnline()) {
                vh.vMallIcon.setImageResource(R.drawable.vector_device_list_mall);
            }
            // Order matters: a non-pan device is hidden first, then any device with option 17,
            // even if it also has option 10. Option 10 depends on the per-user linkage flag, and
            // gun-ball support needs the device to be online.
            if (!mPwDevice.isPan()) {
                vh.vLensMatchingLayout.setVisibility(GONE);
            } else if (mPwDevice.isOption17()) {
                vh.vLensMatchingLayout.setVisibility(GONE);
            } else if (mPwDevice.isOption10()) {
                //需要联动的时候 才需要跟追
                vh.vLensMatchingLayout.setVisibility(isAppConfLinkageTracDisable() ? GONE : VISIBLE);
            } else if (mPwDevice.isSupportGunBall() && mPwDevice.isOnline()) {
                //枪球二合一才可以进入镜头匹配
                vh.vLensMatchingLayout.setVisibility(VISIBLE);
            } else {
                vh.vLensMatchingLayout.setVisibility(GONE);
            }

            final DataRepoDeviceUpgrade repoUpgrade = DataRepoDeviceUpgrade.getInstance();
            boolean isNeedUpgrade = repoUpgrade.isNeedUpgrade(mDeviceId);
            boolean isUpdateTimeOut = repoUpgrade.isUpdateTimeOut(mDeviceId);
            // The upgrade badge shows only when the device is online, needs an upgrade, and the
            // upgrade check has not timed out.
            if (!mPwDevice.isOnline() || !isNeedUpgrade || isUpdateTimeOut) {
                vh.vNeedUpgrade.setVisibility(GONE);
            } else {
                vh.vNeedUpgrade.setVisibility(VISIBLE);
            }
            // 4G support makes the final decision on the mall item, overriding the VISIBLE set at
            // the top.
            if (mPwDevice.isSupport4g()) {
                vh.vMallLayout.setVisibility(VISIBLE);
            } else {
                vh.vMallLayout.setVisibility(GONE);
            }
        }
        updateNewAlarmUi(mPwDevice);

        // Snooze is hidden for every device in this method.
        vh.vSnoozeLayout.setVisibility(GONE);
        // Must run after all the visibility changes above, because it counts visible children.
        setFlexBoxJustifyContent();
    }

    private void setupUi() {
        // In group style, the device box is hidden without running setupSingleDeviceUi, so its
        // last device state is left in place.
        if (mStyle == STYLE_GROUP) {
            vh.vBoxGroup.setVisibility(VISIBLE);
            vh.vBoxDevice.setVisibility(GONE);
        } else {
            vh.vBoxDevice.setVisibility(VISIBLE);
            vh.vBoxGroup.setVisibility(GONE);
            setupSingleDeviceUi();
        }
    }

    /**
     * The new-alarm dot shows only when the alarm repository has a nonzero last alarm time; it is
     * always hidden for a null device or an isDifServer device.
     */
    private void updateNewAlarmUi(PwDeviceBase data) {
        if (data == null) {
            vh.vNewAlarm.setVisibility(GONE);
            return;
        }
        if (data.isDifServer()) {
            vh.vNewAlarm.setVisibility(GONE);
            return;
        }
        final int sn = data.getDeviceId();
        long lastAlarmTime = DataRepoAlarm.getInstance().getDeviceLastAlarmTime(sn);
        if (lastAlarmTime != 0L) {
            vh.vNewAlarm.setVisibility(VISIBLE);
        } else {
            vh.vNewAlarm.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still receive the touch through super, but its result is dropped; returning
        // true claims every touch, including taps on empty areas of the panel.
        super.dispatchTouchEvent(ev);

        // 禁止主控件响应子控件的点击事件
        return true;
    }

    public boolean isAddedParent(@NonNull ViewGroup parent) {
        // True only while this view is attached directly to the given parent.
        return parent == getParent();
    }

    public boolean isAppConfLinkageTracDisable() {
        AppClient client = AppClient.getInstance();
        // The flag is stored per user id; the default of false means option-10 devices show lens
        // matching unless the flag has been set.
        boolean appConfLinkage = MmkvUtil.getBoolean("key_appConfLinkageTracDisable_" + client.getUserId(), false);
        Logger3.info(TAG + " isAppConfLinkageTracDisable: " + appConfLinkage);
        return appConfLinkage;
    }

    public boolean isBindData(int style, int groupId, int deviceId) {
        // Lets a caller skip setData when the panel already shows the same target; for example,
        // (STYLE_DEVICE, 0, 42) matches only a device-style panel bound to device 42. Both ids
        // zero never match.
        return ((groupId != 0 || deviceId != 0) && style == mStyle && groupId == mGroupId && mDeviceId == deviceId);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle did not come from onSaveInstanceState below, so it goes to
        // super unchanged.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }

        Bundle bundle = (Bundle) state;
        mStyle = bundle.getInt(KEY_STYLE, STYLE_DEVICE);
        mGroupId = bundle.getInt(KEY_GROUP_ID, 0);
        mDeviceId = bundle.getInt(KEY_DEVICE_ID, 0);
        // Hands the parent's own state back to FrameLayout in the form it originally saved.
        super.onRestoreInstanceState(bundle.getParcelable(KEY_PARENT));

        // Rebuilds the visible actions from the restored style and ids.
        setupUi();
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PARENT, parcelable);
        bundle.putInt(KEY_STYLE, mStyle);
        bundle.putInt(KEY_GROUP_ID, mGroupId);
        bundle.putInt(KEY_DEVICE_ID, mDeviceId);
        return bundle;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Applies the new target at once; calling it again with the same values re-reads the
     * repositories and refreshes the panel.
     */
    public void setData(@Style int style, int groupId, int deviceId) {
        mStyle = style;
        mGroupId = groupId;
        mDeviceId = deviceId;
        setupUi();
    }

    public interface Callback {
        void onSnoozeClick(View view, int deviceId);

        void onShareClick(View view, int deviceId);

        void onAlarmClick(View view, int deviceId);

        void onCloudClick(View view, int deviceId);

        void onSettingClick(View view, int deviceId);

        void onMallClick(View view, int deviceId);

        void onLensMatching(View view, int deviceId);

        void onGroupRenameClick(View view, int groupId);

        void onGroupSelectDeviceClick(View view, int groupId);

        void onGroupDisbandClick(View view, int groupId);

        void onCloseClick(View view);
    }
}
