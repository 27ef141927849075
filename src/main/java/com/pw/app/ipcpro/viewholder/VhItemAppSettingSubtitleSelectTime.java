/*
 * Caches eight views of a settings row: a LinearLayout named vClickArea, a name, a subtitle, an
 * icon, a LinearLayout named vExtra, and start and end time texts. The holder attaches no
 * listeners and sets no state; it only exposes the views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingSubtitleSelectTime extends BaseViewHolder {
    public LinearLayout vAll;//ID_VH -> vAll
    public LinearLayout vClickArea;//ID_VH -> vClickArea
    public AppCompatTextView vSettingName;//ID_VH -> vSettingName
    public AppCompatTextView vSubTitle;//ID_VH -> vSubTitle
    public AppCompatImageView vIcon;//ID_VH -> vIcon
    public LinearLayout vExtra;//ID_VH -> vExtra
    public AppCompatTextView vStartTime;//ID_VH -> vStartTime
    public AppCompatTextView vEndTime;//ID_VH -> vEndTime


    /**
     * Both time texts must be defined in the layout. A missing id leaves vStartTime or vEndTime
     * null.
     */
    public VhItemAppSettingSubtitleSelectTime(@NonNull View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vClickArea = view.findViewById(R.id.vClickArea);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vIcon = view.findViewById(R.id.vIcon);
        vExtra = view.findViewById(R.id.vExtra);
        vStartTime = view.findViewById(R.id.vStartTime);
        vEndTime = view.findViewById(R.id.vEndTime);
    }
}
