/*
 * Base class for the prompt dialogs that installs a RadiusDialogViewSetting in onCreate, before
 * any view is built.
 */
package com.pw.app.ipcpro.uicompenent;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.un.componentax.dialog.DialogFragmentPrompt;

public abstract class DialogFragmentPromptRound extends DialogFragmentPrompt
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new RadiusDialogViewSetting());
    }
}
