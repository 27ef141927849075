/*
 * Looks up the controls of a message notice page from an inflated view and keeps them in public
 * fields. These are a push toggle, a detection notice group with four target bars, and bars for
 * message type, interval and remind time. The constructor only resolves references, and all
 * behaviour belongs to the code that uses them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhDevMessageNoticePage {
    public static int LAYOUT_RES = R.layout.layout_page_dev_message_notice_page;

    public LinearLayout vContainerLayout;
    public OptionBarView vBarMessagePush;
    /**
     * The group container is typed OptionBarGroupLayout and is held apart from its bars, so code
     * must reach the group and each member bar through separate fields.
     */
    public OptionBarGroupLayout vBarDetectNoticeGroupLayout;
    public OptionBarView vBarDetectNotice;
    public OptionBarView vBarDetectNoticeHuman;
    public OptionBarView vBarDetectNoticeVehicle;
    public OptionBarView vBarDetectNoticePet;
    public OptionBarView vBarDetectNoticeOther;
    public OptionBarView vBarMessageType;
    public OptionBarView vBarMessageInterval;
    public OptionBarView vBarRemindTime;

    /**
     * All eleven lookups use the same root view. An id missing from its hierarchy leaves its field
     * null, and a mismatched class throws ClassCastException at assignment.
     */
    public VhDevMessageNoticePage(View view) {

        vContainerLayout = view.findViewById(R.id.vContainerLayout);
        vBarMessagePush = view.findViewById(R.id.vBarMessagePush);
        vBarDetectNoticeGroupLayout = view.findViewById(R.id.vBarDetectNoticeGroupLayout);
        vBarDetectNotice = view.findViewById(R.id.vBarDetectNotice);
        vBarDetectNoticeHuman = view.findViewById(R.id.vBarDetectNoticeHuman);
        vBarDetectNoticeVehicle = view.findViewById(R.id.vBarDetectNoticeVehicle);
        vBarDetectNoticePet = view.findViewById(R.id.vBarDetectNoticePet);
        vBarDetectNoticeOther = view.findViewById(R.id.vBarDetectNoticeOther);
        vBarMessageType = view.findViewById(R.id.vBarMessageType);
        vBarMessageInterval = view.findViewById(R.id.vBarMessageInterval);
        vBarRemindTime = view.findViewById(R.id.vBarRemindTime);

    }
}
