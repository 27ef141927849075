/*
 * Base class for prompt dialogs with rounded styling: installing DialogViewSettingRound on
 * creation gives every subclass the same view setting.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.un.componentax.dialog.DialogFragmentPrompt;

public abstract class DialogFragmentPromptRound extends DialogFragmentPrompt
{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setDialogViewSetting(new DialogViewSettingRound());
	}
}
