/*
 * Binds the widgets of one inflated settings-page layout to public fields so calling code can
 * reach them without repeated lookups. The caller inflates LAYOUT_RES and passes the resulting
 * View to the constructor, which resolves each id once. The holder keeps no other state and adds
 * no behavior.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VhAppSetting {
    /**
     * Static and not final. The constructor never reads it, so the View passed in must come from
     * this layout, or the lookups below return null.
     */
    public static int LAYOUT_RES = R.layout.layout_page_app_setting;

    public LinearLayout llPersonalInfo;
    public CircleImageView ivAvatar;
    public AppCompatTextView vAccountName;
    public AppCompatTextView vRegion;
    public AppCompatImageView vArrow;

    public LinearLayout vAppSettingsLine;
    public LinearLayout vAppSettingsLineAbilityExploration;
    public LinearLayout vAppSettingsLine1;
    public LinearLayout vAppSettingInvoice;
    public LinearLayout vAppSettingsLine2;
    public LinearLayout vAppSettingsLineUPlus;

    public VhAppSetting(View v) {

        llPersonalInfo = v.findViewById(R.id.llPersonalInfo);
        ivAvatar = v.findViewById(R.id.ivAvatar);
        vAccountName = v.findViewById(R.id.vAccountName);
        vRegion = v.findViewById(R.id.vRegion);
        vArrow = v.findViewById(R.id.vArrow);

        vAppSettingsLine = v.findViewById(R.id.vAppSettingsLine);
        vAppSettingsLineAbilityExploration = v.findViewById(R.id.vAppSettingsLineAbilityExploration);
        vAppSettingsLine1 = v.findViewById(R.id.vAppSettingsLine1);
        vAppSettingInvoice = v.findViewById(R.id.vAppSettingInvoice);
        vAppSettingsLine2 = v.findViewById(R.id.vAppSettingsLine2);
        vAppSettingsLineUPlus = v.findViewById(R.id.vAppSettingsLineUPlus);
    }
}
