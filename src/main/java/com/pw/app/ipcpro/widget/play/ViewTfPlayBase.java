/*
 * Holds the playback state shared by the card playback views: the card state, whether cloud
 * storage is supported or available, whether a recording exists, and the bound device. Each state
 * setter stores its value and then calls the abstract updateTfState. Subclasses implement that
 * call by passing their own panel views to updateAbnormalStateUi, which reads the stored fields to
 * choose which texts and which subscribe button to show. A subscribe click is reported upward as
 * an event through callbackEvent.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.app.ipcpro.utils.CloudSupportUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public abstract class ViewTfPlayBase extends BaseIpcPlayView {
    /**
     * updateAbnormalStateUi treats any value other than 0 or -1 as a card error.
     */
    public int tfState = 0;// 0: 卡存储正常，-1：卡不存在
    public boolean cloudSupported = true; // Support cloud storage
    public boolean cloudAvailable = false; //  Cloud storage is available
    public boolean playbackExisted = true; // Playback is existed
    public boolean supportTfFullState;
    public PwDeviceBase device;

    public ViewTfPlayBase(@NonNull final Context context) {
        super(context, null);
    }

    public ViewTfPlayBase(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public abstract void onFirstVideoFrame(int width, int height);

    public void setDevice(@NonNull PwDeviceBase dev) {
        device = dev;
        // Setting a device recomputes cloud support for it, which also refreshes the state panel.
        setCloudSupported(CloudSupportUtils.isCloudSupported(hostContext, dev));
    }

    public abstract void updateTfState(int tfState, boolean cloudSupported, boolean cloudAvailable, boolean playbackExisted);

    public void onSubscribeClick() {
        // Reports event type 15 with this view as the source and no extra data.
        callbackEvent(this, 15, null);
    }

    public boolean isPlaybackExisted() {
        return playbackExisted;
    }

    public boolean isPlaybackEnabled() {
        // Disabled by default; subclasses override this with their delegate's mode check.
        return false;
    }

    public boolean isTfNormal() {
        return tfState == 0;
    }

    public void onStopPlay() {
        // For override
    }

    public void setCloudAvailable(boolean enable) {
        cloudAvailable = enable;
        // Like the other state setters, it stores the value first so that updateTfState, and
        // through it updateAbnormalStateUi, sees the new field.
        updateTfState(tfState, cloudSupported, cloudAvailable, playbackExisted);
    }

    public void setCloudSupported(boolean supported) {
        cloudSupported = supported;
        updateTfState(tfState, cloudSupported, cloudAvailable, playbackExisted);
    }

    public void setPlaybackExisted(boolean existed) {
        Logger3.debug("[ViewTfPlayBase]updatePlaybackExisted() existed = [" + existed + "]");
        playbackExisted = existed;
        updateTfState(tfState, cloudSupported, cloudAvailable, playbackExisted);
    }

    public void setSupportTfFullState(boolean supportTfFullState) {
        // Does not refresh the panel; the next updateAbnormalStateUi passes this flag to ResHelper
        // when it builds an error tip.
        this.supportTfFullState = supportTfFullState;
    }

    public void setTfState(int tfState) {
        Logger3.debug("ViewTfPlayBase[DeviceTfState]setTfState - tfState: " + tfState);
        this.tfState = tfState;
        updateTfState(this.tfState, cloudSupported, cloudAvailable, playbackExisted);
    }

    /**
     * Decides in this order: a recording exists, then local mode or a normal card or a shared
     * device, then a missing card, then any other card error. Only the first case that matches
     * takes effect, except that cloud availability can override the missing-card texts.
     */
    public void updateAbnormalStateUi(@NonNull LinearLayout vState,
                                         @NonNull TextView vMainText, @NonNull TextView vSubText, @NonNull TextView vSubscribe) {
        Logger3.debug("ViewTfPlayBase[DeviceTfState]updateTfPlaybackAbnormalStateUi - mTfState: " + tfState
                + ", mCloudAvailable: " + cloudAvailable + ", mCloudSupported: " + cloudSupported
                + ", mPlaybackExisted: " + playbackExisted);

        // When a recording exists the whole panel is hidden whatever the card or cloud state is.
        if (playbackExisted) {
            vState.setVisibility(View.GONE);
            return;
        }

        // In these cases only the plain no-video message is shown, with no subscribe prompt.
        if (PwSdk.PwModuleSystem.isLocalMode() || isTfNormal()
                || (device != null && device.isShared())) {
            vState.setVisibility(View.VISIBLE);
            vMainText.setVisibility(View.VISIBLE);
            vMainText.setText(R.string.str_new_ui_tf_no_video);
            vSubText.setVisibility(View.GONE);
            vSubscribe.setVisibility(View.GONE);
        } else if (tfState == -1) {
            vState.setVisibility(View.VISIBLE);
            // 不支持云存储
            if (!cloudSupported) {
                vMainText.setVisibility(View.VISIBLE);
                vMainText.setText(R.string.str_tip_tf_insert_sd);
                vSubText.setVisibility(View.GONE);
                vSubscribe.setVisibility(View.GONE);
            } else {
                vMainText.setVisibility(View.GONE);
                vSubText.setVisibility(View.VISIBLE);
                vSubText.setText(R.string.str_no_sd_found_please_subscribe);
                vSubscribe.setVisibility(View.VISIBLE);
            }

            // Runs after the support check so that it overrides it. With tfState -1, cloud
            // supported and cloud available, the subscribe button set visible just above ends up
            // hidden, and both the main text and the sub text are shown.
            if (this.cloudAvailable) {
                vMainText.setVisibility(View.VISIBLE);
                vMainText.setText(R.string.str_no_sd_card_detected_have_cloud);
                vSubText.setVisibility(View.VISIBLE);
                vSubText.setText(R.string.str_insert_sd_or_check_cloud_recording);
                vSubscribe.setVisibility(View.GONE);
            }

        } else {
            vState.setVisibility(View.VISIBLE);
            vMainText.setVisibility(View.VISIBLE);
            vMainText.setText(R.string.str_tf_card_abnormal);
            vSubText.setVisibility(View.VISIBLE);
            // The sub text depends on the exact error code and on whether full-card states are
            // supported.
            vSubText.setText(ResHelper.getTfErrorStateTipString(hostContext, supportTfFullState, tfState));

            vSubscribe.setVisibility(View.GONE);
        }
    }

}
