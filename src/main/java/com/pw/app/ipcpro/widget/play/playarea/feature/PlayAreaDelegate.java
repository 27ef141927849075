/*
 * Callbacks a play area sends to its host. onMultiLensZoomChanged is the only abstract method;
 * every other method has an empty default, so implementers override only what they need. Because
 * the interface extends the colorize callback, implementers also inherit its optional reminder
 * click.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;

public interface PlayAreaDelegate extends ItfAbilityAiColorizeCallback {

    default void cancelCleanMsg() {}

    default void sendCleanMsg() {}

    default void setCleanMsgNoDelayed() {}


    default void sendShowMsg() {}

    default void sendSwitchMsg() {}


    default void videoClicked(boolean isLaser) {}

    /**
     * 回调多镜头计算后的缩放等级
     */
    void onMultiLensZoomChanged(int chnId, int scale, int indexValidLens);


    default void dragSetPosition(int chnId, PtzPositionTarget p) {}

    default void setZoomAndScreenScaled(boolean isZoomMode) {}

}
