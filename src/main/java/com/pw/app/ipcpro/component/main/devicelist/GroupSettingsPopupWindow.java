/*
 * A popup with three group options, rename, select camera and disband, inflated into a 180 dp
 * frame with rounded corners that closes on an outside touch. Each option's click handler passes
 * its ITEM_ constant, this popup and the tapped view to one OnItemClick listener. The popup never
 * dismisses itself; the listener receives the popup so it can close it.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.display.DensityUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import app.resource.ResourceStrings;
import viewutil.ViewUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhGroupSettings;

/**
 * 分组设置选项窗口
 */
public class GroupSettingsPopupWindow extends PopupWindow {

    /**
     * Sent as the position argument of OnItemClick.onClick; these are fixed option ids, not list
     * positions.
     */
    public static final int ITEM_RENAME_GROUP = 0;
    public static final int ITEM_SELECT_CAMERA = 1;
    public static final int ITEM_DISBAND_GROUP = 2;

    private Context mContext;
    private FrameLayout mView;
    private VhGroupSettings vh;

    /**
     * Read when a click happens, so it can be set or replaced at any time; while it is null,
     * clicks do nothing.
     */
    private OnItemClick mOnItemClick;

    public GroupSettingsPopupWindow(Context context) {
        super(context);
        mContext = context;
        mView = new FrameLayout(mContext);
        mView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mView);

        // Attaching to mView (the true argument) puts the layout under the frame, so
        // VhGroupSettings can find vRoot and the option views in it.
        LayoutInflater.from(mContext).inflate(R.layout.layout_page_group_settings, mView, true);
        vh = new VhGroupSettings(mView);

        setWidth(DensityUtil.dpToPx(mContext, 180));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ViewUtils.setRadius(vh.vRoot,
                ResourceStrings.getAttrDimension(context, R.attr.dimen_radius_small));
        setOutsideTouchable(true);

        // Each handler is a ThrottleClickEventAbstract, whose onThrottleClick carries the forward
        // to the listener.
        vh.vRename.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.onClick(ITEM_RENAME_GROUP,
                            GroupSettingsPopupWindow.this, v);
                }
            }
        });
        vh.vSelect.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.onClick(ITEM_SELECT_CAMERA,
                            GroupSettingsPopupWindow.this, v);
                }
            }
        });
        vh.vDisband.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.onClick(ITEM_DISBAND_GROUP,
                            GroupSettingsPopupWindow.this, v);
                }
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * position holds one of the ITEM_ constants; popupWindow lets the listener dismiss the menu.
     */
    public interface OnItemClick {
        void onClick(int position, PopupWindow popupWindow, View itemView);
    }
}
