/*
 * Finds the six views of a result layout in a given root, once, and exposes them as public fields
 * for callers to fill and wire.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhLayoutAccountOperateResult {
    public static int LAYOUT_RES = R.layout.layout_account_operate_result;
    public OptionStateImageView vBack;
    public OptionStateTextView vSkip;
    public AppCompatTextView vTitle;
    /**
     * The result icon is a plain AppCompatImageView, unlike the option-state image used for the
     * back button.
     */
    public AppCompatImageView vResultIcon;
    public AppCompatTextView vResultText;
    public OptionStateTextView vNext;

    /**
     * Each lookup searches viewRoot and its children. A missing id yields null for that field and
     * no exception.
     */
    public VhLayoutAccountOperateResult(View viewRoot) {
        vBack = viewRoot.findViewById(R.id.vBack);
        vSkip = viewRoot.findViewById(R.id.vSkip);
        vTitle = viewRoot.findViewById(R.id.vTitle);
        vResultIcon = viewRoot.findViewById(R.id.vResultIcon);
        vResultText = viewRoot.findViewById(R.id.vResultText);
        vNext = viewRoot.findViewById(R.id.vNext);
    }
}
