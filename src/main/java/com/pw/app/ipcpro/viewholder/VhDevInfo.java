/*
 * Binds the views of a device information page from an inflated view into public fields. It holds
 * two sets: a normal layout with name, use, battery, model, identifiers, firmware and network
 * rows, and an abnormal layout with only name and id rows. The constructor resolves both sets
 * every time, and does not choose between them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhDevInfo {
    /**
     * VhDevInfoPage uses this same layout id and looks up the same ids into fields of the same
     * types, so any id or type change in that layout has to suit both holders.
     */
    public static int LAYOUT_RES = R.layout.layout_page_dev_info_page;

    /**
     * Both the normal and the abnormal container are stored. Which one is shown depends on code
     * that uses this holder, not on the holder itself.
     */
    public LinearLayout vDevNormalLayout;
    public OptionBarView vBarDevName;
    public OptionBarView vBarDevUse;
    public OptionBarGroupLayout vBarGroupInfo1;
    public OptionBarView vBarBatteryLevel;
    public OptionBarView vBarCameraWorkParam;
    public OptionBarView vBarDevModel;
    public OptionBarView vBarDevUuid;
    public OptionBarView vBarFirmwareVer;
    public OptionBarView vBarNetConnect;
    public OptionBarView vBarNetType;
    public OptionBarView vBarNetSignal;
    public OptionBarView vBarIpAddress;
    public OptionBarView vBarGateway;
    public OptionBarView vBarDns;
    public OptionBarView vBarImei;
    public OptionBarView vBarIcCid;
    public OptionBarView vBarImSi;
    /**
     * The abnormal set repeats name and id rows under their own ids, so each of its fields refers
     * to a view distinct from vBarDevName and vBarDevUuid.
     */
    public LinearLayout vDevAbnormalLayout;
    public OptionBarView vBarAbnormalDevName;
    public OptionBarView vBarAbnormalDevUuid;

    /**
     * Every field is resolved from the given view. Missing ids yield null fields, and a mismatched
     * view class throws ClassCastException where the result is assigned.
     */
    public VhDevInfo(View view) {
        vDevNormalLayout = view.findViewById(R.id.vDevNormalLayout);
        vBarDevName = view.findViewById(R.id.vBarDevName);
        vBarDevUse = view.findViewById(R.id.vBarDevUse);
        vBarGroupInfo1 = view.findViewById(R.id.vBarGroupInfo1);
        vBarBatteryLevel = view.findViewById(R.id.vBarBatteryLevel);
        vBarCameraWorkParam = view.findViewById(R.id.vBarCameraWorkParam);
        vBarDevModel = view.findViewById(R.id.vBarDevModel);
        vBarDevUuid = view.findViewById(R.id.vBarDevUuid);
        vBarFirmwareVer = view.findViewById(R.id.vBarFirmwareVer);
        vBarNetConnect = view.findViewById(R.id.vBarNetConnect);
        vBarNetType = view.findViewById(R.id.vBarNetType);
        vBarNetSignal = view.findViewById(R.id.vBarNetSignal);
        vBarIpAddress = view.findViewById(R.id.vBarIpAddress);
        vBarGateway = view.findViewById(R.id.vBarGateway);
        vBarDns = view.findViewById(R.id.vBarDns);
        vBarImei = view.findViewById(R.id.vBarImei);
        vBarIcCid = view.findViewById(R.id.vBarIcCid);
        vBarImSi = view.findViewById(R.id.vBarImSi);
        vDevAbnormalLayout = view.findViewById(R.id.vDevAbnormalLayout);
        vBarAbnormalDevName = view.findViewById(R.id.vBarAbnormalDevName);
        vBarAbnormalDevUuid = view.findViewById(R.id.vBarAbnormalDevUuid);
    }
}
