/*
 * A single optional click callback whose empty default lets implementers ignore it.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

public interface ItfAbilityAiColorizeCallback {

    default void onClickAiColorizeRemind() {}

}
