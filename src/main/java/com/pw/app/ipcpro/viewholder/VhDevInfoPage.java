/*
 * Resolves, once, the views of a device information page from an inflated view into public fields.
 * These are a normal container with device, network and SIM rows, and an abnormal container with
 * only name and id rows. The constructor looks up both sets without checking which is in use, and
 * callers then write values into the rows they need.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhDevInfoPage {
    /**
     * The same layout id is also used by VhDevInfo, which binds identical ids to identical field
     * types. Layout edits therefore change what both holders receive.
     */
    public static int LAYOUT_RES = R.layout.layout_page_dev_info_page;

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
     * The abnormal container is resolved at the same time as the normal one. Both fields are
     * filled whenever their ids exist, whichever one the page later shows.
     */
    public LinearLayout vDevAbnormalLayout;
    public OptionBarView vBarAbnormalDevName;
    public OptionBarView vBarAbnormalDevUuid;

    /**
     * Lookups search the passed view and its descendants in declaration order. A missing id gives
     * a null field, and a view of the wrong class fails at assignment with ClassCastException.
     */
    public VhDevInfoPage(View view) {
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
