/*
 * Gathers the views of the time scale list page: a title area with a back control and a device
 * name, and a content area holding a video RecyclerView, a text view, a loading layout and a
 * disconnected-network view. The constructor finds each one by id once and does nothing else.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.InternetDisconnectedView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhTimeScaleList {
    public static int LAYOUT_RES = R.layout.layout_page_time_scale_list;

    public ConstraintLayout root;
    public LinearLayoutFitWindow vTitleParent;
    public LinearLayout vTitleBar;
    public LinearLayout vBack;
    public AppCompatTextView vDeviceName;

    public ConstraintLayout vContainer;
    public RecyclerView vVideoList;
    public AppCompatTextView vToUse;
    public LinearLayout vLoadingLayout;
    public InternetDisconnectedView vInternetDisconnected;

    /**
     * Each lookup is independent, so their order does not matter. An id absent from the view
     * leaves its field null, and an id bound to a view of another type throws ClassCastException
     * here, because the generic findViewById result is cast on assignment.
     */
    public VhTimeScaleList(View view) {
        root = view.findViewById(R.id.root);
        vTitleParent = view.findViewById(R.id.vTitleParent);
        vTitleBar = view.findViewById(R.id.vTitleBar);
        vBack = view.findViewById(R.id.vBack);
        vDeviceName = view.findViewById(R.id.vDeviceName);

        vContainer = view.findViewById(R.id.vContainer);
        vVideoList = view.findViewById(R.id.vVideoList);
        vToUse = view.findViewById(R.id.vToUse);
        vLoadingLayout = view.findViewById(R.id.vLoadingLayout);
        vInternetDisconnected = view.findViewById(R.id.vInternetDisconnected);
    }
}
