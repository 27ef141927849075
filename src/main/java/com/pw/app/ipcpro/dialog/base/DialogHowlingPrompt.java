/*
 * Shows a prompt with three actions: a mute row, a cancel text and a close icon. It is sized to
 * 85% of the screen's shorter side and has rounded corners. Callers register optional click
 * listeners through chained setters before showing it. Each button first requests the close
 * through postClose and then forwards the click to its listener, if one is set.
 */
package com.pw.app.ipcpro.dialog.base;

import app.display.DensityUtil;
import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhHowlingPrompt;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogViewSetting;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 啸叫提示框
 */
public class DialogHowlingPrompt extends DialogFragmentPrompt {

    private VhHowlingPrompt viewHolder;
    /**
     * All three listeners are optional; a null listener still lets its button close the dialog.
     */
    private View.OnClickListener muteListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener closeListener;

    public static DialogHowlingPrompt newInstance() {
        DialogHowlingPrompt dialog = new DialogHowlingPrompt();
        return dialog;
    }

    /**
     * Returns this, as the other setters do, so they can be chained after newInstance.
     */
    public DialogHowlingPrompt setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
        return this;
    }

    public DialogHowlingPrompt setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogHowlingPrompt setMuteListener(View.OnClickListener muteListener) {
        this.muteListener = muteListener;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_howling_prompt;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics metrics, int gravity) {
        // Using the shorter side gives the same width in portrait and landscape. Example: 1080 x
        // 2340 pixels gives 1080 x 0.85 = 918 pixels wide, while the height wraps its content.
        int s = Math.min(metrics.widthPixels, metrics.heightPixels);
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getWidth() {
                return (int) (s * 0.85);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ItfDialogViewSetting() {
            @Override
            public void onViewCreated(View view) {
                // Rounds the whole dialog view by the theme's dimen_edge_middle attribute,
                // resolved from the view's own context.
                ViewOutlines.setRoundedCorners(view,
                        ResourceUtils.resolveAttrDimension(view.getContext(), R.attr.dimen_edge_middle));
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewHolder = new VhHowlingPrompt(view);
        // The mute row gets its own 6 dp rounding, converted to pixels for the current density.
        int dimen = DensityUtil.dp2px(getContext(), 6.0F);
        ViewOutlines.setRoundedCorners(viewHolder.llMute, dimen);
        viewHolder.llMute.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The close is requested before the listener runs, so the dialog closes even with
                // no listener set; the cancel and close buttons follow the same order.
                postClose();
                if (muteListener != null) {
                    muteListener.onClick(v);
                }
            }
        });

        viewHolder.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        viewHolder.ivClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }
}
