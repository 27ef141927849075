package com.pw.app.ipcpro.uicompenent;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.un.componentax.dialog.DialogFragmentPrompt;

public abstract class DialogFragmentPromptRound extends DialogFragmentPrompt
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every subclass gets RadiusDialogViewSetting here, in onCreate, before its view is built.
        setDialogViewSetting(new RadiusDialogViewSetting());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Once, the first time the queue goes idle after the view exists (as CustomDialogFragment).
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                onAfterUIInited();
                return false;
            }
        });
    }

    /**
     * Runs once the dialog's views are laid out and shown.
     */
    public void onAfterUIInited()
    {
    }
}
