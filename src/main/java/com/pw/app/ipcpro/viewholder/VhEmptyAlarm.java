/*
 * Binds the subscribe area and its call-to-action text of an empty-alarm placeholder layout to
 * fields. Both are resolved once from the inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhEmptyAlarm {
    public static int LAYOUT_RES = R.layout.layout_page_empty_alarm;

    public LinearLayout vSubscribe;

    public AppCompatTextView vSubscribeNow;

    public VhEmptyAlarm(View view) {
        vSubscribe = view.findViewById(R.id.vSubscribe);
        vSubscribeNow = view.findViewById(R.id.vSubscribeNow);
    }
}
