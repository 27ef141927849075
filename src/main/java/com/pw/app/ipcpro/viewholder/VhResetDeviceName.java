/*
 * Holds the three views of the reset-device-name page, each found once by id under the root passed
 * in. vName is the custom WithDelEditTextView, so a view of another class under that id fails the
 * cast here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.WithDelEditTextView;

public class VhResetDeviceName {

    public static int LAYOUT_RES = R.layout.layout_page_reset_device_name ;

    public LinearLayout vBack ;
    public WithDelEditTextView vName ;
    public AppCompatTextView vSave ;

    public VhResetDeviceName(View view) {
        vBack = view.findViewById(R.id.vBack) ;
        vName = view.findViewById(R.id.vName) ;
        vSave = view.findViewById(R.id.vSave) ;
    }
}
