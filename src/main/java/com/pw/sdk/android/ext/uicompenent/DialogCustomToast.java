/*
 * Shows a short text message in a rounded dialog that the back key or a touch outside the window
 * can dismiss. The text is formatted when it is set and shown once the view is created.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogCustomToast;

public class DialogCustomToast extends DialogFragmentPromptRound
{
	public static DialogCustomToast getInstance()
	{
		return new DialogCustomToast();
	}
	
	protected VhDialogCustomToast vh;
	private String contextText;
	
	@Override
	protected int getResId()
	{
		return R.layout.layout_page_dialog_custom_toast;
	}
	
	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);
		
		// Runs from onViewCreated, by which point a DialogFragment has already created its dialog.
		setModal();
		
		vh = new VhDialogCustomToast(v);
		// If no text was set, contextText is null and the view shows no text.
		vh.vContent.setText(contextText);
	}
	
	public DialogCustomToast setContentText(String s, Object... args)
	{
		this.contextText = String.format(s, args);
		return this;
	}
	
	/**
	 * Allows the back key and a touch outside the window to dismiss the dialog.
	 */
	public DialogCustomToast setModal()
	{
		Dialog dialog = getDialog();
		
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		
		return this;
	}
}
