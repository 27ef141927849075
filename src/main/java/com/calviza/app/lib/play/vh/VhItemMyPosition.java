/*
 * View holder for one saved-position list item: its constructor looks up each child view of the
 * item layout once, and the adapter that binds positions then reads and changes these public
 * fields directly instead of searching the view tree on every bind.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calviza.app.lib.play.R;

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
     * Each lookup needs the matching id in the inflated layout; a missing id leaves that field
     * null, and the adapter's calls on it would then throw.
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
