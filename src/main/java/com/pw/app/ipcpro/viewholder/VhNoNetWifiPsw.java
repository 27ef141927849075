/*
 * Binds a Wi-Fi password change page: a back row, two password fields, two clear icons, two
 * show/hide icons and the modify button.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class VhNoNetWifiPsw {
    public static int LAYOUT_RES = R.layout.layout_page_modify_wifi_password;

    public LinearLayout vBack;
    public AppCompatEditText vPsw;
    public AppCompatImageView vClearPsw;
    public AppCompatImageView vClearPsw2;
    public AppCompatEditText vPsw2;
    public Button vModify;
    public AppCompatImageView vHideShowPsw;
    public AppCompatImageView vHideShowPsw2;

    /**
     * Holds references only; the constructor reads no text and sets no input type, so masking and
     * clearing fall to whatever code uses these fields.
     */
    public VhNoNetWifiPsw(View v) {
        vBack = v.findViewById(R.id.vBack);
        vPsw = v.findViewById(R.id.vPsw);
        vClearPsw = v.findViewById(R.id.vClearPsw);
        vClearPsw2 = v.findViewById(R.id.vClearPsw2);
        vPsw2 = v.findViewById(R.id.vPsw2);
        vModify = v.findViewById(R.id.vModify);
        vHideShowPsw = v.findViewById(R.id.vHideShowPsw);
        vHideShowPsw2 = v.findViewById(R.id.vHideShowPsw2);
    }
}
