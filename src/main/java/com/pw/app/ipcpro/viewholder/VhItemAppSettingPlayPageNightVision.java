/*
 * Caches the views of one settings row with the same ids and field set as the other night vision
 * holder. There is a header of icon, text and image, a vSwitchLocation block, a spot light
 * subtitle and switch sub-row, an llNvLight group with a state text and image, and two more
 * subtitle and SwitchNoWatch pairs. Every view is resolved once by id in the constructor, and
 * outside binding code works through the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

/**
 * android view pool item
 */
public class VhItemAppSettingPlayPageNightVision extends BaseViewHolder {

    public LinearLayout vAll;

    public AppCompatImageView vIcon;

    public AppCompatTextView vItem;

    public AppCompatImageView vHelp;

    /**
     * Container for the title and image views resolved right after it.
     */
    public LinearLayout vSwitchLocation;

    public AppCompatTextView vTitle;

    public AppCompatImageView vTab;

    /**
     * Container grouping the spot light subtitle and its switch.
     */
    public LinearLayout vLlSubSpotLight;

    public AppCompatTextView vSubTitleSpotLight;

    public SwitchNoWatch vSwitchSpotLight;

    /**
     * Container for the light state text and the image next to it.
     */
    public LinearLayout llNvLight;

    public AppCompatTextView vLightState;

    public AppCompatImageView vLightSetting;

    public AppCompatTextView vSubTitleIRLight;

    public SwitchNoWatch vSwitchIRLight;

    public AppCompatTextView vSubTitleForSuperNightVision;

    public SwitchNoWatch vSwitchForSuperNightVision;

    public VhItemAppSettingPlayPageNightVision(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vItem = view.findViewById(R.id.vItem);
        vHelp = view.findViewById(R.id.vHelp);

        // No lookup depends on another's result. Each id must exist in the layout with a matching
        // type, or the field is null or the cast throws.
        vSwitchLocation = view.findViewById(R.id.vSwitchLocation);
        vTitle = view.findViewById(R.id.vTitle);

        vTab = view.findViewById(R.id.vTab);
        vLlSubSpotLight = view.findViewById(R.id.vLlSubSpotLight);
        vSubTitleSpotLight = view.findViewById(R.id.vSubTitleSpotLight);
        vSwitchSpotLight = view.findViewById(R.id.vSwitchSpotLight);
        llNvLight = view.findViewById(R.id.llNvLight);
        vLightState = view.findViewById(R.id.vLightState);
        vLightSetting = view.findViewById(R.id.vLightSetting);
        vSubTitleIRLight = view.findViewById(R.id.vSubTitleIRLight);
        vSwitchIRLight = view.findViewById(R.id.vSwitchIRLight);
        // The three switches come from separate ids, so each sub-row owns a distinct SwitchNoWatch
        // instance.
        vSubTitleForSuperNightVision = view.findViewById(R.id.vSubTitleForSuperNightVision);
        vSwitchForSuperNightVision = view.findViewById(R.id.vSwitchForSuperNightVision);
    }
}
