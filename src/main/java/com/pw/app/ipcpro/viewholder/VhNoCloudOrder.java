/*
 * Holds the subscribe text of the no-cloud-order page, found once by id from the root given to the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhNoCloudOrder {
    public static int LAYOUT_RES = R.layout.layout_page_no_cloud_order;

    public AppCompatTextView vSubscribe;

    public VhNoCloudOrder(View v) {
        vSubscribe = v.findViewById(R.id.vSubscribe);
    }
}
