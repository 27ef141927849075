/*
 * Shows one shared modal wait dialog with an optional message. setTextContent stores the text;
 * onViewCreated finds the text view and onActivityCreated applies the text. onDetach restores the
 * default wait string and clears the stored text, so every show starts fresh unless new text is
 * set. closeSyncWait lets a caller close the dialog after it has stayed open for a minimum time,
 * sleeping the calling thread for whatever time remains.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.dialog.DialogFragmentIndistinctProgress;

/**
 *   等待时弹窗
 */
public class DialogProgressModal extends DialogFragmentIndistinctProgress {
    /**
     * A single instance is created eagerly and returned by every getInstance call, so text and
     * state are shared by all callers.
     */
    private static DialogProgressModal instance = new DialogProgressModal();
    AppCompatTextView vTextContent;
    String textContext;

    public static DialogProgressModal getInstance() {
        return instance;
    }

    /**
     * An enterTime of zero or less skips the minimum wait and closes at once. Because of Math.abs,
     * an enterTime later than now is measured the same way as an earlier one.
     */
    public void closeSyncWait(long enterTime) {
        if (enterTime <= 0) {
            postClose();
            return;
        }
        // The dialog stays at least 1000 since enterTime, which is also the longest sleep possible.
        // Example: with enterTime 800 and elapsedRealtime 900, sleepTime is 1000 - 100 = 900.
        long sleepTime = 1000 - Math.abs(SystemClock.elapsedRealtime() - enterTime);
        if (sleepTime <= 0) {
            postClose();
            return;
        }
        // This blocks whichever thread calls closeSyncWait until the time is up.
        ThreadExeUtil.sleep(sleepTime);
        postClose();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_progress_modal;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The text is applied only if the view was found and the text is non-empty, so otherwise
        // the layout's wait text stays.
        if (vTextContent != null && !TextUtils.isEmpty(textContext)) {
            vTextContent.setText(textContext);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the default wait text so the next show of the shared instance does not reuse
        // old text. The view is only touched if it was created.
        resetTextContent();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTextContent = view.findViewById(R.id.vTextContent);
    }

    @Override
    public void postClose() {
        super.postClose();
    }

    @Override
    public void postShow(FragmentActivity fragmentActivity) {
        super.postShow(fragmentActivity);
    }

    /**
     * Public, so callers can clear a custom message without waiting for detach.
     */
    public void resetTextContent() {
        if (vTextContent != null) {
            vTextContent.setText(R.string.str_wait);
        }
        textContext = null;
    }

    public DialogProgressModal setTextContent(String text) {
        textContext = text;
        return this;
    }
}
