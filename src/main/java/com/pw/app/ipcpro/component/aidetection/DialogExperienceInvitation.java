/*
 * Modal dialog that invites the user to try the AI feature, with an experience button and a close
 * button. Callers attach listeners through the chained setters before either button is clicked.
 * Each button first dismisses the dialog and then runs its listener, and both clicks are throttled
 * to drop rapid repeats. The invitation listener runs at most once because it is cleared after
 * use, while the close listener stays attached.
 */
package com.pw.app.ipcpro.component.aidetection;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAiInvitation;
import com.un.componentax.dialog.DialogFragmentModal;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * AI邀请体验弹窗
 */
public class DialogExperienceInvitation extends DialogFragmentModal {
    public static DialogExperienceInvitation newInstance() {
        return new DialogExperienceInvitation();
    }

    private VhDialogAiInvitation vh;

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_ai_invitation;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder is built here, after the view exists, so both buttons can be wired.
        vh = new VhDialogAiInvitation(view);
        vh.vExperience.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
                if (invitationEvent != null) {
                    invitationEvent.onClick(v);
                    // Cleared so that a later click cannot run the invitation action a second
                    // time.
                    invitationEvent = null;
                }
            }
        });
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
                if (closeEvent != null) {
                    closeEvent.onClick(v);
                }
            }
        });
    }

    private View.OnClickListener invitationEvent;

    private View.OnClickListener closeEvent;

    public DialogExperienceInvitation setCloseEvent(View.OnClickListener closeEvent) {
        this.closeEvent = closeEvent;
        return this;
    }

    public DialogExperienceInvitation setInvitationEvent(View.OnClickListener invitationEvent) {
        this.invitationEvent = invitationEvent;
        return this;
    }
}
