/*
 * Holds the views of the my-position dialog layout. It looks each one up once by id from the
 * inflated root, so callers can reach them as plain fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogMyPosition {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_my_position;

    public AppCompatImageView vDownClose;
    public AppCompatTextView vTitle;
    public AppCompatTextView vPositionEdit;
    public NestedScrollView vNsPosition;
    public LinearLayout vLlPosition;
    public RecyclerView vMyPositionAdapter;
    public LinearLayout vLlNoPosition;
    public AppCompatTextView vNoPositionText;

    /**
     * itemView should be the root inflated from LAYOUT_RES; findViewById returns null for an id
     * not found under it, which leaves that field null.
     */
    public VhDialogMyPosition(View itemView) {
        vDownClose = itemView.findViewById(R.id.vDownClose);
        vTitle = itemView.findViewById(R.id.vTitle);
        vPositionEdit = itemView.findViewById(R.id.vPositionEdit);
        vNsPosition = itemView.findViewById(R.id.vNsPosition);
        vLlPosition = itemView.findViewById(R.id.vLlPosition);
        // Despite its name, this field holds the RecyclerView itself, not an adapter.
        vMyPositionAdapter = itemView.findViewById(R.id.vMyPositionAdapter);
        vLlNoPosition = itemView.findViewById(R.id.vLlNoPosition);
        vNoPositionText = itemView.findViewById(R.id.vNoPositionText);
    }
}
