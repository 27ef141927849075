/*
 * Declares setters that turn colorize on or off overall, set it for one channel, and fold or
 * unfold a reminder view.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

public interface ItfAbilityAiColorize {

    void setAiColorizeEnabled(boolean isEnable);

    void setVideoFrameAiColorize(int ch, boolean isAiColorize);

    void setAiRemindViewFoldState(boolean fold);

}
