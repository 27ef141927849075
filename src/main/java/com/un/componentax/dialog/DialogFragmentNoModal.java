package com.un.componentax.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A dialog that the back key and a touch outside both close.
 */
public abstract class DialogFragmentNoModal extends DialogFragmentBase {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setDialogSetting(new CancelableDialogSetting());
    }
}
