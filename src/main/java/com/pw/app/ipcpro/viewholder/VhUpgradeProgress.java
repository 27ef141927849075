/*
 * Caches five image and text views of an upgrade progress page, found by id in the constructor and
 * exposed as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhUpgradeProgress {
    public static int LAYOUT_RES = R.layout.layout_page_upgrade_progress;

    public AppCompatImageView vUpgradeDownloadIcon;
    public AppCompatTextView vUpgradeDownloadText;
    public AppCompatTextView vUpgradeDownloadPercentage;
    public AppCompatImageView vUpgradeRefreshIcon;
    public AppCompatTextView vUpgradeRefreshText;

    /**
     * The passed view must be the inflated root or an ancestor of these ids; any missing id leaves
     * its field null.
     */
    public VhUpgradeProgress(View view) {
        vUpgradeDownloadIcon = view.findViewById(R.id.vUpgradeDownloadIcon);
        vUpgradeDownloadText = view.findViewById(R.id.vUpgradeDownloadText);
        vUpgradeDownloadPercentage = view.findViewById(R.id.vUpgradeDownloadPercentage);
        vUpgradeRefreshIcon = view.findViewById(R.id.vUpgradeRefreshIcon);
        vUpgradeRefreshText = view.findViewById(R.id.vUpgradeRefreshText);
    }
}
