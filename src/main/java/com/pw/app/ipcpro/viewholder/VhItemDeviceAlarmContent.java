/*
 * Holds references to the fourteen child views of one RecyclerView row, each found by id in the
 * inflated row once, when the holder is built. Binding code can then set text, images and
 * visibility through the public fields on every rebind without searching the view tree again. The
 * holder itself sets no content and no listeners.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemDeviceAlarmContent extends BaseViewHolder {

    /**
     * Typed as ConstraintLayout, so the view with this id in the row layout must be one, or the
     * cast in the constructor throws ClassCastException.
     */
    public ConstraintLayout vAll;

    public AppCompatImageView vImg;

    public AppCompatTextView vTime;

    public AppCompatTextView vAlarmType;

    public LinearLayout vStorageLayout;

    public AppCompatImageView vPlayTf;

    public AppCompatImageView vPlayCloud;

    public LinearLayout vTypeIconLayout;

    public AppCompatImageView vIconTypeMotion;

    public AppCompatImageView vIconTypeIR;

    public AppCompatImageView vIconTypeCall;

    public AppCompatImageView vIconTypeAiHuman;

    public AppCompatImageView vIconTypeAiCar;

    public AppCompatImageView vIconTypeAiAnimal;

    public VhItemDeviceAlarmContent(@NonNull View itemView) {
        // Java requires the superclass call to come first, and it keeps itemView as the row root
        // before the lookups below search it.
        super(itemView);

        vAll = (ConstraintLayout) itemView.findViewById(R.id.vAll);
        vImg = (AppCompatImageView) itemView.findViewById(R.id.vImg);
        vTime = (AppCompatTextView) itemView.findViewById(R.id.vTime);
        vAlarmType = (AppCompatTextView) itemView.findViewById(R.id.vAlarmType);
        vStorageLayout = (LinearLayout) itemView.findViewById(R.id.vStorageLayout);
        vPlayTf = (AppCompatImageView) itemView.findViewById(R.id.vPlayTf);
        vPlayCloud = (AppCompatImageView) itemView.findViewById(R.id.vPlayCloud);
        // This container and the six icon views after it are looked up independently; a layout
        // without one of these ids leaves only that field null.
        vTypeIconLayout = (LinearLayout) itemView.findViewById(R.id.vTypeIconLayout);
        vIconTypeMotion = (AppCompatImageView) itemView.findViewById(R.id.vIconTypeMotion);
        vIconTypeIR = (AppCompatImageView) itemView.findViewById(R.id.vIconTypeIR);
        vIconTypeCall = (AppCompatImageView) itemView.findViewById(R.id.vIconTypeCall);
        vIconTypeAiHuman = (AppCompatImageView) itemView.findViewById(R.id.vIconTypeAiHuman);
        vIconTypeAiCar = (AppCompatImageView) itemView.findViewById(R.id.vIconTypeAiCar);
        vIconTypeAiAnimal = (AppCompatImageView) itemView.findViewById(R.id.vIconTypeAiAnimal);
    }
}
