/*
 * Caches a row's outer LinearLayout, a title text view, a circular avatar image and an arrow
 * image, all found by id once at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VhItemTitleImageArrow extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    /**
     * Typed as CircleImageView from the de.hdodenhof library, which draws its image clipped to a
     * circle; the view with id ivAvatar must be that widget.
     */
    public CircleImageView ivAvatar;
    public AppCompatImageView vArrow;

    public VhItemTitleImageArrow(@NonNull View convertView) {
        super(convertView);

        vAll = convertView.findViewById(R.id.vAll);
        vTitle = convertView.findViewById(R.id.vTitle);
        ivAvatar = convertView.findViewById(R.id.ivAvatar);
        vArrow = convertView.findViewById(R.id.vArrow);
    }
}
