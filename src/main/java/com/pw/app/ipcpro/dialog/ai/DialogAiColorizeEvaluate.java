/*
 * A rounded prompt that asks the user to rate the AI colorize result, with an evaluate button and
 * a cancel button. Each button first calls its optional listener, then dismisses the dialog.
 * Evaluate also opens ActivityWeb with the stored evaluateType. Listeners can be set through the
 * public fields or the two setters, but they must be in place before a tap.
 */
package com.pw.app.ipcpro.dialog.ai;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.web.ActivityWeb;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogAiColorizeEvaluate;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAiColorizeEvaluate extends DialogFragmentPromptRound {

    /**
     * Passed unchanged to ActivityWeb.startAct. It is held only in this field and not in fragment
     * arguments, so an instance built by the no-arg constructor holds 0.
     */
    public int evaluateType;

    //评价事件
    public View.OnClickListener evaluateListener;
    //取消事件
    public View.OnClickListener cancelListener;

    public VhDialogAiColorizeEvaluate viewHolder;

    public DialogAiColorizeEvaluate() {
    }

    public static DialogAiColorizeEvaluate newInstance(int evaluateType) {
        DialogAiColorizeEvaluate dialog = new DialogAiColorizeEvaluate(evaluateType);
        // newInstance always gives the dialog this fixed tag; the two-argument constructor alone
        // does not set it.
        dialog.setDialogTag("DialogAiColorizeEvaluate");
        return dialog;
    }

    public DialogAiColorizeEvaluate(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    @Override
    public int getResId() {
        return R.layout.layout_dialog_ai_colorize_evaluate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view holder is built for each created view, and both click handlers are attached
        // to its views.
        viewHolder = new VhDialogAiColorizeEvaluate(view);
        viewHolder.vEvaluate.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View metView) {
                if (evaluateListener != null) {
                    // The caller's listener runs while the dialog is still showing, before
                    // dismiss.
                    evaluateListener.onClick(metView);
                }
                dismiss();
                // The page is opened after dismiss, using the inherited mFragmentActivity, the
                // constant 1 and evaluateType.
                ActivityWeb.startAct(mFragmentActivity, 1, evaluateType);
            }
        });
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View metView) {
                if (cancelListener != null) {
                    cancelListener.onClick(metView);
                }
                dismiss();
            }
        });
    }

    /**
     * Setting the field is the same as assigning cancelListener directly; null leaves cancel as a
     * plain dismiss.
     */
    public void setEventCancel(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setEventEvaluate(View.OnClickListener evaluateListener) {
        this.evaluateListener = evaluateListener;
    }

}
