/*
 * Adapter that shows each string of the given list in the vName text view of one layout_item_name
 * row.
 */
package com.pw.app.ipcpro.component.common;

import b.b.a.c.a.b_2;
import b.b.a.c.a.c_2;

import com.ipc360home.R;

import java.util.List;

public class AdapterName extends b_2<String, c_2> {
    public AdapterName(List<String> list) {
        super(R.layout.layout_item_name, list);
    }

    @Override
    protected void convert(c_2 helper, String item) {
        helper.setText(R.id.vName, item);
    }
}
