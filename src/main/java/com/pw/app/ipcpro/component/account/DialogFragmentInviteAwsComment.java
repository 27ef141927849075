/*
 * Shows an invitation dialog for an event name, driven by PresenterInviteAwsComment, and holds a
 * ReentrantLock handed in by its creator. The view is built in onViewCreated, where Close clears
 * the presenter, requests close and releases the lock. Once the activity exists, the web
 * container's corners are rounded to 14 dp. Dismissal sets the device repository's liveDataCanShow
 * to true and also releases the lock. lockReleased ensures unlock runs at most once across both
 * paths.
 */
package com.pw.app.ipcpro.component.account;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import app.check.ObjectUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.presenter.account.PresenterInviteAwsComment;
import com.pw.app.ipcpro.viewholder.VhInviteAwsComment;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.concurrent.locks.ReentrantLock;

public class DialogFragmentInviteAwsComment extends DialogFragmentPrompt {

    private VhInviteAwsComment vh;
    private PresenterInviteAwsComment presenter;
    private String eventName;
    private ReentrantLock reentrantLock;
    /**
     * Guards unlock, because calling ReentrantLock.unlock more times than the lock was taken
     * throws IllegalMonitorStateException.
     */
    private boolean lockReleased;

    public DialogFragmentInviteAwsComment(String eventName, ReentrantLock reentrantLock) {
        this.eventName = eventName;
        this.reentrantLock = reentrantLock;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_invite_aws_comment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so vh is already set here.
        ViewOutlines.setRoundedCorners(vh.vWebParent, DensityUtils.dpToPx(mFragmentActivity, 14));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // postValue can be called from any thread and delivers the value to observers on the main
        // thread.
        DataRepoDevice.getInstance().liveDataCanShow.postValue(true);
        releaseLock();
    }

    private void releaseLock() {
        if (!lockReleased) {
            lockReleased = true;
            reentrantLock.unlock();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhInviteAwsComment(view);
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (ObjectUtil.isNotNull(presenter)) {
                    presenter.clear();
                }
                postClose();
                // Releases the lock handed in by the creator, after the presenter is cleared and
                // close is requested. Any other dismissal releases it in onDismiss, at most once.
                releaseLock();
            }
        });
        presenter = new PresenterInviteAwsComment();
        // The event name is set before init, so the presenter already holds it when init runs.
        presenter.setEventName(eventName);
        presenter.init(this);
    }
}
