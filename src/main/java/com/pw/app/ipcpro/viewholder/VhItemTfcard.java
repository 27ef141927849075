/*
 * Keeps a row's title, two subtitle text views and an icon image, looked up by id once in the
 * constructor so binding code can set them without searching the view tree.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemTfcard extends BaseViewHolder {
    public AppCompatTextView vTitle;
    /**
     * The two numbered subtitles are separate fields, so each line is set independently.
     */
    public AppCompatTextView vSubTitle1;
    public AppCompatTextView vSubTitle2;

    public AppCompatImageView vIcon;

    public VhItemTfcard(@NonNull View convertView) {
        super(convertView);

        vTitle = convertView.findViewById(R.id.vTitle);
        vSubTitle1 = convertView.findViewById(R.id.vSubTitle1);
        vSubTitle2 = convertView.findViewById(R.id.vSubTitle2);
        vIcon = convertView.findViewById(R.id.vIcon);
    }
}
