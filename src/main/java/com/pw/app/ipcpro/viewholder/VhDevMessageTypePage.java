/*
 * Binds the container and the plain text and rich text option bars of a message type page from an
 * inflated view, in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;

public class VhDevMessageTypePage {
    public static int LAYOUT_RES = R.layout.layout_page_dev_message_type_page;

    public LinearLayout vContainerLayout;
    public OptionBarView vBarMessagePureText;
    public OptionBarView vBarMessageRichText;

    /**
     * Both bars must resolve to OptionBarView and the container to LinearLayout. Missing ids leave
     * null fields.
     */
    public VhDevMessageTypePage(View view) {
        vContainerLayout = view.findViewById(R.id.vContainerLayout);
        vBarMessagePureText = view.findViewById(R.id.vBarMessagePureText);
        vBarMessageRichText = view.findViewById(R.id.vBarMessageRichText);
    }
}
