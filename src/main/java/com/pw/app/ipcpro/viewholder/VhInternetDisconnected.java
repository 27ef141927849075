/*
 * Collects the views of the internet-disconnected page so screen code can set the title and react
 * to the controls. These are a title area with a bar, a back control and title text, a container,
 * and a try-again control.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhInternetDisconnected {
    public static int LAYOUT_RES = R.layout.layout_page_internet_disconnected;
    /**
     * Typed as LinearLayoutFitWindow, so the layout must declare that class, or a subclass, at
     * vWebTitleLayout or this cast fails.
     */
    public LinearLayoutFitWindow vWebTitleLayout;
    public LinearLayout vWebTitleBar;
    public LinearLayout vWebBack;
    public AppCompatTextView vWebTitle;
    public LinearLayout vWebContainer;
    /**
     * Uses OptionStateTextView rather than a plain text view; the layout must declare that class
     * or a subclass at vTryAgain.
     */
    public OptionStateTextView vTryAgain;

    public VhInternetDisconnected(View parent) {
        this.vWebTitleLayout = (LinearLayoutFitWindow) parent.findViewById(R.id.vWebTitleLayout);
        this.vWebTitleBar = (LinearLayout) parent.findViewById(R.id.vWebTitleBar);
        this.vWebBack = (LinearLayout) parent.findViewById(R.id.vWebBack);
        this.vWebTitle = (AppCompatTextView) parent.findViewById(R.id.vWebTitle);
        this.vWebContainer = (LinearLayout) parent.findViewById(R.id.vWebContainer);
        this.vTryAgain = (OptionStateTextView) parent.findViewById(R.id.vTryAgain);
    }
}
