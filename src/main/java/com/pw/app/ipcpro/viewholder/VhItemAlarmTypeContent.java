/*
 * Row holder for an alarm entry: an OptionStateFrameLayout item container, a cover image, type
 * text, a time, six type icons, and TF and cloud icons. All lookups run once in the constructor.
 * The adapter's bind step then fills, shows or hides these fields as RecyclerView reuses the
 * holder, and a null field means the layout lacks that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.option.OptionStateFrameLayout;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhItemAlarmTypeContent extends BaseViewHolder {
    /**
     * OptionStateFrameLayout comes from the app's own widget package; the layout must declare that
     * class or a subclass at vItemLayout.
     */
    public OptionStateFrameLayout vItemLayout;

    public AppCompatImageView vAlarmCover;
    public AppCompatTextView vAlarmTypeText;

    public AppCompatTextView vAlarmTime;
    /**
     * Six separate icon views, one per name, so a row can show any combination of them at once.
     */
    public AppCompatImageView vAlarmIconMotion;
    public AppCompatImageView vAlarmIconIr;
    public AppCompatImageView vAlarmIconCall;
    public AppCompatImageView vAlarmIconAiHuman;
    public AppCompatImageView vAlarmIconAiCar;
    public AppCompatImageView vAlarmIconAiAnima;

    /**
     * Both are OptionStateImageView, unlike the plain AppCompatImageView type icons above.
     */
    public OptionStateImageView vIconTf;
    public OptionStateImageView vIconCloud;

    public VhItemAlarmTypeContent(View parent) {
        super(parent);

        this.vItemLayout = (OptionStateFrameLayout) parent.findViewById(R.id.vItemLayout);
        this.vAlarmCover = (AppCompatImageView) parent.findViewById(R.id.vAlarmCover);

        this.vAlarmTypeText = (AppCompatTextView) parent.findViewById(R.id.vAlarmTypeText);

        this.vAlarmTime = (AppCompatTextView) parent.findViewById(R.id.vAlarmTime);
        this.vAlarmIconMotion = (AppCompatImageView) parent.findViewById(R.id.vAlarmIconMotion);
        this.vAlarmIconIr = (AppCompatImageView) parent.findViewById(R.id.vAlarmIconIr);
        this.vAlarmIconCall = (AppCompatImageView) parent.findViewById(R.id.vAlarmIconCall);
        this.vAlarmIconAiHuman = (AppCompatImageView) parent.findViewById(R.id.vAlarmIconAiHuman);
        this.vAlarmIconAiCar = (AppCompatImageView) parent.findViewById(R.id.vAlarmIconAiCar);
        this.vAlarmIconAiAnima = (AppCompatImageView) parent.findViewById(R.id.vAlarmIconAiAnima);

        this.vIconTf = (OptionStateImageView) parent.findViewById(R.id.vIconTf);
        this.vIconCloud = (OptionStateImageView) parent.findViewById(R.id.vIconCloud);
    }
}
