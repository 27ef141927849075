/*
 * Bottom-sheet follow-up shown after a rating. In non-amazing mode it shows the first feedback
 * text. In amazing mode it reads the cloud subscription state and, for the two unsubscribed cases,
 * shows the second text, a different background and an offer label. The commit button closes the
 * sheet and, when state is non-zero, opens the mall activity and clears the per-user
 * subscribe-request flag. setInviteResult and setSubscribeState must be called before the sheet is
 * shown, because onCreateDialog reads both.
 */
package com.pw.app.ipcpro.component.aidetection;

import app.log2.Logger3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogAiInviteCommit;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogInviteCommit extends PopupDialogFragment {

    VhDialogAiInviteCommit vh;

    /**
     * State values: 1 when unsubscribed with cloud time left, 2 for subscription states 2 or 3; 0
     * means no offer.
     */
    public static int NoSubscribeNoUse = 1;

    public static int NoSubscribeButUse = 2;

    public static DialogInviteCommit newInstance() {
        DialogInviteCommit fragment = new DialogInviteCommit();
        fragment.setArgs(R.layout.layout_page_dialog_ai_invite_commit, Gravity.BOTTOM);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        vh = new VhDialogAiInviteCommit(mView);
        vh.vClip.setBackgroundShape(R.drawable.shape_ai_invite_comment);

        if (!isAmazing) {
            vh.vFeedBackText1.setVisibility(View.VISIBLE);
        } else {
            // The checks run in order, so states 2 or 3 override the cloud-time case, and any
            // other value leaves the preset state as it is. Example: subsState 0 with cloud time
            // left gives state 1 and the str_detected_free label.
            int subsState = PwMkvHelper.getUserCloudSubsState();
            boolean haveCloudTime = BizSpConfig.getSpKeyCloudTimeHave(mView.getContext());
            if (subsState == 0 && haveCloudTime) {//未订阅但有剩余云时长
                state = NoSubscribeNoUse;
            }
            if (subsState == 2 || subsState == 3) {
                state = NoSubscribeButUse;
            }
            if (state == NoSubscribeNoUse || state == NoSubscribeButUse) {
                vh.vFeedBackText1.setVisibility(View.GONE);
                vh.vFeedBackText2.setVisibility(View.VISIBLE);
                vh.vCommitBackGround.setImageResource(R.drawable.shape_ai_invite_commit_no_subscribe_background);
            }
            if (state == NoSubscribeNoUse) {//未订阅但有剩余云时长
                vh.vCommitText.setText(R.string.str_detected_free);
            } else if (state == NoSubscribeButUse) {
                vh.vCommitText.setText(R.string.str_detected_subscribe_now);
            }
        }
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        vh.vCommit.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // A state set through setSubscribeState still leads to the mall here, even in
                // non-amazing mode where the texts were left unchanged.
                if (state == 0) {
                    dismiss();
                } else {
                    dismiss();
                    gotoMall();

                }

            }
        });
        return dialog;
    }

    /**
     * @description 订阅去
     */
    private void gotoMall() {
        Context context = mView.getContext();
        Intent intent = new Intent(context, ActivityAppSettingMall.class);
        // Opens the mall at page 0 with an empty URL, then stores false as subscribe-request-again
        // for the current user.
        intent.putExtra("pageSign", 0);
        intent.putExtra("page_url", "");
        context.startActivity(intent);
        int userId = AppClient.getInstance().getUserId();
        BizSpConfig.setSpKeySubsRequestAgain(mView.getContext(), userId, false);
        Logger3.log(" DialogInviteCommit setSpKeySubsRequestAgain false");
    }

    /**
     * True when the user chose Amazing; it selects the branch taken in onCreateDialog.
     */
    boolean isAmazing = false;

    public DialogInviteCommit setInviteResult(boolean isAmazing) {
        this.isAmazing = isAmazing;
        return this;
    }

    int state = 0;

    public DialogInviteCommit setSubscribeState(int state) {
        this.state = state;
        return this;
    }
}
