/*
 * Caches the views of a settings row with a header group (name, subtitle and icon inside
 * vLayoutContent) and a vLayoutConfig block of three text view and seek bar pairs. Every view is
 * found once by id in the constructor, and binding code outside reads and updates them through the
 * public fields instead of searching the row again.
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
public class VhItemAppSettingLampdOn extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vLayoutContent;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;

    /**
     * A second container apart from vLayoutContent, so binding code can handle the seek bar group
     * on its own.
     */
    public LinearLayout vLayoutConfig;

    public AppCompatTextView vBrigntNobodyContent;
    public AppCompatSeekBar vBrightNobody;

    public AppCompatTextView vBrigntHasManContent;
    public AppCompatSeekBar vBrightHasMan;

    public AppCompatTextView vBrigntManDurationContent;
    public AppCompatSeekBar vBrightManDuration;

    public VhItemAppSettingLampdOn(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vLayoutContent = view.findViewById(R.id.vLayoutContent);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vIcon = view.findViewById(R.id.vIcon);

        vLayoutConfig = view.findViewById(R.id.vLayoutConfig);

        // Each pair is looked up together. A seek bar id that is missing from the layout leaves
        // only that field null, while the other pairs still resolve.
        vBrigntNobodyContent = view.findViewById(R.id.vBrigntNobodyContent);
        vBrightNobody = view.findViewById(R.id.vBrightNobody);

        vBrigntHasManContent = view.findViewById(R.id.vBrigntHasManContent);
        vBrightHasMan = view.findViewById(R.id.vBrightHasMan);

        vBrigntManDurationContent = view.findViewById(R.id.vBrigntManDurationContent);
        vBrightManDuration = view.findViewById(R.id.vBrightManDuration);
    }
}
