/*
 * Caches six TextView cells and one EditText of a verification code page so a caller can work with
 * the input field and the cells without lookups.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pw.sdk.android.ext.R;

public class VhVerifyCode {
    public static int LAYOUT_RES = R.layout.layout_page_verify_code;

    /**
     * The six cells, item_code_iv1 to item_code_iv6, are separate fields rather than an array, so
     * code walking them must name each one.
     */
    public TextView item_code_iv1;
    public TextView item_code_iv2;
    public TextView item_code_iv3;
    public TextView item_code_iv4;
    public TextView item_code_iv5;
    public TextView item_code_iv6;
    public EditText et;

    public VhVerifyCode(View itemView) {
        item_code_iv1 = itemView.findViewById(R.id.item_code_iv1);
        item_code_iv2 = itemView.findViewById(R.id.item_code_iv2);
        item_code_iv3 = itemView.findViewById(R.id.item_code_iv3);
        item_code_iv4 = itemView.findViewById(R.id.item_code_iv4);
        item_code_iv5 = itemView.findViewById(R.id.item_code_iv5);
        item_code_iv6 = itemView.findViewById(R.id.item_code_iv6);
        et = itemView.findViewById(R.id.et);
    }
}
