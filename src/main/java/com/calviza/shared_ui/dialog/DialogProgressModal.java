/*
 * Shows a modal progress dialog through one shared instance, with an optional message and an
 * optional auto-close timeout. postShow() records the start time and, when timeoutMs is positive,
 * schedules a main-thread runnable that closes the dialog through dismissAfterMinimum(), which
 * keeps the dialog visible for at least one second. Only one pending runnable is tracked, in
 * timeoutRunnable, and both show and close cancel it first. Detaching clears the timer, resets
 * timeoutMs to 0 and restores the default wait text, so the message and the timeout must be set
 * again before each show.
 */
package com.calviza.shared_ui.dialog;

import threading.ThreadExecUtil;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.calviza.shared_ui.R;
import com.un.componentax.dialog.DialogFragmentIndistinctProgress;

public class DialogProgressModal extends DialogFragmentIndistinctProgress {

    public AppCompatTextView contentTextView;

    public boolean fullscreen;

    public String message;
    /**
     * Bound to the main looper, so the timeout and delayed-close runnables run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Runnable timeoutRunnable;

    public long startTime;

    /**
     * A value of 0 or less disables the auto-close. It is reset to 0 on detach.
     */
    public long timeoutMs = 0L;

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_progress_modal;
    }

    /**
     * A single instance shared by all callers, so message and timeout settings carry over between
     * shows until onDetach() clears them.
     */
    public static final DialogProgressModal instance = new DialogProgressModal();


    public static DialogProgressModal getInstance() {
        return instance;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.darker_gray);
        }

        setDialogViewSetting(new RadiusViewSetting());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentTextView = view.findViewById(R.id.vTextContent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The message is applied only when non-empty; otherwise the layout's own text stays.
        if (contentTextView != null && !TextUtils.isEmpty(message)) {
            contentTextView.setText(message);
        }

        if (fullscreen && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelTimer();
        timeoutMs = 0L;
        resetText();
    }

    public DialogProgressModal setMessage(String message) {
        this.message = message;
        return this;
    }


    public void resetText() {
        if (contentTextView != null) {
            contentTextView.setText(R.string.str_wait);
        }
        message = null;
    }

    public void dismissAfterMinimum() {
        cancelTimer();

        // This guarantees a minimum display time. If the dialog was shown 300 ms ago, the close is
        // posted after 700 ms; after more than 1000 ms it closes at once.
        long startInterval = Math.abs(SystemClock.elapsedRealtime() - startTime);
        if (startInterval > 1000) {
            postClose();
        } else {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    postClose();
                }
            };
            handler.postDelayed(timeoutRunnable, 1000 - startInterval);
        }
    }

    @Override
    public void postClose() {
        cancelTimer();
        super.postClose();
    }

    @Override
    public void postShow(FragmentActivity activity) {
        cancelTimer();
        super.postShow(activity);
        // The start time is taken after the show request, and dismissAfterMinimum() measures the
        // minimum display time from it.
        startTime = SystemClock.elapsedRealtime();
        startTimer();
    }

    public final void startTimer() {
        Log.e("sss", "run: ssssss startTimer=timeoutMs" + timeoutMs);
        if (timeoutMs <= 0) {
            return;
        }

        Log.e("sss", "run: ssssss 开始---------------");
        cancelTimer();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e("sss", "run: ssssss 超时关闭---------------");
                // Skips the close when the fragment is no longer added, for example after it was
                // already closed.
                if (!isAdded()) {
                    return;
                }
                dismissAfterMinimum();
            }
        };
        handler.postDelayed(timeoutRunnable, timeoutMs);
    }

    /**
     * Removes the pending timeout or delayed close, if any, and forgets it so it is not removed twice.
     */
    public final void cancelTimer() {
        Runnable runnable = timeoutRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            timeoutRunnable = null;
        }
    }
}
