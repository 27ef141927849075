/*
 * Caches the views of a settings row with three groups: a header of name, subtitle and icon inside
 * vLayoutContent, a vLayoutTimeConfig block with two text views, and a vLayoutConfig block of
 * three text view and seek bar pairs. The constructor resolves every view once by id from the
 * passed row, and binding code outside sets values and visibility through the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

/**
 * android view pool item
 */
public class VhItemAppSettingLampdPlan extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vLayoutContent;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;

    /**
     * A container for the two time text views. Because it is kept apart from vLayoutConfig,
     * binding code can address each group independently.
     */
    public LinearLayout vLayoutTimeConfig;
    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;

    public LinearLayout vLayoutConfig;

    public AppCompatTextView vBrigntNobodyContent;
    public AppCompatSeekBar vBrightNobody;

    public AppCompatTextView vBrigntHasManContent;
    public AppCompatSeekBar vBrightHasMan;

    public AppCompatTextView vBrigntManDurationContent;
    public AppCompatSeekBar vBrightManDuration;

    public VhItemAppSettingLampdPlan(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vLayoutContent = view.findViewById(R.id.vLayoutContent);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vIcon = view.findViewById(R.id.vIcon);

        // The time group is resolved before the seek bar group only by order of writing. No lookup
        // depends on another, but each id and view type must exist in the inflated layout.
        vLayoutTimeConfig = view.findViewById(R.id.vLayoutTimeConfig);
        vStartTime = view.findViewById(R.id.vStartTime);
        vEndTime = view.findViewById(R.id.vEndTime);

        vLayoutConfig = view.findViewById(R.id.vLayoutConfig);

        vBrigntNobodyContent = view.findViewById(R.id.vBrigntNobodyContent);
        vBrightNobody = view.findViewById(R.id.vBrightNobody);

        vBrigntHasManContent = view.findViewById(R.id.vBrigntHasManContent);
        vBrightHasMan = view.findViewById(R.id.vBrightHasMan);

        vBrigntManDurationContent = view.findViewById(R.id.vBrigntManDurationContent);
        vBrightManDuration = view.findViewById(R.id.vBrightManDuration);
    }
}
