/*
 * Looks up the bottom-sheet layout's root, title, list and bottom button by id when it is
 * constructed. DialogBottomSheet then configures those views directly.
 */
package com.calviza.shared_ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.shared_ui.R;

public class VhBottomSheet {
    /**
     * The same layout that DialogBottomSheet inflates in onCreateView.
     */
    @LayoutRes
    public static int layoutRes = R.layout.layout_dialog_bottom_sheet;

    @NonNull public LinearLayout rootLayout;
    @NonNull public AppCompatTextView titleView;
    @NonNull public RecyclerView recyclerView;
    @NonNull public AppCompatTextView bottomButton;

    /**
     * The non-null fields rely on the inflated view containing all four ids.
     */
    public VhBottomSheet(@NonNull View rootView){
        rootLayout = rootView.findViewById(R.id.vRootLayout);
        titleView  = rootView.findViewById(R.id.vTitle);
        recyclerView = rootView.findViewById(R.id.vList);
        bottomButton = rootView.findViewById(R.id.vBottomButton);
    }
}
