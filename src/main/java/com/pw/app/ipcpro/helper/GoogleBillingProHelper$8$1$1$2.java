/*
 * Click listener whose constructor ignores its argument; onClick throws a NullPointerException via
 * throw null.
 */
package com.pw.app.ipcpro.helper;

import android.view.View;

class GoogleBillingProHelper$8$1$1$2 implements View.OnClickListener {
    GoogleBillingProHelper$8$1$1$2(Object confirmAction) {
    }

    @Override
    public void onClick(View v) {
        throw null;
    }
}
