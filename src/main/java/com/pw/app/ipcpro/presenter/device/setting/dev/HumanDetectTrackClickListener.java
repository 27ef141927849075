/*
 * Turns human detection on only after linkage tracking is enabled, so one switch change drives two
 * device settings in order. A click shows a modal progress dialog and starts the asynchronous
 * linkage request on the page. When the result arrives, the dialog is closed and the outcome is
 * handled on the UI thread.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.log2.Logger3;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.utils.ToastUtils;

class HumanDetectTrackClickListener implements View.OnClickListener {
    final PresenterDevAlarmPage page;
    /**
     * Value passed to the human-detect setting once linkage succeeds.
     */
    final boolean isHumanDetectOn;

    public HumanDetectTrackClickListener(PresenterDevAlarmPage page, boolean isHumanDetectOn) {
        this.page = page;
        this.isHumanDetectOn = isHumanDetectOn;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the clicked view's context to be a FragmentActivity, or it throws
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) v.getContext();
        DialogProgressModal.getInstance().postShow(activity);
        page.setLinkageTrackEnableAsync(new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(final Boolean success) {
                Logger3.info("PresenterDevAlarmPage setHumanDetectTrackSwitchOnWithCheckLinkage - setLinkageTrackEnableAsync onCallback: " + success);
                DialogProgressModal.getInstance().postClose();
                // Posts the view change and toast to the UI thread; runOnUiThread runs them at
                // once if already there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            page.setHumanDetectSwitchSetting(0, isHumanDetectOn);
                        } else {
                            // Linkage could not be enabled: revert the switch and report the failure
                            page.vh.vBarHumanDetect.setBarSwitchStyleChecked(false);
                            ToastUtils.showToastRes(activity, R.string.str_set_fail);
                        }
                    }
                });
            }
        });
    }
}
