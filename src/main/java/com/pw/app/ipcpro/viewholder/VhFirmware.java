/*
 * Binds the widgets of the firmware page layout. These are the device name, the current version, a
 * card describing a new version, an upgrading section with download and refresh rows, a notice and
 * an upgrade button. All nineteen instance fields are resolved once by id from the root view
 * passed to the constructor, which should be inflated from LAYOUT_RES. A missing id leaves its
 * field null, and the class holds no state beyond these references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhFirmware {

    public static int LAYOUT_RES = R.layout.layout_page_firmware;

    public LinearLayout vAll;

    public LinearLayout vBack;

    public AppCompatTextView vDeviceName;

    public LinearLayout vVersionLayout;

    public AppCompatTextView vCurrVersionValue;

    /**
     * This CardView is the one from com.un.componentax, not the AndroidX class, so any code that
     * declares or casts this field must use that same type.
     */
    public CardView vNewVersionLayout;

    public AppCompatTextView vNewVersionValue;

    public AppCompatTextView vNewVersionContentName;

    public AppCompatTextView vNewVersionContent;

    public LinearLayout vUpgradingLayout;

    public AppCompatTextView vUpdatingText;

    public LinearLayout vUpgradeProgressLayout;

    public AppCompatImageView vUpgradeDownloadIcon;

    public AppCompatTextView vUpgradeDownloadText;

    public AppCompatTextView vUpgradeDownloadPercent;

    public AppCompatImageView vUpgradeRefreshFwIcon;

    public AppCompatTextView vUpgradeRefreshFwText;

    public AppCompatTextView vUpgradeNotice;

    public AppCompatTextView vUpgrade;

    /**
     * findViewById is generic, so each result is cast to the field's declared type at assignment.
     * A widget class in the layout that does not match fails here with a ClassCastException rather
     * than later.
     */
    public VhFirmware(View view) {
        vAll = view.findViewById(R.id.vAll);
        vBack = view.findViewById(R.id.vBack);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vVersionLayout = view.findViewById(R.id.vVersionLayout);
        vCurrVersionValue = view.findViewById(R.id.vCurrVersionValue);
        vNewVersionLayout = view.findViewById(R.id.vNewVersionLayout);
        vNewVersionValue = view.findViewById(R.id.vNewVersionValue);
        vNewVersionContentName = view.findViewById(R.id.vNewVersionContentName);
        vNewVersionContent = view.findViewById(R.id.vNewVersionContent);
        vUpgradingLayout = view.findViewById(R.id.vUpgradingLayout);
        vUpdatingText = view.findViewById(R.id.vUpdatingText);
        vUpgradeProgressLayout = view.findViewById(R.id.vUpgradeProgressLayout);
        vUpgradeDownloadIcon = view.findViewById(R.id.vUpgradeDownloadIcon);
        vUpgradeDownloadText = view.findViewById(R.id.vUpgradeDownloadText);
        vUpgradeDownloadPercent = view.findViewById(R.id.vUpgradeDownloadPercent);
        vUpgradeRefreshFwIcon = view.findViewById(R.id.vUpgradeRefreshFwIcon);
        vUpgradeRefreshFwText = view.findViewById(R.id.vUpgradeRefreshFwText);
        vUpgradeNotice = view.findViewById(R.id.vUpgradeNotice);
        vUpgrade = view.findViewById(R.id.vUpgrade);
    }
}
