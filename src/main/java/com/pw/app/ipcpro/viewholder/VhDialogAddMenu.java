/*
 * Finds two OptionStateLinearLayout rows under the given root by ID and exposes them as public
 * fields. LAYOUT_RES names the layout the root should be inflated from.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;

public class VhDialogAddMenu {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_add_menu;
    public OptionStateLinearLayout vAddDeviceLayout;
    public OptionStateLinearLayout vAddGroupLayout;

    public VhDialogAddMenu(View v) {
        vAddDeviceLayout = (OptionStateLinearLayout) v.findViewById(R.id.vAddDeviceLayout);
        vAddGroupLayout = (OptionStateLinearLayout) v.findViewById(R.id.vAddGroupLayout);
    }
}
