/*
 * Looks up the views of one page once, in the constructor, and keeps each one in a public field so
 * that other code can read and change it without calling findViewById again. The class holds no
 * other state and has no methods. If an id is absent under the given root, its field stays null.
 * If the view at an id is not of the field's class, construction throws ClassCastException.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;
import com.un.componentax.widget.SwitchNoWatch;
import com.un.componentax.widget.cardview.CardView;

public class VhOnvif {
    /**
     * This field is public, static and not final, so any code can reassign it. The constructor
     * never reads it, so the root passed in alone decides which views are found.
     */
    public static int LAYOUT_RES = R.layout.layout_page_onvif;

    public LinearLayout vBack;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vChangeOnvifPwd;
    public CardView vSetIpLayout;
    public LinearLayout vSettingIp, vClipAccount;
    public EditTextNoWatch vIpAddress;
    public AppCompatTextView vIpMask, vGetFailTip, vChangeOrGet;

    /**
     * The fields with suffix 2 repeat, one for one, the five-field info and failure set declared
     * below them. Keep the two sets in step when adding a view to either.
     */
    public LinearLayout vInfoLayout2;
    public AppCompatTextView vInfoText2;
    public LinearLayout vFailedLayout2;
    public AppCompatTextView vFailPrompt2, vRetry2;

    public LinearLayout vInfoLayout;
    public AppCompatTextView vInfoText;
    public LinearLayout vFailedLayout;
    public AppCompatTextView vFailPrompt, vRetry;

    public VhOnvif(View vRoot) {
        vBack = vRoot.findViewById(R.id.vBack);
        vSwitch = vRoot.findViewById(R.id.vSwitch);
        vChangeOnvifPwd = vRoot.findViewById(R.id.vChangeOnvifPwd);
        vSetIpLayout = vRoot.findViewById(R.id.vSetIpLayout);
        vSettingIp = vRoot.findViewById(R.id.vSettingIp);
        vClipAccount = vRoot.findViewById(R.id.vClipAccount);
        vIpAddress = vRoot.findViewById(R.id.vIpAddress);
        vIpMask = vRoot.findViewById(R.id.vIpMask);
        vGetFailTip = vRoot.findViewById(R.id.vGetFailTip);
        vChangeOrGet = vRoot.findViewById(R.id.vChangeOrGet);

        vInfoLayout2 = vRoot.findViewById(R.id.vInfoLayout2);
        vInfoText2 = vRoot.findViewById(R.id.vInfoText2);
        vFailedLayout2 = vRoot.findViewById(R.id.vFailedLayout2);
        vFailPrompt2 = vRoot.findViewById(R.id.vFailPrompt2);
        vRetry2 = vRoot.findViewById(R.id.vRetry2);

        vInfoLayout = vRoot.findViewById(R.id.vInfoLayout);
        vInfoText = vRoot.findViewById(R.id.vInfoText);
        vFailedLayout = vRoot.findViewById(R.id.vFailedLayout);
        vFailPrompt = vRoot.findViewById(R.id.vFailPrompt);
        vRetry = vRoot.findViewById(R.id.vRetry);
    }
}
