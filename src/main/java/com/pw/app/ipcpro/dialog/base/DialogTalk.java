/*
 * Shows a bottom, full-width, transparent and undimmed talk panel with a microphone control, a
 * close button and a bar-style volume meter. Callers set the window height and the microphone
 * touch listener before the dialog is created, because onCreateDialog reads both once.
 * setVolumeImg takes a level from 0 to 100 and picks a start index. setLevelVolume then fills a
 * symmetric run of bars in mVolLevelView, which is added to llVolume. Dismissal, including through
 * the close button, is reported to the optional OnDialogDismissListener.
 */
package com.pw.app.ipcpro.dialog.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogTalk;

public class DialogTalk extends PopupDialogFragment {
    public VhDialogTalk viewHolder;
    /**
     * Bar heights in pixels for the 11 positions, peaking at the middle, index 5. The symmetry
     * keeps every trimmed run of bars centered.
     */
    public final int[] mMinHeights = {18, 18, 24, 30, 38, 46, 38, 30, 24, 18, 18};
    public View.OnTouchListener micTouchListener;
    public int dialogHeight;
    public OnDialogDismissListener onDialogDismissListener;
    /**
     * Sized 11 to match mMinHeights. Positions left null are skipped when the bars are added.
     */
    public View[] mVolLevelView;

    public static DialogTalk create() {
        DialogTalk instance = new DialogTalk();
        instance.setArgs(R.layout.layout_page_dialog_talk, Gravity.BOTTOM);
        return instance;
    }

    private void setFifthLevelVolume() {
        setLevelVolume(4);
    }

    private void setFirstLevelVolume() {
        setLevelVolume(0);
    }

    private void setFourthLevelVolume() {
        setLevelVolume(3);
    }

    /**
     * Creates bars from index up to length − index − 1, which gives 11 − 2 × index bars. For
     * example, index 2 fills positions 2 to 8, which is 7 bars with heights 24, 30, 38, 46, 38,
     * 30, 24. It needs mView, so it only works after the dialog is created.
     */
    private void setLevelVolume(int index) {
        for (int i = index; i < this.mVolLevelView.length - index; i++) {
            this.mVolLevelView[i] = new FrameLayout(mView.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(8, this.mMinHeights[i]);
            // 16 is Gravity.CENTER_VERTICAL, which lines bars of different heights up on their
            // middles.
            params.gravity = 16;
            params.setMargins(5, 5, 5, 5);
            this.mVolLevelView[i].setLayoutParams(params);
            this.mVolLevelView[i].setBackgroundResource(R.drawable.shape_rect_volume);
        }
    }

    private void setSecondLevelVolume() {
        setLevelVolume(1);
    }

    private void setThirdLevelVolume() {
        setLevelVolume(2);
    }

    /**
     * Becomes the window height in onCreateDialog. It stays 0 if never set.
     */
    public DialogTalk setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    /**
     * Must be set before the dialog is created; a listener set afterwards is never attached.
     */
    public DialogTalk setMicTouchListener(View.OnTouchListener onTouchListener) {
        this.micTouchListener = onTouchListener;
        return this;
    }

    /**
     * Shows the microphone as talking (pressed) or idle. May be called from any thread; does
     * nothing before the dialog's views exist.
     */
    public void setMicSelected(boolean selected) {
        if (viewHolder == null) {
            return;
        }
        viewHolder.vMicrophone.post(() -> {
            viewHolder.vMicrophone.setSelected(selected);
            viewHolder.vMicrophone.setImageResource(selected ? R.drawable.vector_talk_on : R.drawable.vector_talk_off);
        });
    }

    /**
     * viewHolder only exists after onCreateDialog, so this must not be called before then.
     */
    public DialogTalk setMicrophoneImage(int resId) {
        this.viewHolder.vMicrophone.setImageResource(resId);
        return this;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The base class sizes the window full-width with wrapped height. The block below replaces
        // the height and removes the dim.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        this.viewHolder = new VhDialogTalk(this.mView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0.0f);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = this.dialogHeight;
            window.setAttributes(params);
        }
        if (this.micTouchListener != null) {
            this.viewHolder.vMicrophone.setOnTouchListener(this.micTouchListener);
        }
        // dismiss() also runs onDismiss, so the dismiss listener hears about this close too.
        this.viewHolder.vDel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogTalk.this.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Calls the listener after the base class has handled the dismissal.
     */
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.onDialogDismissListener != null) {
            this.onDialogDismissListener.onDialogDismiss();
        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.onDialogDismissListener = listener;
    }

    /**
     * Needs the dialog to exist, because it uses viewHolder and mView. Each call clears llVolume
     * and rebuilds the bars.
     */
    public void setVolumeImg(int temp) {
        this.viewHolder.llVolume.setVisibility(View.VISIBLE);
        this.viewHolder.llVolume.removeAllViews();
        new LinearLayout(this.mView.getContext()).setOrientation(LinearLayout.HORIZONTAL);
        // A fresh array on each call, so bars from an earlier, higher level do not carry over.
        this.mVolLevelView = new View[11];
        // 80 to 100 gives 11 bars, 60 to 79 gives 9, 40 to 59 gives 7, 20 to 39 gives 5, and 0 to
        // 19 gives 3. Above 100, or negative values, show no bars.
        if (temp <= 100 && temp >= 80) {
            setFirstLevelVolume();//1st  volume
        } else if (temp < 80 && temp >= 60) {
            setSecondLevelVolume();// 2nd volume
        } else if (temp < 60 && temp >= 40) {
            setThirdLevelVolume(); // 3rd volume
        } else if (temp < 40 && temp >= 20) {
            setFourthLevelVolume();
        } else if (temp >= 20 || temp < 0) {
            viewHolder.llVolume.removeAllViews();
        } else {
            setFifthLevelVolume();
        }
        // Adds bars from left to right. Null positions outside the chosen run are skipped.
        View[] arr = mVolLevelView;
        int size = arr.length;
        for (int i = 0; i < size; i++) {
            View v = arr[i];
            if (v != null) {
                viewHolder.llVolume.addView(v);
            }
        }
    }
}
