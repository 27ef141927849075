/*
 * A single-method contract that hands a PwDevOrder to the implementer so it can update itself.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

import com.pw.sdk.pwsdkmodel.model.PwDevOrder;

public interface ItrAbilityOrder {

    void updateAbilityOrder(final PwDevOrder devOrder);
}
