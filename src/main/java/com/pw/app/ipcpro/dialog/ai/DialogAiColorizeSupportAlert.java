/*
 * A bottom, full-width alert about AI colorize support, with a close button and a confirm button.
 * The style chooses the message and whether the bottom layout is visible. Each button dismisses
 * the dialog and, when requestKey is set, reports which button was pressed through the Fragment
 * Result API. The result is keyed by requestKey in the parent fragment manager, under "event_id".
 * initView must run before initViewEvent, because initViewEvent uses the view holder that initView
 * creates.
 */
package com.pw.app.ipcpro.dialog.ai;

import app.log2.Logger3;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAiColorizeSupportAlert;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAiColorizeSupportAlert extends CustomDialogFragment {
    public static final int STYLE_COLORIZE_ALL = 0;
    public static final int STYLE_COLORIZE_HUMAN = 1;

    @IntDef(value = {
            STYLE_COLORIZE_ALL,
            STYLE_COLORIZE_HUMAN,
    })
    public @interface DialogStyle {
    }

    /**
     * The same keys are written into the arguments by newInstance and read back from saved state
     * by initData.
     */
    private final static String ARG_REQUEST_KEY = "request_key";
    private final static String ARG_DIALOG_STYLE = "dialog_style";
    /**
     * When this is null, both buttons only dismiss and no result is delivered.
     */
    public String requestKey;

    public @DialogStyle
    int dialogStyle = STYLE_COLORIZE_ALL;

    public VhDialogAiColorizeSupportAlert viewHolder;

    public DialogAiColorizeSupportAlert() {
        super(R.layout.layout_dialog_ai_colorize_support_alert);
    }

    /**
     * @param requestKey  请选择一个全局唯一的key作为参数值
     * @param dialogStyle 弹窗样式
     */
    public static DialogAiColorizeSupportAlert newInstance(
            @NonNull String requestKey,
            @DialogStyle int dialogStyle) {
        // The key and style go into the arguments Bundle instead of fields, so they are attached
        // to the fragment through setArguments.
        Logger3.log("[DialogAiColorizeSupportAlert]newInstance, requestKey=[" + requestKey + "], dialogStyle=[" + dialogStyle + "].");
        Bundle arguments = new Bundle();
        arguments.putString(ARG_REQUEST_KEY, requestKey);
        arguments.putInt(ARG_DIALOG_STYLE, dialogStyle);

        DialogAiColorizeSupportAlert dialog = new DialogAiColorizeSupportAlert();
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState, @Nullable Bundle args) {
        super.initData(savedInstanceState, args);

        // Only the saved-state bundle is read here. When it is null, both fields keep their
        // current values, which are a null key and STYLE_COLORIZE_ALL unless they were set
        // elsewhere.
        if (null != savedInstanceState) {
            requestKey = savedInstanceState.getString(ARG_REQUEST_KEY);
            dialogStyle = savedInstanceState.getInt(ARG_DIALOG_STYLE, STYLE_COLORIZE_ALL);
        }

        Logger3.log("[DialogAiColorizeSupportAlert]initData requestKey=[" + requestKey + "], dialogStyle=[" + dialogStyle + "].");
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        viewHolder = new VhDialogAiColorizeSupportAlert(view);

        // For example, style 1 shows the bottom layout with the longer content text. Style 0, or
        // any other value, shows the short text and makes the layout INVISIBLE, so it still takes
        // up space.
        if (dialogStyle == STYLE_COLORIZE_HUMAN) {
            viewHolder.vBottomLayout.setVisibility(View.VISIBLE);
            viewHolder.vContentText.setText(R.string.str_ability_ai_colorize_mobile_not_support_content_text);
        } else {
            viewHolder.vContentText.setText(R.string.str_ability_ai_colorize_mobile_not_support);
            viewHolder.vBottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViewEvent(View view) {
        super.initViewEvent(view);

        viewHolder.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View metView) {
                Logger3.log("[DialogAiColorizeSupportAlert]onThrottleClick vClose.");
                dismissAllowingStateLoss();
                // The dialog is dismissed before the null check, so with no key the tap still
                // closes the dialog.
                if (null == requestKey) return;
                Bundle bundle = new Bundle();
                bundle.putString("event_id", "close_click");
                // A listener registered with setFragmentResultListener on this same key in the
                // parent manager receives "close_click".
                getParentFragmentManager().setFragmentResult(requestKey, bundle);
            }
        });
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.log("[DialogAiColorizeSupportAlert]onThrottleClick vConfirm.");
                dismissAllowingStateLoss();
                if (null == requestKey) return;
                Bundle bundle = new Bundle();
                bundle.putString("event_id", "confirm_click");
                // This is the same path as close, but it sends "confirm_click", so one listener
                // can tell the two buttons apart by event_id.
                getParentFragmentManager().setFragmentResult(requestKey, bundle);
            }
        });
    }

    @Override
    public void setupWindow(@NonNull Window window) {
        super.setupWindow(window);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.gravity = Gravity.BOTTOM;

        // The changed attributes are applied through setAttributes, giving full width, content
        // height and bottom placement after the base setup.
        window.setAttributes(windowLayoutParams);
    }
}
