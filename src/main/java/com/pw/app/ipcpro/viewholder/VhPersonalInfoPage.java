/*
 * Finds the back control and eleven option bars under the given root once and keeps them in public
 * fields, so other code can bind each row directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhPersonalInfoPage {
    public static int LAYOUT_RES = R.layout.layout_page_personal_info_page;

    /**
     * This is typed as OptionStateImageView, unlike the LinearLayout back views in the other
     * holders, so the layout must use that class at this id.
     */
    public OptionStateImageView vBack;
    /**
     * Each bar is looked up by an id spelled the same as its field. Renaming one side without the
     * other leaves the field null.
     */
    public OptionBarView vBarUserAvatar, vBarUserAccount, vBarUserNicker, vBarRegion, vBarModifyPassword, vBarUserPhone, vBarUserEmail,
            vBar2faAuth, vBarThirdAccountBind, vBarUnregisterAccount, vBarLogoutAccount;

    public VhPersonalInfoPage(View vRoot) {
        vBack = vRoot.findViewById(R.id.vBack);
        vBarUserAvatar = vRoot.findViewById(R.id.vBarUserAvatar);
        vBarUserAccount = vRoot.findViewById(R.id.vBarUserAccount);
        vBarUserNicker = vRoot.findViewById(R.id.vBarUserNicker);
        vBarRegion = vRoot.findViewById(R.id.vBarRegion);
        vBarModifyPassword = vRoot.findViewById(R.id.vBarModifyPassword);
        vBarUserPhone = vRoot.findViewById(R.id.vBarUserPhone);
        vBarUserEmail = vRoot.findViewById(R.id.vBarUserEmail);
        vBar2faAuth = vRoot.findViewById(R.id.vBar2faAuth);
        vBarThirdAccountBind = vRoot.findViewById(R.id.vBarThirdAccountBind);
        vBarUnregisterAccount = vRoot.findViewById(R.id.vBarUnregisterAccount);
        vBarLogoutAccount = vRoot.findViewById(R.id.vBarLogoutAccount);
    }
}
