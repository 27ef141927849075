/*
 * A dialog that asks for a new group name. Title and hint are built with String.format before it
 * is shown. Once the UI is ready, the field is cleared, focused and the keyboard opens. Confirm
 * strips '%' and newlines, then rejects an empty name or one DataRepoGroup already reports.
 * Otherwise it closes and passes the name to resultListener. Cancel runs cancelListener and then
 * closes. postClose hides the keyboard first.
 */
package com.pw.app.ipcpro.uicompenent;

import util.keyboard.InputMethodUtils;
import app.resource.ResourceUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogGroupName;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogGroupName extends DialogFragmentPromptRound
{
    public String title;
    public String hint;
    public VhDialogGroupName views;

    public OnStringResult resultListener;
    public View.OnClickListener cancelListener;

    public static DialogGroupName newInstance()
    {
        // Arguments are set to an empty Bundle; all settings are carried in the public fields
        // instead.
        Bundle args = new Bundle();
        DialogGroupName fragment = new DialogGroupName();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * hint is a String.format pattern, so a literal percent sign must be written "%%". For
     * example, ("Max %d chars", 20) gives "Max 20 chars".
     */
    public DialogGroupName formatHint(String hint, Object... formatArgs)
    {
        this.hint = String.format(hint, formatArgs);
        return this;
    }

    public DialogGroupName setResultListener(OnStringResult resultListener)
    {
        this.resultListener = resultListener;
        return this;
    }

    public DialogGroupName formatTitle(String title, Object... formatArgs)
    {
        this.title = String.format(title, formatArgs);
        return this;
    }

    @Override
    public int getResId()
    {
        return R.layout.layout_page_dialog_group_name;
    }

    @Override
    public void onAfterUIInited()
    {
        super.onAfterUIInited();

        // Clears any earlier text, focuses the field and selects it, then opens the keyboard so
        // typing can start at once.
        views.vName.setText("");
        views.vName.requestFocus();
        views.vName.selectAll();
        InputMethodUtils.showSoftInput(getActivity(), views.vName);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        views = new VhDialogGroupName(view);
        views.vTitle.setText(title);

        if(hint != null)
        {
            // Newlines are removed so the hint stays on one line; "Group\nname" becomes
            // "Groupname".
            hint = hint.replace("\n", "");
            views.vName.setHint(hint);
        }

        views.vCancel.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // Unlike confirm, the listener runs before closing and is not cleared, so each
                // cancel click calls it.
                if(cancelListener != null)
                {
                    cancelListener.onClick(v);
                }
                postClose();
            }
        });

        views.vConfirm.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                String name = views.vName.getText().toString();
                // Strips '%' and newlines; "Living%\nRoom" becomes "LivingRoom", and input of only
                // "%" becomes empty and is rejected below.
                if(name!=null)
                    name=name.replace("%","").replace("\n","");
                if(TextUtils.isEmpty(name))
                {
                    String prompt = ResourceUtils.readString(mFragmentActivity, R.string.str_group_name_empty);
                    ToastUtils.showToastOnMainThread(mFragmentActivity,prompt);
                    return;
                }
                // Any non-null return counts as a duplicate; a toast is shown and the dialog stays
                // open.
                if(DataRepoGroup.getInstance().hasGroupName(name)!=null){
                    ToastUtils.showToastRes(mFragmentActivity,R.string.str_group_name_existed);
                    return;
                }
                // Closes before reporting, so resultListener runs after the keyboard has been
                // hidden.
                postClose();

                if(resultListener != null)
                {
                    resultListener.onResult(name);
                }
            }
        });

    }

    @Override
    public void postClose()
    {
        // Hides the keyboard through the name field before the base class dismisses the dialog.
        InputMethodUtils.hideSoftInput(getContext(), views.vName);
        super.postClose();
    }
}
