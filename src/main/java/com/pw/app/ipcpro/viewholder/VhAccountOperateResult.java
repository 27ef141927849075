/*
 * Holds the views of an account operation result step: back and skip controls, a title, a result
 * icon and text, and a next button. The constructor resolves each from the given view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhAccountOperateResult {

    public static int LAYOUT_RES = R.layout.layout_account_operate_result;

    public OptionStateImageView vBack;
    public OptionStateTextView vSkip;
    public AppCompatTextView vTitle;
    /**
     * The result icon and text are separate fields, so showing a result means updating both.
     */
    public AppCompatImageView vResultIcon;
    public AppCompatTextView vResultText;
    public OptionStateTextView vNext;


    public VhAccountOperateResult(View view) {
        vBack = (OptionStateImageView) view.findViewById(R.id.vBack);
        vSkip = (OptionStateTextView) view.findViewById(R.id.vSkip);
        vTitle = (AppCompatTextView) view.findViewById(R.id.vTitle);
        vResultIcon = (AppCompatImageView) view.findViewById(R.id.vResultIcon);
        vResultText = (AppCompatTextView) view.findViewById(R.id.vResultText);
        vNext = (OptionStateTextView) view.findViewById(R.id.vNext);
    }
}
