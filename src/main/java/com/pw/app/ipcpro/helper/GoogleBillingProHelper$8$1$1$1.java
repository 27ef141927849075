/*
 * Click listener whose constructor ignores its argument and whose onClick does nothing.
 */
package com.pw.app.ipcpro.helper;

import android.view.View;

class GoogleBillingProHelper$8$1$1$1 implements View.OnClickListener {
    GoogleBillingProHelper$8$1$1$1(Object confirmAction) {
    }

    @Override
    public void onClick(View v) {

    }
}
