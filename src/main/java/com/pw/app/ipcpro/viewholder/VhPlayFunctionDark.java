/*
 * Holds the same five LinearLayout fields and ids as VhPlayFunction, but targets the dark
 * play-function layout. Any id absent from the given view leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhPlayFunctionDark {

    public static int LAYOUT_RES = R.layout.layout_page_play_function_dark;

    public LinearLayout vClipCard;
    public LinearLayout vLower;
    public LinearLayout vTalk;
    public LinearLayout vRaise;
    public LinearLayout vExtraContainer;

    public VhPlayFunctionDark(View view) {
        vClipCard = view.findViewById(R.id.vClipCard);
        vLower = view.findViewById(R.id.vLower);
        vTalk = view.findViewById(R.id.vTalk);
        vRaise = view.findViewById(R.id.vRaise);
        vExtraContainer = view.findViewById(R.id.vExtraContainer);
    }
}
