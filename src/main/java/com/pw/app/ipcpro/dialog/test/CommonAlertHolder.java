/*
 * Holds a static DialogCommonAlert that RightButtonClickListener reads on click.
 */
package com.pw.app.ipcpro.dialog.test;

import com.calviza.shared_ui.dialog.DialogCommonAlert;

public class CommonAlertHolder {

    public static DialogCommonAlert alert;
}
