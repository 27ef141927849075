package com.un.componentax.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A dialog that neither the back key nor a touch outside closes: only the code does.
 */
public abstract class DialogFragmentModal extends DialogFragmentBase {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setDialogSetting(new NonCancelableDialogSetting());
    }
}
