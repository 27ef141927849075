/*
 * Asks the user for a new group name. The title and hint are formatted when set. Each time the UI
 * is ready the field is cleared, focused and the keyboard opened. Confirm removes percent signs
 * and newlines and rejects an empty name or one that already exists, showing a toast while the
 * dialog stays open. Otherwise it posts the close and then reports the name. postClose hides the
 * keyboard first.
 */
package com.pw.sdk.android.ext.uicompenent;

import com.calviza.lib_common_base.base.itf.OnStringResult;

import util.keyboard.InputMethodUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.viewholder.VhDialogGroupName;
import app.resource.ResourceStrings;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 组名.
 */
public class DialogGroupName extends DialogFragmentPromptRound
{
	/**
	 * The arguments Bundle is empty; the title, hint and callbacks are held in fields set through
	 * the setters.
	 */
	public static DialogGroupName newInstance()
	{
		Bundle args = new Bundle();
		DialogGroupName fragment = new DialogGroupName();
		fragment.setArguments(args);
		return fragment;
	}
	
	private VhDialogGroupName vh;
	
	private View.OnClickListener eventCancel;
	private OnStringResult onResult;
	
	private String title;
	private String hint;
	
	//region lifecycle
	@Override
	protected int getResId()
	{
		return R.layout.layout_page_dialog_group_name;
	}
	
	@Override
	public void onAfterUIInited()
	{
		super.onAfterUIInited();
		
		vh.vName.setText("");
		vh.vName.requestFocus();
		vh.vName.selectAll();
		InputMethodUtils.showSoftInput(getActivity(), vh.vName);
	}
	
	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);
		
		vh = new VhDialogGroupName(v);
		
		vh.vTitle.setText(title);
		if (hint != null) {
			// Newlines are removed so the hint shows on one line, e.g. "Group\nname" becomes
			// "Groupname".
			hint = hint.replace("\n", "");
			vh.vName.setHint(hint);
		}
		
		vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v)
			{
				// Unlike confirm, the cancel listener runs before the close is posted and is never
				// cleared, so it runs on every cancel click the throttle lets through.
				if (eventCancel != null) {
					eventCancel.onClick(v);
				}
				postClose();
			}
		});
		
		vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v)
			{
				String groupName = vh.vName.getText().toString();
				if (groupName != null) {
					// Removes every percent sign and newline, e.g. "a%b\n" becomes "ab", so a name
					// made only of those characters ends up empty and is rejected below.
					groupName = groupName.replace("%", "").replace("\n", "");
				}
				
				if (TextUtils.isEmpty(groupName)) {
					String s = ResourceStrings.getString(mFragmentActivity, R.string.str_group_name_empty);
					ToastUtil.postShow(mFragmentActivity, s);
					return;
				}
				
				//名称不能重复
				if (DataRepoGroup.getInstance().hasGroupName(groupName) != null) {
					ToastUtil.postShow(mFragmentActivity, R.string.str_group_name_existed);
					return;
				}
				
				// The close is posted before the callback, so the callback runs with the dialog
				// already closing.
				postClose();
				
				if (onResult != null) {
					onResult.onResult(groupName);
				}
				
			}
		});
	}
	
	@Override
	public void postClose()
	{
		// Hides the keyboard before closing; vh has to exist, so this depends on onViewCreated
		// having run.
		InputMethodUtils.hideSoftInput(getContext(), vh.vName);
		
		super.postClose();
	}
	//endregion
	
	public DialogGroupName setHint(String hint, Object... args)
	{
		this.hint = String.format(hint, args);
		return this;
	}
	
	public DialogGroupName setOnCancelEvent(View.OnClickListener listener)
	{
		this.eventCancel = listener;
		return this;
	}
	
	public DialogGroupName setOnResult(OnStringResult onResult)
	{
		this.onResult = onResult;
		return this;
	}
	
	public DialogGroupName setTitle(String title, Object... args)
	{
		// Formatted with String.format, so a literal percent sign in the title must be written as
		// %%.
		this.title = String.format(title, args);
		return this;
	}
}
