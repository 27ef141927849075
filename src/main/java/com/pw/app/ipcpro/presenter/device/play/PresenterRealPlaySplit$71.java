/*
 * Touch listener that makes viewTalk a hold-to-talk button. ACTION_DOWN swaps in the talk-on icon,
 * checks RECORD_AUDIO, turns playback audio off and starts a DeviceTalkManager session. ACTION_UP
 * or ACTION_CANCEL restores the talk-off icon, posts -1 to liveDataTalkData, then stops and
 * releases the session. Without the permission, PresenterRealPlaySplit$71$1 receives the request
 * result and nothing is started.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.sdk.android.device.DeviceTalkManager;

class PresenterRealPlaySplit$71 implements View.OnTouchListener {
    final PresenterRealPlaySplit presenter;

    public PresenterRealPlaySplit$71(PresenterRealPlaySplit presenter) {
        this.presenter = presenter;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The mask leaves only the action code, dropping the pointer index bits.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                presenter.viewTalk.setTalkImg(R.drawable.vector_talk_on);
                if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    PermissionPopupHelper.requestWithInstructPopup(presenter.getFragmentActivity(), presenter.vh.vBack, new PresenterRealPlaySplit$71$1(this), "MICROPHONE");
                    // Consumes the press so the icon can still be reset when the finger lifts.
                    return true;
                }
                presenter.vm.setAudioEnabled(false);
                // The session is initialised before startTalk for the current device id.
                DeviceTalkManager.getInstance().init(presenter.getFragmentActivity(), presenter.vm.getDeviceId(), false);
                DeviceTalkManager.getInstance().startTalk();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                presenter.vm.setAudioEnabled(presenter.vm.isAudioEnabled());
                presenter.viewTalk.setTalkImg(R.drawable.vector_talk_off);
                presenter.vm.liveDataTalkData.postValue(-1);
                // Stop precedes release; the session is torn down in that order on every lift or
                // cancel.
                DeviceTalkManager.getInstance().stopTalk();
                DeviceTalkManager.getInstance().release();
                break;
        }
        // Returning true for every event keeps the gesture routed here until it ends.
        return true;
    }
}
