/*
 * Looks up five LinearLayout containers of the play-function layout and stores them in public
 * fields. The caller inflates LAYOUT_RES and passes the root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhPlayFunction {

    public static int LAYOUT_RES = R.layout.layout_page_play_function;

    public LinearLayout vClipCard;
    public LinearLayout vLower;
    public LinearLayout vTalk;
    public LinearLayout vRaise;
    public LinearLayout vExtraContainer;

    public VhPlayFunction(View view) {
        vClipCard = view.findViewById(R.id.vClipCard);
        vLower = view.findViewById(R.id.vLower);
        vTalk = view.findViewById(R.id.vTalk);
        vRaise = view.findViewById(R.id.vRaise);
        vExtraContainer = view.findViewById(R.id.vExtraContainer);
    }
}
