/*
 * Shows a picture recognition result through its presenter. On back, the presenter deletes the
 * folder and the key still falls through to default handling, so the screen closes.
 */
package com.pw.app.ipcpro.component.aidetection;

import android.view.KeyEvent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.aidetection.PresenterPictureRecognitionResult;

public class ActivityPictureRecognitionResult extends ActivityWithPresenter {

    PresenterPictureRecognitionResult presenter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.deleteFolder();
        }
        return super.onKeyDown(keyCode, event);
    }
}
