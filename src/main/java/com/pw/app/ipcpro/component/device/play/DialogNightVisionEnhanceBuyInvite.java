/*
 * Shows a prompt that invites the user to buy night-vision enhancement, with three buttons: close,
 * go to the mall, and ignore. The window fills the screen width, wraps its content height and uses
 * the gravity the base class passes in. Each button closes the dialog first. The go-mall and
 * ignore buttons then pass this dialog to the matching callback method. onClose is raised from
 * onDismiss rather than from any button, so it reports every dismissal that reaches onDismiss.
 */
package com.pw.app.ipcpro.component.device.play;

import display.DimenUtil;
import app.log2.AppLog;
import viewutil.ViewUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogNightVisionEnhanceBuyInvite;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 夜视增强购买提示弹窗
 */
public class DialogNightVisionEnhanceBuyInvite extends DialogFragmentPrompt {
    private static final String TAG = "DialogNightVisionEnhanceBuyInvite";

    /**
     * Attaches an empty argument bundle, so the fragment can be recreated through its no-argument
     * constructor even though it carries no parameters.
     */
    public static DialogNightVisionEnhanceBuyInvite newInstance() {
        Bundle bundle = new Bundle();
        DialogNightVisionEnhanceBuyInvite fragment = new DialogNightVisionEnhanceBuyInvite();
        fragment.setArguments(bundle);
        return fragment;
    }

    //region life cycle
    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_night_vision_enhance_buy_invite;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics metrics, int gravity) {
        // Supplies the window layout through an anonymous setting: full width, height sized to the
        // content, and the caller's gravity kept unchanged.
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // The maximum size is also unbounded (match parent), so the content height is the only
            // limit on how tall the window grows.
            public int getWidthMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getHeightMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
        });
    }
    //endregion

    //region v
    VhDialogNightVisionEnhanceBuyInvite vh;
    //endregion view

    //region event
    private Callback mCallback;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base dismissal runs first, and the callback is told afterwards; a null callback just
        // skips the notification.
        super.onDismiss(dialog);
        if (null != mCallback) {
            mCallback.onClose();
        }
    }
    //endregion event

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogNightVisionEnhanceBuyInvite(view);

        // Rounds the container's corners with a 12 dp radius, converted to pixels for the current
        // screen density.
        int radius = DimenUtil.dpToPx(mFragmentActivity, 12);
        ViewUtils.setRadius(vh.vContainer, radius);

        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.debug("[DialogNightVisionEnhanceBuyInvite]onThrottleClick() vClose");
                // Close only dismisses; the caller hears about it only through onClose from
                // onDismiss.
                postClose();
            }
        });

        vh.vGoMall.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.debug("[DialogNightVisionEnhanceBuyInvite]onThrottleClick() vBuyNow");
                // Closes before notifying, so the callback receives a dialog that is already on
                // its way out and can use it only as a reference.
                postClose();
                if (null != mCallback) {
                    mCallback.onGoMallClick(DialogNightVisionEnhanceBuyInvite.this);
                }
            }
        });

        vh.vIgnore.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Ignore follows the same close-then-notify order as the mall button, but calls
                // onIgnoreClick.
                AppLog.debug("[DialogNightVisionEnhanceBuyInvite]onThrottleClick() vTrial");
                postClose();
                if (null != mCallback) {
                    mCallback.onIgnoreClick(DialogNightVisionEnhanceBuyInvite.this);
                }
            }
        });
    }

    /**
     * Returns this so it can be chained after newInstance. The callback is a plain field, not
     * stored in the arguments, so a recreated fragment starts with no callback.
     */
    public DialogNightVisionEnhanceBuyInvite setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * Receives the outcome: onClose on dismissal, plus exactly one of the click methods when the
     * matching button was pressed.
     */
    public interface Callback {
        void onClose();

        void onGoMallClick(DialogNightVisionEnhanceBuyInvite self);

        void onIgnoreClick(DialogNightVisionEnhanceBuyInvite self);
    }
}
