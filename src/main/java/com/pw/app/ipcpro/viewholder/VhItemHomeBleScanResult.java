/*
 * Caches the container, image and text views of one list row, each found once by id when the
 * holder is built, so code that fills the row reads fields instead of searching the view tree
 * again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemHomeBleScanResult extends BaseViewHolder {

    public LinearLayout vContainer;
    public AppCompatImageView vThumbnail;
    public AppCompatTextView vName;

    public VhItemHomeBleScanResult(View view) {
        super(view);

        // The view passed in must be inflated from a layout that declares these three ids, or the
        // matching field stays null.
        vContainer = view.findViewById(R.id.vContainer);
        vThumbnail = view.findViewById(R.id.vThumbnail);
        vName = view.findViewById(R.id.vName);
    }
}
