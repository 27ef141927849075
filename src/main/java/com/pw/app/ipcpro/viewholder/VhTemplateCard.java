/*
 * Binds the CardView and the LinearLayout vContainer of the card template layout into public
 * fields, and does nothing more.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhTemplateCard {
    public static int LAYOUT_RES = R.layout.layout_template_card;
    public CardView vCard;
    public LinearLayout vContainer;
    public VhTemplateCard(View rootView) {
        vCard = rootView.findViewById(R.id.vCard);
        vContainer = rootView.findViewById(R.id.vContainer);
    }
}
