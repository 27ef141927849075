/*
 * Holds the settings page's back control, scroll container and four OptionBarView rows. Each is
 * found once by id in the View inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;

public class VhAppSettingSetting {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_setting;
    public LinearLayout vBack;
    public NestedScrollView vContainerScroll;
    public LinearLayout vContainerLayout;
    /**
     * Labels, values and click handlers of these rows are not set here, so each row stays as the
     * layout defines it until a caller configures it.
     */
    public OptionBarView vNotificationPushLayout;
    public OptionBarView vThirdPartyAdLayout;
    public OptionBarView vScreenBrightnessLayout;
    public OptionBarView vClearCacheLayout;
    public VhAppSettingSetting(View v) {

        vBack = v.findViewById(R.id.vBack);
        vContainerScroll = v.findViewById(R.id.vContainerScroll);
        vContainerLayout = v.findViewById(R.id.vContainerLayout);

        vNotificationPushLayout = v.findViewById(R.id.vNotificationPushLayout);
        vThirdPartyAdLayout = v.findViewById(R.id.vThirdPartyAdLayout);
        vScreenBrightnessLayout = v.findViewById(R.id.vScreenBrightnessLayout);
        vClearCacheLayout = v.findViewById(R.id.vClearCacheLayout);
    }
}
