/*
 * Shows a dialog that asks for a new group name. Callers set the title, hint and callbacks through
 * the chained setters before the view is created, because onViewCreated reads them once. When the
 * UI is ready, the field is cleared and focused and the keyboard opens. Confirm rejects an empty
 * name or one GroupManager already finds, with a toast; otherwise it closes and passes the name to
 * OnResultListener. Cancel runs the optional cancel listener, then closes.
 */
package com.pw.app.ipcpro.component.device.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import b.app.main.core.callback.OnResultListener;
import b.app.main.core.data.control.device.GroupManager;
import b.app.main.core.toast.ToastUtil;
import b.app.main.core.ui.dialog.BaseDialog;
import com.un.utila.event.ThrottleClickEventAbstract;
import b.kit.ui.keyboard.KeyboardUtil;
import b.kit.ui.res.ResourceUtil;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogGroupName;

public class DialogGroupName extends BaseDialog {
    private OnResultListener onResult;
    private VhDialogGroupName vh;
    private String title;
    private String hint;
    private View.OnClickListener eventCancel;

    public static DialogGroupName newInstance() {
        Bundle args = new Bundle();
        DialogGroupName fragment = new DialogGroupName();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void close() {
        // Relies on vh, which is assigned in onViewCreated, to hide the keyboard from the name
        // field.
        KeyboardUtil.hideKeyboard(getContext(), vh.vName);
        super.close();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_group_name;
    }


    @Override
    protected void onAfterUIInited() {
        super.onAfterUIInited();
        vh.vName.setText("");
        vh.vName.requestFocus();
        vh.vName.selectAll();
        KeyboardUtil.showKeyboard(getActivity(), vh.vName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogGroupName(view);
        // title is read only here, so calling setTitle after the view exists does not change the
        // text.
        vh.vTitle.setText(title);
        // Without a hint, the layout's own hint stays.
        if (hint != null) {
            vh.vName.setHint(hint);
        }

        // Both buttons use throttled click handlers, so rapid repeated taps do not run the
        // handlers again and again.
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                if (eventCancel != null) eventCancel.onClick(view);
                close();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String name = vh.vName.getText().toString();
                // Names are not trimmed, so a name of only spaces passes the empty check.
                if (TextUtils.isEmpty(name)) {
                    String err = ResourceUtil.getString(mFragmentActivity, R.string.str_group_name_empty);
                    ToastUtil.show(mFragmentActivity, err);
                } else if (GroupManager.getInstance().findGroupByName(name) != null) {
                    ToastUtil.showRes(mFragmentActivity, R.string.str_group_name_existed);
                } else {
                    // The dialog closes, hiding the keyboard, before the caller receives the name.
                    close();
                    if (onResult != null) {
                        onResult.onResult(name);
                    }
                }
            }
        });
    }

    public DialogGroupName setHint(String format, Object... args) {
        // Formatted immediately with String.format, so a literal percent sign in format must be
        // written as %%.
        this.hint = String.format(format, args);
        return this;
    }

    public DialogGroupName setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    public DialogGroupName setOnResult(OnResultListener onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogGroupName setTitle(String format, Object... args) {
        this.title = String.format(format, args);
        return this;
    }

}
