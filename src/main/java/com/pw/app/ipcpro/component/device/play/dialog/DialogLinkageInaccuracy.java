/*
 * Prompt with cancel and confirm buttons plus an "ignore" toggle, reporting which button was
 * pressed, the toggle state and each close to a Callback. Both buttons close through postClose,
 * which sets mClosePosted so that onDismiss does not report the same close twice. Any other
 * dismissal reaches onClose through onDismiss.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log2.Logger3;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogLinkageInaccuracy;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogLinkageInaccuracy extends DialogFragmentPrompt {
    private static final String TAG = "DialogLinkageInaccuracy";
    private Callback mCallback;
    VhDialogLinkageInaccuracy vh;
    /**
     * Starts false, flips on each tap of the ignore row, and is passed to both button callbacks;
     * it is not saved across fragment recreation.
     */
    private boolean mIgnoreSelected = false;

    /**
     * Set while a close started by postClose is pending, so onDismiss does not report it again.
     */
    private boolean mClosePosted = false;


    public static DialogLinkageInaccuracy newInstance() {
        // An empty arguments bundle; the dialog needs no input.
        Bundle args = new Bundle();

        DialogLinkageInaccuracy fragment = new DialogLinkageInaccuracy();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_linkage_inaccuracy;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics metrics, final int gravity) {
        // Full width and content height, placed with the gravity passed in by the base class.
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getWidthMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getHeightMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }

    /**
     * Reports closes that do not go through postClose. A close started by postClose is reported
     * there only.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reads the flag and resets it, so the next dismissal is reported again: after postClose
        // sets it, onDismiss skips onClose once and clears it.
        final boolean closePosted = mClosePosted;
        mClosePosted = false;
        if (mCallback != null && !closePosted) {
            mCallback.onClose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogLinkageInaccuracy(view);

        // Rounds the container's corners with a 12 dp radius converted to pixels.
        int radius = DensityUtils.dpToPx(mFragmentActivity, 12);
        ViewOutlines.setRoundedCorners(vh.vContainer, radius);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[DialogLinkageInaccuracy]onThrottleClick() vCancel.");
                // postClose already calls onClose, so the callback receives onClose before
                // onCancelClick.
                postClose();
                if (mCallback != null) {
                    mCallback.onCancelClick(DialogLinkageInaccuracy.this, mIgnoreSelected);
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[DialogLinkageInaccuracy]onThrottleClick() vConfirm");
                // As with cancel, onClose reaches the callback before onConfirmClick.
                postClose();
                if (mCallback != null) {
                    mCallback.onConfirmClick(DialogLinkageInaccuracy.this, mIgnoreSelected);
                }
            }
        });


        vh.vIgnoreLayout.setOnClickListener(new ThrottleClickEventAbstract(50) {
            @Override
            public void onThrottleClick(View v) {
                // Flips the toggle and swaps the icon to match the new state.
                mIgnoreSelected = !mIgnoreSelected;
                Logger3.log("[DialogLinkageInaccuracy]onThrottleClick() vIgnoreLayout, select new=" + mIgnoreSelected);
                if (mIgnoreSelected) {
                    vh.vIgnoreSelect.setImageResource(R.drawable.vector_select_selected_style_1);
                } else {
                    vh.vIgnoreSelect.setImageResource(R.drawable.vector_select_unselect_style_1);
                }
            }
        });
    }

    @Override
    public void postClose() {
        // Set before super.postClose so that onDismiss sees the flag even if the dismissal happens
        // inside that call.
        mClosePosted = true;
        super.postClose();
        if (mCallback != null) {
            mCallback.onClose();
        }
    }

    public DialogLinkageInaccuracy setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public interface Callback {
        void onCancelClick(@NonNull DialogLinkageInaccuracy self, boolean isIgnore);
        void onConfirmClick(@NonNull DialogLinkageInaccuracy self, boolean isIgnore);
        /**
         * Empty by default, so callers that don't care about closing need not implement it.
         */
        default void onClose() {
        }
    }
}
