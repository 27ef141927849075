/*
 * Collects the views of the device setting page into public fields, so callers can show, hide and
 * wire them without repeated lookups. The layout has three separate sections, vDevNormalLayout,
 * vDevSharedLayout and vDevOfflineLayout, each with its own option bars. Some actions, namely
 * sharing, the cloud plan and unbinding, appear in more than one section under different ids. The
 * constructor resolves every id once from the root, and this holder sets no visibility itself.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhDevSettingPage {

    public static int LAYOUT_RES = R.layout.layout_page_dev_setting_page;

    public SuperSwipeRefreshLayout vPullLayout;

    public OptionBarView vBarDevInfo;
    public LinearLayout vDevNormalLayout;

    public LinearLayout vGroupDetectAndMessageLayout;
    public LisPressFrameLayout vGroupItemDetectSetting;
    public LisPressFrameLayout vGroupItemMessageNotice;

    public OptionBarView vBarSkillManager;
    /**
     * Group layouts are bound as fields of their own, separate from the bars that follow, so a
     * caller can act on a whole group through one reference.
     */
    public OptionBarGroupLayout vBarGroupSetting1;
    public OptionBarView vBarAlarm;
    public OptionBarView vBarWorkMode;
    public OptionBarView vBarDevShare;

    public OptionBarView vBarScreenSetting;
    public OptionBarView vBarSoundSetting;
    public OptionBarView vBarAdvanceSetting;
    public OptionBarView vBarCameraLinkage;
    public OptionBarView vBarHotPassword;

    public OptionBarGroupLayout vBarGroupSetting2;
    public OptionBarView vBarCloudPlan;
    public OptionBarView vBarTfCard;

    public OptionBarGroupLayout vBarGroupSetting3;
    public OptionBarView vBarFirmware;
    public OptionBarView vBarRestartDev;
    public OptionBarView vBarUnbindDev;

    public LinearLayout vDevSharedLayout;
    public OptionBarView vBarSharedFrom;
    public OptionBarView vBarSharedTime;
    public OptionBarView vBarSharedPermissions;

    /**
     * Declared apart from the other shared bars but looked up in the same constructor pass.
     */
    public OptionBarView vBarSharedExitShare;

    /**
     * The offline section repeats the share, cloud plan and unbind actions under ids of its own. A
     * listener set on vBarDevShare, vBarCloudPlan or vBarUnbindDev does not reach these bars.
     */
    public LinearLayout vDevOfflineLayout;
    public OptionBarView vBarOfflineDevShare;
    public OptionBarView vBarOfflineCloudPlan;
    public OptionBarView vBarOfflineUnbindDev;

    /**
     * Resolves 32 ids under root in declaration order. The order has no effect because each lookup
     * is independent. Ids missing from root leave their fields null.
     */
    public VhDevSettingPage(View root) {
        vPullLayout = root.findViewById(R.id.vPullLayout);
        vBarDevInfo = root.findViewById(R.id.vBarDevInfo);
        vDevNormalLayout = root.findViewById(R.id.vDevNormalLayout);
        vGroupDetectAndMessageLayout = root.findViewById(R.id.vGroupDetectAndMessageLayout);
        vGroupItemDetectSetting = root.findViewById(R.id.vGroupItemDetectSetting);
        vGroupItemMessageNotice = root.findViewById(R.id.vGroupItemMessageNotice);
        vBarSkillManager = root.findViewById(R.id.vBarSkillManager);
        vBarGroupSetting1 = root.findViewById(R.id.vBarGroupSetting1);
        vBarAlarm = root.findViewById(R.id.vBarAlarm);
        vBarWorkMode = root.findViewById(R.id.vBarWorkMode);
        vBarDevShare = root.findViewById(R.id.vBarDevShare);
        vBarScreenSetting = root.findViewById(R.id.vBarScreenSetting);
        vBarSoundSetting = root.findViewById(R.id.vBarSoundSetting);
        vBarAdvanceSetting = root.findViewById(R.id.vBarAdvanceSetting);
        vBarCameraLinkage = root.findViewById(R.id.vBarCameraLinkage);
        vBarHotPassword = root.findViewById(R.id.vBarHotPassword);
        vBarGroupSetting2 = root.findViewById(R.id.vBarGroupSetting2);
        vBarCloudPlan = root.findViewById(R.id.vBarCloudPlan);
        vBarTfCard = root.findViewById(R.id.vBarTfCard);
        vBarGroupSetting3 = root.findViewById(R.id.vBarGroupSetting3);
        vBarFirmware = root.findViewById(R.id.vBarFirmware);
        vBarRestartDev = root.findViewById(R.id.vBarRestartDev);
        vBarUnbindDev = root.findViewById(R.id.vBarUnbindDev);

        // Shared section fields, looked up from the same root as the normal section, so all three
        // sections must live in the one inflated layout.
        vDevSharedLayout = root.findViewById(R.id.vDevSharedLayout);
        vBarSharedFrom = root.findViewById(R.id.vBarSharedFrom);
        vBarSharedTime = root.findViewById(R.id.vBarSharedTime);
        vBarSharedPermissions = root.findViewById(R.id.vBarSharedPermissions);
        vBarSharedExitShare = root.findViewById(R.id.vBarSharedExitShare);

        vDevOfflineLayout = root.findViewById(R.id.vDevOfflineLayout);
        vBarOfflineDevShare = root.findViewById(R.id.vBarOfflineDevShare);
        vBarOfflineCloudPlan = root.findViewById(R.id.vBarOfflineCloudPlan);
        vBarOfflineUnbindDev = root.findViewById(R.id.vBarOfflineUnbindDev);
    }

}
