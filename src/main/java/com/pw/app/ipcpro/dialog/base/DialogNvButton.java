/*
 * Shows a rounded prompt dialog with a single button, explaining night-vision options. Setters
 * return the dialog so calls can be chained after create; title, highlighted and backgroundColor
 * are public fields assigned directly. When params is null, the body shows the content text and
 * optionally reveals a third section; otherwise the body is filled from string resources chosen by
 * the integer stored under the "type" key.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.ResourceUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogNvButton;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Map;

public class DialogNvButton extends DialogFragmentPromptRound {
    public String title;
    public String content;
    public View.OnClickListener clickListener;
    public Map<String, Object> params;
    public boolean showExtraPart;
    /**
     * Applied to the button's container only when highlighted is true.
     */
    public int backgroundColor;
    public VhDialogNvButton viewHolder;
    public boolean highlighted = false;

    public DialogNvButton setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public DialogNvButton setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogNvButton setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public DialogNvButton setShowExtraPart(boolean showExtra) {
        this.showExtraPart = showExtra;
        return this;
    }

    public static DialogNvButton create() {
        final DialogNvButton dialog = new DialogNvButton();
        return dialog;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_nv_button;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogNvButton(view);
        // The button closes the dialog first and then runs the caller's listener; the listener is
        // cleared after one call, so a later click cannot fire it again.
        viewHolder.vSingle.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                postClose();
                if(clickListener != null) {
                    clickListener.onClick(view);
                    clickListener = null;
                }
            }
        });
        if(highlighted) {
            viewHolder.vSingleLL.setBackgroundColor(backgroundColor);
            viewHolder.vSingle.setTextColor(mFragmentActivity.getResources().getColor(R.color.color_primary_black));
        }
        // A null or empty title keeps the button text from the layout.
        if(title != null && !title.isEmpty()) {
            viewHolder.vSingle.setText(title);
        }
        // With no params, part2 shows the plain content and showExtraPart alone decides whether
        // the part3 title and content are visible.
        if (params == null) {
            viewHolder.part2Content.setText(content);
            if (showExtraPart) {
                viewHolder.part3Title.setVisibility(View.VISIBLE);
                viewHolder.part3Content.setVisibility(View.VISIBLE);
            } else {
                viewHolder.part3Title.setVisibility(View.GONE);
                viewHolder.part3Content.setVisibility(View.GONE);
            }
        } else {
            // params must map "type" to an Integer; a missing entry fails on unboxing, and any
            // other type fails the cast.
            setContentByType((int)params.get("type"));
        }
    }

    /**
     * 20001 fills two sections and hides sections 3 and 4; 20002 fills all four and makes section
     * 4 visible; any other value leaves the layout as inflated.
     */
    private void setContentByType(int nightvisionType) {
        switch (nightvisionType) {
            case 20001:
                viewHolder.part1Title.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_color_screen_setting_new));
                viewHolder.part1Content.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_with_light_hint));
                viewHolder.part2Title.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_superstar));
                viewHolder.part2Content.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_superstar_tip));
                viewHolder.part3Title.setVisibility(View.GONE);
                viewHolder.part3Content.setVisibility(View.GONE);
                viewHolder.part4Title.setVisibility(View.GONE);
                viewHolder.part4Content.setVisibility(View.GONE);
                break;
            case 20002:
                viewHolder.part1Title.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_black_white_screen_new));
                viewHolder.part1Content.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_IR_hint));
                viewHolder.part2Title.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_color_screen_setting_new));
                viewHolder.part2Content.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_with_light_hint));
                viewHolder.part3Title.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_smart_mode));
                viewHolder.part3Content.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_smart_night_tip));
                viewHolder.part4Title.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_superstar));
                viewHolder.part4Content.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_superstar_tip));
                viewHolder.part4Title.setVisibility(View.VISIBLE);
                viewHolder.part4Content.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }
}
