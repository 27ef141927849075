/*
 * Shows a rounded prompt with Cancel and Confirm buttons and a toggle for an "ignore" option.
 * Either button closes the dialog through postClose and then reports which button was pressed
 * along with the toggle state. The onClose callback fires once per close: postClose raises the
 * mClosePosted flag and reports the close itself, and onDismiss reports only closes that did not
 * go through postClose.
 */
package com.pw.app.ipcpro.component.device.play;

import app.display.DensityUtil;
import viewutil.ViewUtils;
import app.log2.AppLog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogLinkageInaccuracy;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogLinkageInaccuracy extends DialogFragmentPrompt {
    private static final String TAG = "DialogLinkageInaccuracy";

    VhDialogLinkageInaccuracy vh;

    private Callback mCallback;

    /**
     * Flipped by the ignore row and passed to both button callbacks; it starts off.
     */
    private boolean mIgnoreSelected = false;

    /**
     * Set while a close started by postClose is pending, so onDismiss does not report it again.
     */
    private boolean mClosePosted = false;


    /**
     * Attaches an empty argument bundle.
     */
    public static DialogLinkageInaccuracy newInstance( ) {

        Bundle args = new Bundle();

        DialogLinkageInaccuracy fragment = new DialogLinkageInaccuracy();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_linkage_inaccuracy;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics metrics, int gravity) {
        // Width -1 and height -2 are the ViewGroup.LayoutParams values for match-parent and
        // wrap-content, giving a full-width dialog sized to its content, with the gravity chosen
        // by the caller.
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getWidth() {
                return -1;
            }

            public int getWidthMax() {
                return -1;
            }

            @Override
            public int getHeight() {
                return -2;
            }

            public int getHeightMax() {
                return -1;
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports closes that do not go through postClose. A close started by postClose is
        // reported there only.
        final boolean closePosted = mClosePosted;
        // Reset here so that a later close of this same instance is reported again.
        mClosePosted = false;
        if (mCallback != null && !closePosted) {
            mCallback.onClose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogLinkageInaccuracy(view);
        // Rounds the container's corners by 12 dp.
        final int radius = DensityUtil.dpToPx(mFragmentActivity, 12);
        ViewUtils.setRadius(vh.vContainer, radius);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.log("[DialogLinkageInaccuracy]onThrottleClick() vCancel.");
                // Closes first, so the callback order is onClose followed by onCancelClick.
                postClose();

                if (mCallback != null) {
                    mCallback.onCancelClick(DialogLinkageInaccuracy.this, mIgnoreSelected);
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.log("[DialogLinkageInaccuracy]onThrottleClick() vConfirm");
                postClose();

                if (mCallback != null) {
                    mCallback.onConfirmClick(DialogLinkageInaccuracy.this, mIgnoreSelected);
                }
            }
        });

        // Uses a short 50 ms throttle and swaps the checkbox icon to match the new state.
        vh.vIgnoreLayout.setOnClickListener(new ThrottleClickEventAbstract(50) {
            @Override
            public void onThrottleClick(View v) {

                mIgnoreSelected = !mIgnoreSelected;
                AppLog.log("[DialogLinkageInaccuracy]onThrottleClick() vIgnoreLayout, select new=" + mIgnoreSelected);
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
        // Set before closing, so that onDismiss, whenever it runs for this close, skips its own
        // onClose call.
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
        /**
         * A no-op by default, so implementers may handle only the button clicks.
         */
        default void onClose() {
        }

        void onCancelClick(@NonNull DialogLinkageInaccuracy dialog, boolean isIgnored);

        void onConfirmClick(@NonNull DialogLinkageInaccuracy dialog, boolean isIgnored);
    }
}
