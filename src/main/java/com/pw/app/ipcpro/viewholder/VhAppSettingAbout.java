/*
 * Resolves the about page's widgets once from the View inflated from LAYOUT_RES and exposes them
 * as public fields for callers to read and change directly. The scroll view and its container, the
 * version text, the pressable rows, the contact group and the filing label are looked up
 * independently. No listeners, text or visibility are set here, so every widget starts as the
 * layout defines it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;

public class VhAppSettingAbout {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_about;

    /**
     * Found by the id root inside v, so it is v itself or one of its descendants, not necessarily
     * the View passed in.
     */
    public LinearLayout root;
    public LinearLayout vBack;

    public NestedScrollView vScrollView;
    public LinearLayout vContainer;

    public AppCompatTextView vCurrAppVer;

    public LisPressFrameLayout vUserAgreementLayout;
    public LisPressFrameLayout vPrivacyPolicyLayout;
    public LisPressFrameLayout vPermissionSettingLayout;
    public LisPressFrameLayout vPersonalInfoListLayout;
    public LisPressFrameLayout vSharingInfoListLayout;

    // vContactUs
    public LinearLayout vContactUsLayout;
    /**
     * Typed as plain TextView while its siblings use AppCompatTextView. The cast accepts any
     * TextView subclass the layout declares.
     */
    public TextView vContactTitle;
    public LinearLayout vContactUs;
    public AppCompatTextView vContactUsText;

    public FrameLayout vFlIcpFilings;
    public AppCompatTextView vIcpFilings;

    /**
     * Each lookup searches v and its descendants. An id missing from the inflated layout leaves
     * that field null, and a caller that dereferences it will throw NullPointerException.
     */
    public VhAppSettingAbout(View v) {

        root = v.findViewById(R.id.root);
        vBack = v.findViewById(R.id.vBack);

        vScrollView = v.findViewById(R.id.vScrollView);
        vContainer = v.findViewById(R.id.vContainer);

        vCurrAppVer = v.findViewById(R.id.vCurrAppVer);

        vUserAgreementLayout = v.findViewById(R.id.vUserAgreementLayout);
        vPrivacyPolicyLayout = v.findViewById(R.id.vPrivacyPolicyLayout);
        vPermissionSettingLayout = v.findViewById(R.id.vPermissionSettingLayout);
        vPersonalInfoListLayout = v.findViewById(R.id.vPersonalInfoListLayout);
        vSharingInfoListLayout = v.findViewById(R.id.vSharingInfoListLayout);

        vContactUsLayout = v.findViewById(R.id.vContactUsLayout);
        vContactTitle = v.findViewById(R.id.vContactTitle);
        vContactUs = v.findViewById(R.id.vContactUs);
        vContactUsText = v.findViewById(R.id.vContactUsText);

        vFlIcpFilings = v.findViewById(R.id.vFlIcpFilings);
        vIcpFilings = v.findViewById(R.id.vIcpFilings);
    }
}
