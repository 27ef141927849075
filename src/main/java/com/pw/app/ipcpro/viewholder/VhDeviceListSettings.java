/*
 * Holds references to the widgets of an inflated root view, each found by id once in the
 * constructor and exposed as a public field. Most entries come in groups of a container, an icon
 * and a text view, declared under two flexbox containers. A few extra plain views and a standalone
 * close image complete the set. LAYOUT_RES names the matching layout resource; the class does no
 * inflation, so the caller inflates it and hands over the root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ipc360home.R;

public class VhDeviceListSettings {
    /**
     * A non-final static, so one value is shared across instances and can be reassigned. The
     * constructor does not consult it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_device_list_settings;
    /**
     * FlexboxLayout comes from the Google flexbox library. The view declared at this id must be
     * that type, as must the one behind vBoxGroup.
     */
    public FlexboxLayout vBoxDevice;
    public LinearLayout vSnoozeLayout;
    public AppCompatImageView vSnoozeIcon;
    public AppCompatTextView vSnoozeText;
    public LinearLayout vShareLayout;
    public AppCompatImageView vShareIcon;
    public AppCompatTextView vShareText;
    public LinearLayout vCloudLayout;
    public AppCompatImageView vCloudIcon;
    public AppCompatTextView vCloudState;
    public AppCompatTextView vCloudText;
    public LinearLayout vAlarmLayout;
    public AppCompatImageView vAlarmIcon;
    /**
     * Typed as plain View, like vNeedUpgrade, so any widget class at this id is accepted.
     */
    public View vNewAlarm;
    public AppCompatTextView vAlarmText;
    public LinearLayout vMallLayout;
    public AppCompatImageView vMallIcon;
    public AppCompatTextView vMallText;
    public LinearLayout vLensMatchingLayout;
    public AppCompatImageView vLensMatchingIcon;
    public AppCompatTextView vLensMatchingText;
    public LinearLayout vSettingLayout;
    public AppCompatImageView vSettingIcon;
    public View vNeedUpgrade;
    public AppCompatTextView vSettingText;
    public FlexboxLayout vBoxGroup;
    public LinearLayout vRenameLayout;
    public AppCompatImageView vRenameIcon;
    public AppCompatTextView vRenameText;
    public LinearLayout vSelectLayout;
    public AppCompatImageView vSelectIcon;
    public AppCompatTextView vSelectText;
    public LinearLayout vDisbandLayout;
    public AppCompatImageView vDisbandIcon;
    public AppCompatTextView vDisbandText;
    public AppCompatImageView vClose;

    /**
     * Each of the 36 lookups searches the whole subtree of rootView, so a view need not sit under
     * any particular parent. If an id repeats, the first match found is used. A missing id leaves
     * a null field, a mismatched view class throws ClassCastException, and rootView must be
     * non-null.
     */
    public VhDeviceListSettings(View rootView) {
        vBoxDevice = rootView.findViewById(R.id.vBoxDevice);
        vSnoozeLayout = rootView.findViewById(R.id.vSnoozeLayout);
        vSnoozeIcon = rootView.findViewById(R.id.vSnoozeIcon);
        vSnoozeText = rootView.findViewById(R.id.vSnoozeText);
        vShareLayout = rootView.findViewById(R.id.vShareLayout);
        vShareIcon = rootView.findViewById(R.id.vShareIcon);
        vShareText = rootView.findViewById(R.id.vShareText);
        vCloudLayout = rootView.findViewById(R.id.vCloudLayout);
        vCloudIcon = rootView.findViewById(R.id.vCloudIcon);
        vCloudState = rootView.findViewById(R.id.vCloudState);
        vCloudText = rootView.findViewById(R.id.vCloudText);
        vAlarmLayout = rootView.findViewById(R.id.vAlarmLayout);
        vAlarmIcon = rootView.findViewById(R.id.vAlarmIcon);
        vNewAlarm = rootView.findViewById(R.id.vNewAlarm);
        vAlarmText = rootView.findViewById(R.id.vAlarmText);
        vMallLayout = rootView.findViewById(R.id.vMallLayout);
        vMallIcon = rootView.findViewById(R.id.vMallIcon);
        vMallText = rootView.findViewById(R.id.vMallText);
        vLensMatchingLayout = rootView.findViewById(R.id.vLensMatchingLayout);
        vLensMatchingIcon = rootView.findViewById(R.id.vLensMatchingIcon);
        vLensMatchingText = rootView.findViewById(R.id.vLensMatchingText);
        vSettingLayout = rootView.findViewById(R.id.vSettingLayout);
        vSettingIcon = rootView.findViewById(R.id.vSettingIcon);
        vNeedUpgrade = rootView.findViewById(R.id.vNeedUpgrade);
        vSettingText = rootView.findViewById(R.id.vSettingText);
        vBoxGroup = rootView.findViewById(R.id.vBoxGroup);
        vRenameLayout = rootView.findViewById(R.id.vRenameLayout);
        vRenameIcon = rootView.findViewById(R.id.vRenameIcon);
        vRenameText = rootView.findViewById(R.id.vRenameText);
        vSelectLayout = rootView.findViewById(R.id.vSelectLayout);
        vSelectIcon = rootView.findViewById(R.id.vSelectIcon);
        vSelectText = rootView.findViewById(R.id.vSelectText);
        vDisbandLayout = rootView.findViewById(R.id.vDisbandLayout);
        vDisbandIcon = rootView.findViewById(R.id.vDisbandIcon);
        vDisbandText = rootView.findViewById(R.id.vDisbandText);
        vClose = rootView.findViewById(R.id.vClose);
    }
}
