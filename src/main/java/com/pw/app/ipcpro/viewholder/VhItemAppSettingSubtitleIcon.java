/*
 * Caches nine views of a settings row. These are an icon, a name, an image view named
 * vNightVision, a subtitle with an accessory text, and three FrameLayout containers named
 * vFlSpace, vSpaceSuper and vSpace. All nine are looked up once and exposed as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSubtitleIcon extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public AppCompatImageView vIcon;//ID_VH -> vIcon
    public FrameLayout vFlSpace;//ID_VH -> vFlSpace
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatImageView vNightVision;//ID_VH -> vNightVision
    public FrameLayout vSpaceSuper;//ID_VH -> vSpaceSuper
    public FrameLayout vSpace;//ID_VH -> vSpace
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle
    public AppCompatTextView vSubTitleAccessory;//ID_VH -> vSubTitleAccessory


    /**
     * Each assignment casts to the field's type through the generic findViewById. So vFlSpace,
     * vSpaceSuper and vSpace must be FrameLayout or a subclass in the layout, otherwise a
     * ClassCastException is thrown while the holder is built. An absent id leaves that field null.
     */
    public VhItemAppSettingSubtitleIcon(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vFlSpace = view.findViewById(R.id.vFlSpace);
        vSettingName = view.findViewById(R.id.vSettingName);
        vNightVision = view.findViewById(R.id.vNightVision);
        vSpaceSuper = view.findViewById(R.id.vSpaceSuper);
        vSpace = view.findViewById(R.id.vSpace);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vSubTitleAccessory = view.findViewById(R.id.vSubTitleAccessory);
    }
}
