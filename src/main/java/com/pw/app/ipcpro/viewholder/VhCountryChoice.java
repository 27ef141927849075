/*
 * Binds the back control, region search input and region list of the country choice layout to
 * public fields, each found once by id under the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhCountryChoice {

    public static int LAYOUT_RES = R.layout.layout_page_country_choice;

    public LinearLayout vBack;


    public EditTextNoWatch vInputRegion;

    public RecyclerView vListRegion;

    public VhCountryChoice(View rootView) {

        vBack = rootView.findViewById(R.id.vBack);

        vInputRegion = rootView.findViewById(R.id.vInputRegion);

        vListRegion = rootView.findViewById(R.id.vListRegion);


    }
}
