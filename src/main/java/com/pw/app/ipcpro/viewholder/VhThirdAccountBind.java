/*
 * Caches the back control and the vBarThirdGoogle option bar found in an already inflated view, so
 * page code can reach them through public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhThirdAccountBind {
    public static int LAYOUT_RES = R.layout.layout_page_third_account_bind_page;

    public OptionStateImageView vBack;
    public OptionBarView vBarThirdGoogle;

    /**
     * Each field stays null when the view has no descendant with the matching id.
     */
    public VhThirdAccountBind(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBarThirdGoogle = view.findViewById(R.id.vBarThirdGoogle);
    }
}
