/*
 * Binds six text views and one EditText from a page by id, keeping them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ipc360home.R;

public class VhVerifyCode {
    public static int LAYOUT_RES = R.layout.layout_page_verify_code;

    /**
     * The six numbered text views are separate fields, not an array, so code that walks them must
     * name each one.
     */
    public TextView item_code_iv1;
    public TextView item_code_iv2;
    public TextView item_code_iv3;
    public TextView item_code_iv4;
    public TextView item_code_iv5;
    public TextView item_code_iv6;
    public EditText et;

    /**
     * A missing id yields a null field rather than an error.
     */
    public VhVerifyCode(View view) {
        item_code_iv1 = view.findViewById(R.id.item_code_iv1);
        item_code_iv2 = view.findViewById(R.id.item_code_iv2);
        item_code_iv3 = view.findViewById(R.id.item_code_iv3);
        item_code_iv4 = view.findViewById(R.id.item_code_iv4);
        item_code_iv5 = view.findViewById(R.id.item_code_iv5);
        item_code_iv6 = view.findViewById(R.id.item_code_iv6);
        et = view.findViewById(R.id.et);
    }
}
