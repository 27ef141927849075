/*
 * Looks up the views of one page, including a RecyclerView, once by id in the constructor, and
 * keeps them in public fields for the code that drives the page.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhBindScanBle {

    public static int LAYOUT_RES = R.layout.layout_page_bind_scan_ble;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vContainer;
    public LinearLayout vScanningLayout;
    public AppCompatTextView vStateText;
    public LinearLayout vScanResultLayout;
    public AppCompatTextView vScanResultTitle;
    /**
     * Only set by lookup here; it shows nothing until a caller gives it an adapter and a layout
     * manager, which RecyclerView needs to lay out items.
     */
    public RecyclerView vResultList;
    public LinearLayout vBottomLayout;
    public AppCompatTextView vChangeText;

    /**
     * The lookups run once, so views swapped in later are not reflected in these fields.
     */
    public VhBindScanBle(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vContainer = rootView.findViewById(R.id.vContainer);
        vScanningLayout = rootView.findViewById(R.id.vScanningLayout);
        vStateText = rootView.findViewById(R.id.vStateText);
        vScanResultLayout = rootView.findViewById(R.id.vScanResultLayout);
        vScanResultTitle = rootView.findViewById(R.id.vScanResultTitle);
        vResultList = rootView.findViewById(R.id.vResultList);
        vBottomLayout = rootView.findViewById(R.id.vBottomLayout);
        vChangeText = rootView.findViewById(R.id.vChangeText);
    }
}
