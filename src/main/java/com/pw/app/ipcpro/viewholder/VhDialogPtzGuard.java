/*
 * Holds the PTZ guard dialog's views: a close icon, a title, a position edit label, a
 * NestedScrollView and a LinearLayout holding a RecyclerView, and a separate no-position block
 * with its own text. The holder does not switch between the list and the no-position block; the
 * caller sets their visibility.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogPtzGuard {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ptz_guard;

    public AppCompatImageView vDownClose;
    public AppCompatTextView vTitle;
    public AppCompatTextView vPositionEdit;
    public NestedScrollView vNsPosition;
    public LinearLayout vLlPosition;
    /**
     * No adapter or layout manager is set here, so the list shows nothing until the caller
     * supplies both.
     */
    public RecyclerView vRecyclerView;
    public LinearLayout vLlNoPosition;
    public AppCompatTextView vNoPositionText;

    public VhDialogPtzGuard(View view) {
        vDownClose = view.findViewById(R.id.vDownClose);
        vTitle = view.findViewById(R.id.vTitle);
        vPositionEdit = view.findViewById(R.id.vPositionEdit);
        vNsPosition = view.findViewById(R.id.vNsPosition);
        vLlPosition = view.findViewById(R.id.vLlPosition);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);
        vLlNoPosition = view.findViewById(R.id.vLlNoPosition);
        vNoPositionText = view.findViewById(R.id.vNoPositionText);
    }
}
