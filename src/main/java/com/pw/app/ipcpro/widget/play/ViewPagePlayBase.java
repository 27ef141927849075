/*
 * Abstract controller for a playback page that owns no view itself and reaches one through
 * getViewPlaybackDisplay. Event listeners are kept in its own ViewEventDispatcher, separate from
 * the one inside the play view. Device ability updates are passed on to the play view when it
 * supports them. Helpers swap an ImageView's icon while switching its enabled and clickable flags
 * together.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;
import android.widget.ImageView;

import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

/**
 * 抽象UI基类(控制、管理ViewCloudPlayBase对象)
 */
public abstract class ViewPagePlayBase implements ItrViewPlayback, ItrEventDispatcher, ItrAbilityOrder {

    /**
     * 最大进度
     */
    protected static final int MAX_PROGRESS = 1000;

    private static final String TAG = "ViewPageCloudPlayBase";

    /**
     * Separate from the play view's dispatcher, so a listener has to be added to whichever object
     * raises the event.
     */
    private ItrEventDispatcher mEventDispatcher = new ViewEventDispatcher();

    public abstract ViewCloudPlayBase getViewPlaybackDisplay();

    public abstract void handleControllerEvent(int event);

    public boolean isSplit() {
        return false;
    }

    public void switchPreviewMode(int mode, boolean immediately) {
        // default
    }

    public void updatePreviewUi(int previewMode, boolean landscape) {
        // default
    }

    /**
     * A null view is ignored; otherwise the icon is replaced and the view is made clickable and
     * enabled.
     */
    public void setFuncViewEnabled(ImageView view, int imgRes) {
        if (null == view) {
            return;
        }
        view.setImageResource(imgRes);
        view.setClickable(true);
        view.setEnabled(true);
    }

    /**
     * The disabling counterpart of setFuncViewEnabled: it swaps the icon and turns off both click
     * handling and the enabled state.
     */
    public void setFuncViewDisabled(ImageView view, int imgRes) {
        if (null == view) {
            return;
        }
        view.setImageResource(imgRes);
        view.setClickable(false);
        view.setEnabled(false);
    }

    @Override
    public void addViewListener(int eventType, ItrPlaybackViewListener listener) {
        mEventDispatcher.addViewListener(eventType, listener);
    }

    @Override
    public void removeViewListener(int eventType, ItrPlaybackViewListener listener) {
        mEventDispatcher.removeViewListener(eventType, listener);
    }

    @Override
    public void callbackEvent(View view, int eventType, Object data) {
        mEventDispatcher.callbackEvent(view, eventType, data);
    }

    /**
     * 同步设备的能力集，保证当前UI和设备匹配
     *
     * @param devOrder 设备的能力集
     */
    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        ViewCloudPlayBase playback = getViewPlaybackDisplay();
        // A null display fails the instanceof check, so nothing happens before the play view
        // exists or when it does not take ability updates.
        if (playback instanceof ItrAbilityOrder) {
            ((ItrAbilityOrder) playback).updateAbilityOrder(devOrder);
        }
    }
}
