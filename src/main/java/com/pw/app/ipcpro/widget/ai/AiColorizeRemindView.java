/*
 * Shows a foldable AI colorize hint: an icon that toggles a text line, inside a layout hidden
 * until setAiRemindViewVisible(true). Whenever the text is shown it schedules autoFoldTask, which
 * folds it again after three seconds. Each toggle cancels any pending fold before deciding whether
 * to schedule a new one, so only one timer is ever pending. Icon taps also forward to an optional
 * click callback after updating the view.
 */
package com.pw.app.ipcpro.widget.ai;

import app.log2.AppLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.calviza.util.callback.ICallbackP0;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.utila.event.ThrottleClickEventAbstract;

public class AiColorizeRemindView extends FrameLayout {
    public LinearLayout remindLayout;
    public OptionStateImageView foldIcon;
    public AppCompatTextView remindText;
    public ICallbackP0 aiClickCallback;
    /**
     * Starts false, so the first time the layout is shown the text is unfolded and the
     * three-second fold timer starts.
     */
    public boolean foldState;

    // Folds the remind text again after the delay
    private final Runnable autoFoldTask = new Runnable() {
        @Override
        public void run() {
            foldState = true;
            setRemindTextVisible();
        }
    };

    public AiColorizeRemindView(Context context) {
        this(context, null);
    }

    public AiColorizeRemindView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiColorizeRemindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void initView(@NonNull Context context) {
        View async = View.inflate(context, R.layout.layout_ai_colorize_remind_view, this);
        remindLayout = async.findViewById(R.id.vAiRemindViewLayout);
        foldIcon = async.findViewById(R.id.vAiRemindIcon);
        remindText = async.findViewById(R.id.vAiRemindText);

        // Hidden until a caller makes it visible.
        remindLayout.setVisibility(GONE);
        // The throttled listener filters rapid repeat taps before any toggle happens.
        foldIcon.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.log("[AiColorizeRemindView][AiColorize]vAiRemindIcon - click, isFoldState="
                        + foldState);
                // Example: text visible at t=0, tap at t=1s folds it and cancels the timer; a tap
                // at t=2s unfolds it and schedules a fold at t=5s.
                foldState = !foldState;
                setRemindTextVisible();
                if (null != aiClickCallback) {
                    aiClickCallback.onCallback();
                }
            }
        });
    }


    public void setAiRemindViewVisible(boolean visible) {
        remindLayout.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            setRemindTextVisible();
        }
    }

    public void setEventAiClick(ICallbackP0 callback) {
        this.aiClickCallback = callback;
    }

    /**
     * Stores the state only; the text changes at the next setRemindTextVisible call.
     */
    public void setFoldState(boolean isFoldState) {
        foldState = isFoldState;
    }

    public void setRemindTextVisible() {
        AppLog.log("[AiColorizeRemindView][AiColorize]setRemindTextVisible - isFoldState=" + foldState);
        remindText.setVisibility(foldState ? GONE : VISIBLE);
        // Removing any pending fold first restarts the timer instead of stacking a second one.
        remindText.removeCallbacks(autoFoldTask);
        if (!foldState) {
           // Delay is in milliseconds; the task runs on the UI thread via the text view's handler.
           remindText.postDelayed(autoFoldTask, 3000L);
        }
    }
}
