/*
 * Hold-to-talk touch listener for presenter.dialogTalk. Pressing marks the mic as selected, checks
 * RECORD_AUDIO, mutes playback audio and starts a talk session through the DeviceTalkManager
 * singleton. Lifting or cancelling the touch unselects the mic and posts -1 to liveDataTalkData.
 * It then stops and releases the session. When the permission is missing, the request goes to
 * PresenterRealPlaySplit$69$1 and no talk starts for that press.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.sdk.android.device.DeviceTalkManager;

class PresenterRealPlaySplit$69 implements View.OnTouchListener {
    final PresenterRealPlaySplit presenter;

    public PresenterRealPlaySplit$69(PresenterRealPlaySplit presenter) {
        this.presenter = presenter;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil.infoFormat("dialogTalk onTouch, action: %d", event.getAction());
        // Masking removes the pointer-index bits, so the switch compares against the plain action
        // codes.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                presenter.dialogTalk.setMicSelected(true);
                // The mic stays selected while the permission popup runs; the later UP or CANCEL
                // still resets it.
                if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    LogUtil.info("dialogTalk RECORD_AUDIO not granted");
                    PermissionPopupHelper.requestWithInstructPopup(presenter.getFragmentActivity(), presenter.vh.vBack, new PresenterRealPlaySplit$69$1(this), "MICROPHONE");
                    // Returns true so this gesture's UP and CANCEL events keep arriving here.
                    return true;
                }
                LogUtil.info("dialogTalk RECORD_AUDIO granted");
                // Playback audio is turned off before talking starts.
                presenter.vm.setAudioEnabled(false);
                // init must run before startTalk, binding the session to this activity and device.
                DeviceTalkManager.getInstance().init(presenter.getFragmentActivity(), presenter.vm.getDeviceId(), false);
                DeviceTalkManager.getInstance().startTalk();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                presenter.vm.setAudioEnabled(presenter.vm.isAudioEnabled());
                presenter.dialogTalk.setMicSelected(false);
                presenter.vm.liveDataTalkData.postValue(-1);
                // stopTalk comes before release, so the session is ended before its resources are
                // freed.
                DeviceTalkManager.getInstance().stopTalk();
                DeviceTalkManager.getInstance().release();
                break;
        }
        // Consuming every event keeps the view sending the rest of the gesture, which the
        // UP/CANCEL branch needs to end the talk.
        return true;
    }
}
