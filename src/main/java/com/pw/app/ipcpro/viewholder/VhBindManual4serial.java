/*
 * Holds the widgets of its page in public fields, found once by id in the constructor: animation
 * images and an arrow, vFlashesLinearLayout with fast and slow flash images, two sentence texts, a
 * next row and a yes/no confirm row.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindManual4serial {
    public static int LAYOUT_RES = R.layout.layout_page_bind_manual_4serial;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public AppCompatImageView vAnimImg;
    public AppCompatImageView vArrow;
    public LinearLayout vFlashesLinearLayout;
    public AppCompatImageView vAnimImg_fast_flashes;
    public AppCompatImageView vAnimImg_slow_flashes;
    /**
     * Each field name matches its id; renaming an id in the layout without updating these lookups
     * stops the R.id reference compiling.
     */
    public AppCompatTextView v_str_sentance_bind_led_flash;
    public AppCompatTextView v_str_sentance_bind_reset_action;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vNext;
    public LinearLayout vLayoutConfirm;
    public AppCompatTextView vYes;
    public AppCompatTextView vNo;
    /**
     * Fourteen lookups run against one root; the holder sets no initial visibility, so which of
     * vLayoutNext and vLayoutConfirm shows comes from the layout or the caller.
     */
    public VhBindManual4serial(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vAnimImg = view.findViewById(R.id.vAnimImg);
        vArrow = view.findViewById(R.id.vArrow);
        vFlashesLinearLayout = view.findViewById(R.id.vFlashesLinearLayout);
        vAnimImg_fast_flashes = view.findViewById(R.id.vAnimImg_fast_flashes);
        vAnimImg_slow_flashes = view.findViewById(R.id.vAnimImg_slow_flashes);
        v_str_sentance_bind_led_flash = view.findViewById(R.id.v_str_sentance_bind_led_flash);
        v_str_sentance_bind_reset_action = view.findViewById(R.id.v_str_sentance_bind_reset_action);
        vLayoutNext = view.findViewById(R.id.vLayoutNext);
        vNext = view.findViewById(R.id.vNext);
        vLayoutConfirm = view.findViewById(R.id.vLayoutConfirm);
        vYes = view.findViewById(R.id.vYes);
        vNo = view.findViewById(R.id.vNo);
    }
}
