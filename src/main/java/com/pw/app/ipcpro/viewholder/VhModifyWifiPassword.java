/*
 * Binds two parallel input sets, each made of a row, an AppCompatEditText, a clear image and a
 * hide/show image, with the 2-suffixed set mirroring the first. It also binds a back row and the
 * Button vModify, and looks up every view once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class VhModifyWifiPassword {
    public static int LAYOUT_RES = R.layout.layout_page_modify_wifi_password;
    public LinearLayout vBack;
    public LinearLayout vClipPsw;
    /**
     * This class reads nothing from the edit text fields and compares nothing between vPsw and
     * vPsw2. It only stores the references.
     */
    public AppCompatEditText vPsw;
    public AppCompatImageView vClearPsw;
    public AppCompatImageView vHideShowPsw;
    public LinearLayout vClipPsw2;
    public AppCompatEditText vPsw2;
    public AppCompatImageView vClearPsw2;
    public AppCompatImageView vHideShowPsw2;
    /**
     * A framework Button rather than an AppCompat type, so the layout's view for this id must be a
     * Button or a subclass of it.
     */
    public Button vModify;

    public VhModifyWifiPassword(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vClipPsw = (LinearLayout) itemView.findViewById(R.id.vClipPsw);
        vPsw = (AppCompatEditText) itemView.findViewById(R.id.vPsw);
        vClearPsw = (AppCompatImageView) itemView.findViewById(R.id.vClearPsw);
        vHideShowPsw = (AppCompatImageView) itemView.findViewById(R.id.vHideShowPsw);
        vClipPsw2 = (LinearLayout) itemView.findViewById(R.id.vClipPsw2);
        vPsw2 = (AppCompatEditText) itemView.findViewById(R.id.vPsw2);
        vClearPsw2 = (AppCompatImageView) itemView.findViewById(R.id.vClearPsw2);
        vHideShowPsw2 = (AppCompatImageView) itemView.findViewById(R.id.vHideShowPsw2);
        vModify = (Button) itemView.findViewById(R.id.vModify);
    }
}
