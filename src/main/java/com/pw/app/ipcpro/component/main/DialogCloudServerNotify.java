/*
 * Shows a rounded prompt dialog with a formatted message and three buttons (cancel, "no more" and
 * confirm), configured through chained setters that return the same instance. Each button is
 * wrapped in a throttled click handler that first calls postClose() and then runs the matching
 * caller listener. The message is copied into the view only in onViewCreated, so setContentText
 * must be called before the dialog is shown. Listeners are read at click time, so they can be set
 * at any point before the click.
 */
package com.pw.app.ipcpro.component.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.sdk.android.ext.uicompenent.DialogFragmentPromptRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogCloudServerNotify;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogCloudServerNotify extends DialogFragmentPromptRound {
    public static DialogCloudServerNotify getInstance() {
        return new DialogCloudServerNotify();
    }

    private View.OnClickListener eventIgnore;
    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;
    private String contextText;

    protected VhDialogCloudServerNotify vh;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_cloud_server_notify;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder is rebuilt on each view creation, so its views always belong to the
        // current layout.
        vh = new VhDialogCloudServerNotify(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Closing is posted before the listener runs, so a listener that opens another
                // dialog does not race with this one still being on screen.
                postClose();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    // Clearing the field makes the cancel listener run at most once, even if a
                    // second click gets past the throttle before the dialog closes.
                    eventCancel = null;
                }
            }
        });
        vh.vNoMore.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (eventIgnore != null) {
                    eventIgnore.onClick(v);
                    // Same one-shot rule as cancel: the ignore listener is dropped after its first
                    // call.
                    eventIgnore = null;
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    // Same one-shot rule for confirm.
                    eventConfirm = null;
                }
            }
        });
        // If setContentText was never called, contextText is null and the view is given null text.
        vh.vContent.setText(contextText);
    }

    public DialogCloudServerNotify setContentText(String template, Object... args) {
        // Formats with the default locale, e.g. template "%d days left" with args 3 gives "3 days
        // left"; too few args throws a MissingFormatArgumentException here, not when the dialog
        // shows.
        this.contextText = String.format(template, args);
        return this;
    }

    public DialogCloudServerNotify setOnCancelEvent(View.OnClickListener listener) {
        this.eventCancel = listener;
        return this;
    }

    public DialogCloudServerNotify setOnConfirmEvent(View.OnClickListener listener) {
        this.eventConfirm = listener;
        return this;
    }

    public DialogCloudServerNotify setOnIgnoreEvent(View.OnClickListener listener) {
        this.eventIgnore = listener;
        return this;
    }
}
