/*
 * Caches the views of one saved position row: a screen image, a name, a guard-setting layout with
 * icon and text, a guard-time layout, a guard-image layout and a delete FrameLayout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemMyPosition extends BaseViewHolder {
    public AppCompatImageView vScreenImage;
    public AppCompatTextView vPointName;
    public LinearLayout vllSettingGuard;
    public AppCompatImageView vGuardIcon;
    public AppCompatTextView vGuardText;
    public LinearLayout vLlGuardTime;
    public AppCompatTextView vGuardTextTime;
    public LinearLayout vLlGuardImage;
    public AppCompatImageView vGuardImage;
    public FrameLayout vItemDelete;

    /**
     * All ten lookups run once here; each layout and the text or image view tied to it are kept as
     * separate fields, so either can be reached without walking the hierarchy again.
     */
    public VhItemMyPosition(View view) {
        super(view);
        vScreenImage = view.findViewById(R.id.vScreenImage);
        vPointName = view.findViewById(R.id.vPointName);
        vllSettingGuard = view.findViewById(R.id.vllSettingGuard);
        vGuardIcon = view.findViewById(R.id.vGuardIcon);
        vGuardText = view.findViewById(R.id.vGuardText);
        vLlGuardTime = view.findViewById(R.id.vLlGuardTime);
        vGuardTextTime = view.findViewById(R.id.vGuardTextTime);
        vLlGuardImage = view.findViewById(R.id.vLlGuardImage);
        vGuardImage = view.findViewById(R.id.vGuardImage);
        vItemDelete = view.findViewById(R.id.vItemDelete);
    }
}
