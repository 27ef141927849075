/*
 * Holds the root LinearLayout, an icon, a name label and a further image of one row, found by id
 * at construction. The holder registers no touch or drag handling itself.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemFunctionSortListItem extends BaseViewHolder {

    public LinearLayout llAll;

    public AppCompatImageView vFuncIcon;

    public AppCompatTextView vFuncName;

    public AppCompatImageView vDragIcon;

    public VhItemFunctionSortListItem(@NonNull View itemView) {
        super(itemView);

        // The root field is named llAll here, unlike vAll in the other holders, so binding code
        // must use this name.
        llAll = (LinearLayout) itemView.findViewById(R.id.llAll);
        vFuncIcon = (AppCompatImageView) itemView.findViewById(R.id.vFuncIcon);
        vFuncName = (AppCompatTextView) itemView.findViewById(R.id.vFuncName);
        vDragIcon = (AppCompatImageView) itemView.findViewById(R.id.vDragIcon);
    }
}
