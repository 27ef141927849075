/*
 * Binds a message interval page from an inflated view: a LinearLayout container, three option bars
 * for the 1, 5 and 10 minute choices, and a trailing tip text view. All are stored as public
 * fields for the page code to set up.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;

public class VhDevMessageIntervalPage {
    public static int LAYOUT_RES = R.layout.layout_page_dev_message_interval_page;

    public LinearLayout vContainerLayout;
    public OptionBarView vBarMessageInterval1Min;
    public OptionBarView vBarMessageInterval5Min;
    public OptionBarView vBarMessageInterval10Min;
    /**
     * This is the one text view here, and the view with this id must be an AppCompatTextView or a
     * subclass of it.
     */
    public AppCompatTextView vTvEndTip;

    /**
     * Each field is looked up in the given view. Any id absent from it leaves that field null
     * rather than failing here.
     */
    public VhDevMessageIntervalPage(View view) {
        vContainerLayout = view.findViewById(R.id.vContainerLayout);
        vBarMessageInterval1Min = view.findViewById(R.id.vBarMessageInterval1Min);
        vBarMessageInterval5Min = view.findViewById(R.id.vBarMessageInterval5Min);
        vBarMessageInterval10Min = view.findViewById(R.id.vBarMessageInterval10Min);
        vTvEndTip = view.findViewById(R.id.vTvEndTip);
    }
}
