/*
 * Caches the views of a settings row built from two groups. The first is a header group of a name,
 * a subtitle and an icon inside vLayoutContent. The second is a vLayoutConfig block holding three
 * pairs, each a text view declared next to a seek bar. The constructor finds every view once by
 * id, and code outside this class binds values and listeners through the public fields.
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
public class VhItemAppSettingLampdDetect extends BaseViewHolder {

    public LinearLayout vAll;
    public LinearLayout vLayoutContent;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vIcon;

    /**
     * A container separate from vLayoutContent. Keeping it in its own field lets binding code
     * show, hide or style the seek bar group apart from the header.
     */
    public LinearLayout vLayoutConfig;

    public AppCompatTextView vBrigntContent;
    public AppCompatSeekBar vBright;

    public AppCompatTextView vBrigntHasManContent;
    public AppCompatSeekBar vBrightHasMan;

    public AppCompatTextView vBrigntManDurationContent;
    public AppCompatSeekBar vBrightManDuration;

    public VhItemAppSettingLampdDetect(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vLayoutContent = view.findViewById(R.id.vLayoutContent);
        vSettingName = view.findViewById(R.id.vSettingName);
        vSubTitle = view.findViewById(R.id.vSubTitle);
        vIcon = view.findViewById(R.id.vIcon);

        vLayoutConfig = view.findViewById(R.id.vLayoutConfig);

        // Text and seek bar ids are used exactly as written, so an id renamed in the layout must
        // be renamed here too, or the field becomes null.
        vBrigntContent = view.findViewById(R.id.vBrigntContent);
        vBright = view.findViewById(R.id.vBright);

        vBrigntHasManContent = view.findViewById(R.id.vBrigntHasManContent);
        vBrightHasMan = view.findViewById(R.id.vBrightHasMan);

        vBrigntManDurationContent = view.findViewById(R.id.vBrigntManDurationContent);
        vBrightManDuration = view.findViewById(R.id.vBrightManDuration);
    }
}
