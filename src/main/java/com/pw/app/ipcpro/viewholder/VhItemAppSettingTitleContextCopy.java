/*
 * Caches four views of a settings row with a title, a content text and an image view named vCopy,
 * all found once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingTitleContextCopy extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vCopy;

    /**
     * The view passed in must not be null and must define vAll, vTitle, vContent and vCopy with
     * matching types.
     */
    public VhItemAppSettingTitleContextCopy(@NonNull View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vCopy = view.findViewById(R.id.vCopy);
    }
}
