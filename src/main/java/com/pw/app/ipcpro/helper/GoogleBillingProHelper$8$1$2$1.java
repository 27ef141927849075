/*
 * Click listener whose constructor ignores its argument and whose onClick does nothing.
 */
package com.pw.app.ipcpro.helper;

import android.view.View;

class GoogleBillingProHelper$8$1$2$1 implements View.OnClickListener {
    GoogleBillingProHelper$8$1$2$1(Object viewAction) {
    }

    @Override
    public void onClick(View v) {

    }
}
