/*
 * Keeps an account text view and a LinearLayout with id vDelete for one row, looked up by id once
 * at construction so binding code can reach both without searching again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemSharedAccountOld extends BaseViewHolder {
    public AppCompatTextView vAccount;
    public LinearLayout vDelete;

    public VhItemSharedAccountOld(@NonNull View convertView) {
        super(convertView);

        vAccount = convertView.findViewById(R.id.vAccount);
        vDelete = convertView.findViewById(R.id.vDelete);
    }
}
